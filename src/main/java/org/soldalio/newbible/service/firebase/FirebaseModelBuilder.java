/*
 * Converts lists of local dao records into the Firebase sync models that FirebaseAppDatabase
 * saves, with one method per record kind. Each method pairs every record with the sync time it
 * should carry.
 */
package org.soldalio.newbible.service.firebase;

import com.annimon.stream.Stream;

import java.util.List;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.export.TextSpanSync;
import org.soldalio.newbible.service.firebase.model.DailyVerseSync;
import org.soldalio.newbible.service.firebase.model.FolderSync;
import org.soldalio.newbible.service.firebase.model.NoteSync;
import org.soldalio.newbible.service.firebase.model.StatPageSync;

public abstract class FirebaseModelBuilder {

    // Items marked for update get the current time, others keep their stored sync time.
    public static List<StatPageSync> buildStatPageSync(List<StatPage> list){
        // The clock is read once before mapping, so every flagged item in one call gets the same
        // timestamp; for example, three pages flagged and saved together all carry one value.
        long curTime = System.currentTimeMillis();
        return Stream.of(list).map(i->new StatPageSync(i, i.isUpdateSync() ? curTime : i.getTimeSync()))
                .toList();
    }

    /**
     * Same stamping rule as buildStatPageSync. The output keeps the input order, which becomes the
     * index order under the notes node.
     */
    public static List<NoteSync> buildNoteSync(List<Note> list){
        long curTime = System.currentTimeMillis();
        return Stream.of(list).map(i->new NoteSync(i, i.isUpdateSync() ? curTime: i.getTimeSync()))
                .toList();
    }

    public static List<FolderSync> buildFolderSync(List<Folder> list){
        long curTime = System.currentTimeMillis();
        return Stream.of(list).map(i->new FolderSync(i, i.isUpdateSync() ? curTime: i.getTimeSync()))
                .toList();
    }

    public static List<DailyVerseSync> buildDailyVerseSync(List<DailyVerse> list){
        long curTime = System.currentTimeMillis();
        return Stream.of(list).map(i->new DailyVerseSync(i, i.isUpdateSync() ? curTime: i.getTimeSync()))
                .toList();
    }


    /**
     * Same stamping rule, applied to text spans, whose sync model is TextSpanSync.
     */
    public static List<TextSpanSync> buildTextSpanSync(List<TextSpan> list){
        long curTime = System.currentTimeMillis();
        return Stream.of(list).map(i->new TextSpanSync(i, i.isUpdateSync() ? curTime: i.getTimeSync()))
                .toList();
    }
}
