/*
 * Snapshots the user's notes, texts, daily verses, folders, plans, statistics and text spans into
 * a BackupData, and restores them. initBackupData fills the shared backupData field from the
 * database services. backupToPreferences stores that field as JSON in private preferences on a
 * worker thread, and executeBackupToFile hands it to ExportImportService. restoreFromPreferences
 * reads the snapshot back only when the database holds none of that data. Work on the shared field
 * is serialized on the singleton's monitor, but restoreBackup(BackupData) itself takes no lock.
 */
package org.soldalio.newbible.service.backup;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.sync.SyncPlansService;

public class BackupService {
    /**
     * Reused across calls and overwritten by each initBackupData.
     */
    private BackupData backupData = new BackupData();
    // Newest files first
    private Comparator<File> fileComparator = (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified());
    public static BackupService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Not synchronized itself; both callers that write the shared field, backupToPreferences and
     * executeBackupToFile, hold the instance lock while it runs.
     */
    public void initBackupData(){
        NoteDBService noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);
        TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        DailyVerseDBService dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        FolderDBService folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        StatisticsDBService statisticsDBService = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
        TextSpanDBService textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);

        backupData.setDbNoteList(noteDBService.readAllList());

        backupData.setDbTextList(textDBService.readAllSyncList());

        backupData.setDbDailyVerseList(dailyVerseDBService.readAllUserList());

        backupData.setDbFolderList(folderDBService.readAllList());

        // Plans come from the values of the getExportModels map, copied into a new list.
        backupData.setDbPlanList(new ArrayList<>(planDBService.getExportModels().values()));

        backupData.setDbStatPageList(statisticsDBService.readAllList());

        backupData.setDbTextSpanList(textSpanDBService.readAllList());
    }

    public void backupToPreferences() {
        new Thread(() -> {
            // backupData is shared with the file backup and the restore
            synchronized (this) {
                try {
                    initBackupData();
                    Gson gson = new Gson();
                    SharedPreferences pref = BaseApplication.getContext()
                            .getSharedPreferences("BackupService_preference", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // The whole snapshot is a single string under records; apply writes it in the
                    // background, and any exception discards the backup silently.
                    editor.putString("records", gson.toJson(backupData));
                    editor.apply();
                } catch (Exception e){
                }
            }
        }).start();
    }

    /**
     * Returns true at the first non-empty source, checked in this order; only when all seven are
     * empty does the database count as empty.
     */
    private boolean isExistData(){
        TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        if (!textDBService.readAllSyncList().isEmpty()){
            return true;
        }

        FolderDBService folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        if (!folderDBService.readAllList().isEmpty()){
            return true;
        }

        TextSpanDBService textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
        if (!textSpanDBService.readAllList().isEmpty()){
            return true;
        }

        StatisticsDBService statisticsDBService = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
        if (!statisticsDBService.readAllList().isEmpty()){
            return true;
        }

        NoteDBService noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);
        if (!noteDBService.readAllList().isEmpty()){
            return true;
        }

        DailyVerseDBService dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        if (!dailyVerseDBService.readAllUserList().isEmpty()){
            return true;
        }

        PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        if (!planDBService.getExportModels().isEmpty()){
            return true;
        }

        return false;
    }

    public void restoreFromPreferences(){
        new Thread(() -> {
            try {
                // Restoring only into an empty database keeps the stored snapshot from overwriting
                // data that is already there.
                if (isExistData()){
                    return;
                }
                SharedPreferences pref = BaseApplication.getContext()
                        .getSharedPreferences("BackupService_preference", Context.MODE_PRIVATE);
                String json = pref.getString("records", "");
                // No snapshot has been saved yet, or the saved one is empty.
                if (json == null || json.isEmpty()){
                    return;
                }
                Gson gson = new Gson();
                BackupData data = gson.fromJson(json, BackupData.class);
                // Restores from the freshly parsed object, not from the shared field, and without
                // taking the instance lock.
                restoreBackup(data);
            } catch (Exception e){
            }
        }).start();
    }

    public synchronized void executeBackupToFile() {
        initBackupData();
        ExportImportService.getInstance().exportBackupFile(backupData);
    }

    public synchronized void restoreBackup(){
        restoreBackup(backupData);
    }

    /**
     * Each section is written only when its list is non-empty, so an empty section leaves that
     * table as it is, while a null list would throw. Plans go through SyncPlansService and daily
     * verses through saveAll; the others go through rewrite.
     */
    public void restoreBackup(BackupData backupData){
        //Note
        if (!backupData.getDbNoteList().isEmpty()){
            NoteDBService noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);
            noteDBService.rewrite(backupData.getDbNoteList());
        }

        //Texts notes
        if (!backupData.getDbTextList().isEmpty()){
            TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
            textDBService.rewrite(backupData.getDbTextList());
        }

        //DailyVerse
        if (!backupData.getDbDailyVerseList().isEmpty()){
            DailyVerseDBService dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
            dailyVerseDBService.saveAll(backupData.getDbDailyVerseList());
        }

        //Folder
        if (!backupData.getDbFolderList().isEmpty()){
            FolderDBService folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
            folderDBService.rewrite(backupData.getDbFolderList());
        }

        //Plan
        if (!backupData.getDbPlanList().isEmpty()){
            SyncPlansService syncPlansService = new SyncPlansService();
            syncPlansService.importData(backupData.getDbPlanList());
        }

        //StatPage
        if (!backupData.getDbStatPageList().isEmpty()){
            StatisticsDBService service = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
            service.rewrite(backupData.getDbStatPageList());
        }

        //TextSpan
        if (!backupData.getDbTextSpanList().isEmpty()){
            TextSpanDBService textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
            textSpanDBService.rewrite(backupData.getDbTextSpanList());
        }

        // Calls clear on the object passed in, which for restoreBackup() is the shared field.
        backupData.clear();
    }

    public List<File> getBackupFiles() {
        File root = ExportImportService.getBackupDir();
        // listFiles returns null when the folder is missing or can't be read, which gives an empty
        // result.
        if (root.listFiles() == null){
            return new ArrayList<>();
        }
        List<File> files = new ArrayList<>();
        for (File file : root.listFiles()) {
            if (ExportImportService.isBackupFile(file)) {
                files.add(file);
            }
        }
        // Sorted newest first by last-modified time, so a file changed at 2000 ms comes before one
        // changed at 1000 ms.
        Collections.sort(files, fileComparator);
        return files;
    }

    private static class SingletonHelper {
        private static final BackupService INSTANCE = new BackupService();
    }
}
