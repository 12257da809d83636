/*
 * Reads and writes the current user's synced data in Firebase Realtime Database, with one node per
 * kind of data at appId/kind/uid. Each kind has a pair of methods. A getAll...Observable method
 * performs one read per subscription and emits a map keyed by an id. A save... method overwrites
 * that node with a full list; most kinds are first converted through FirebaseModelBuilder, while
 * favorites and plans are written as given. clearUserData removes all seven nodes. The app id and
 * the uid come from UserSettings at the moment of each call or subscription, so a user must be set
 * there first, or getUid is called on null.
 */
package org.soldalio.newbible.service.firebase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.export.PlanExportSimple;
import org.soldalio.newbible.model.export.TextSpanSync;
import org.soldalio.newbible.model.export.TextSync;
import org.soldalio.newbible.service.firebase.model.DailyVerseSync;
import org.soldalio.newbible.service.firebase.model.FolderSync;
import org.soldalio.newbible.service.firebase.model.NoteSync;
import org.soldalio.newbible.service.firebase.model.StatPageSync;
import org.soldalio.newbible.util.UserSettings;

public class FirebaseAppDatabase {

    /**
     * Only getCurrentUser uses this; every static read, write and delete takes the uid from
     * UserSettings instead, so the two can disagree.
     */
    private FirebaseAuth firebaseAuth;

    public FirebaseAppDatabase(){
        firebaseAuth = FirebaseAuth.getInstance();
    }

    /**
     * FirebaseAuth returns null here when nobody is signed in.
     */
    public FirebaseUser getCurrentUser(){
        return firebaseAuth.getCurrentUser();
    }


    /**
     * Each subscription runs this body again and registers a one-time listener. The listener
     * delivers the current contents once and is then removed, and the emitter completes right
     * after that; a cancelled read ends it with an error. A subscriber therefore receives one map
     * per subscribe. Keys are each note's server id, and when two children share a server id, the
     * later one replaces the earlier.
     */
    public static Observable<Map<Long, NoteSync>> getAllNotesObservable(){
        return Observable.create(e -> {
            // The reference and the path are built inside the subscribe body, so a subscription
            // made after the user in UserSettings changes reads the new user's node.
            DatabaseReference database = FirebaseDatabase.getInstance().getReference();
            database.child(UserSettings.getInstance().getAppId()).child("notes")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Map<Long, NoteSync> dataMap = new HashMap<>();
                            // Children here are the list entries that saveNotes wrote, which
                            // Firebase stores under index keys 0, 1, 2 and so on; the index is
                            // dropped and the server id becomes the key. A node that does not
                            // exist has no children and yields an empty map.
                            for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                                NoteSync item = postSnapshot.getValue(NoteSync.class);
                                dataMap.put(item.getServerId(), item);
                            }
                            if(e != null) {
                                e.onNext(dataMap);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.onError(databaseError.toException());
                        }

                    });
        });
    }

    /**
     * setValue replaces the entire notes node for this user, so notes missing from the list are
     * removed on the server. A null list returns before anything is written. The returned write
     * task is not observed, so the method returns before the write finishes.
     */
    public static void saveNotes(List<Note> notes ){
        if(notes == null)
            return;

        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        database.child(UserSettings.getInstance().getAppId())
                .child("notes")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue( FirebaseModelBuilder.buildNoteSync(notes));
    }


    /**
     * Reads favorites once per subscription, in the same way as getAllNotesObservable. Entries are
     * keyed by getId rather than by a server id, and a later duplicate id replaces the earlier
     * one.
     */
    public static Observable<Map<Long, TextSync>> getAllTextSyncObservable(){
        return Observable.create(e -> {
            DatabaseReference database = FirebaseDatabase.getInstance().getReference();
            database.child(UserSettings.getInstance().getAppId()).child("favorites")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Map<Long, TextSync> dataMap = new HashMap<>();
                            for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                                TextSync item = postSnapshot.getValue(TextSync.class);
                                dataMap.put(item.getId(), item);
                            }
                            if(e != null) {
                                e.onNext(dataMap);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.onError(databaseError.toException());
                        }

                    });
        });
    }

    /**
     * Favorites are already TextSync objects, so the list is written unchanged, with no sync-time
     * stamping. A null list skips the write; otherwise the whole node is replaced.
     */
    public static void saveTextSync(List<TextSync> dataList ){
        if(dataList == null)
            return;

        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        database.child(UserSettings.getInstance().getAppId())
                .child("favorites")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(dataList);
    }


    /**
     * Reads daily_verses once per subscription and keys each DailyVerseSync by its server id. An
     * absent node gives an empty map.
     */
    public static Observable<Map<Long, DailyVerseSync>> getAllDailyVersesObservable(){
        return Observable.create(e -> {
            DatabaseReference database = FirebaseDatabase.getInstance().getReference();
            database.child(UserSettings.getInstance().getAppId()).child("daily_verses")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Map<Long, DailyVerseSync> dataMap = new HashMap<>();
                            for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                                DailyVerseSync item = postSnapshot.getValue(DailyVerseSync.class);
                                dataMap.put(item.getServerId(), item);
                            }
                            if(e != null) {
                                e.onNext(dataMap);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.onError(databaseError.toException());
                        }

                    });
        });
    }

    /**
     * Overwrites daily_verses with copies stamped by buildDailyVerseSync. A null list leaves the
     * server node untouched.
     */
    public static void saveDailyVerses(List<DailyVerse> dataList ){
        if(dataList == null)
            return;

        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        database.child(UserSettings.getInstance().getAppId())
                .child("daily_verses")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue( FirebaseModelBuilder.buildDailyVerseSync(dataList));
    }


    /**
     * Reads folders once per subscription and keys each FolderSync by its server id; if two
     * children share an id, the later one wins.
     */
    public static Observable<Map<Long, FolderSync>> getAllFoldersObservable(){
        return Observable.create(e -> {
            DatabaseReference database = FirebaseDatabase.getInstance().getReference();
            database.child(UserSettings.getInstance().getAppId()).child("folders")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Map<Long, FolderSync> dataMap = new HashMap<>();
                            for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                                FolderSync item = postSnapshot.getValue(FolderSync.class);
                                dataMap.put(item.getServerId(), item);
                            }
                            if(e != null) {
                                e.onNext(dataMap);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.onError(databaseError.toException());
                        }

                    });
        });
    }

    /**
     * Replaces this user's folders node with stamped FolderSync copies, so folders not in the list
     * disappear remotely. A null list writes nothing.
     */
    public static void saveFolders(List<Folder> dataList ){
        if(dataList == null)
            return;

        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        database.child(UserSettings.getInstance().getAppId())
                .child("folders")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildFolderSync(dataList));
    }


    /**
     * Reads plans once per subscription and keys them by getId, like favorites and unlike the
     * server-id readers.
     */
    public static Observable<Map<Long, PlanExportSimple>> getAllPlanExportObservable(){
        return Observable.create(e -> {
            DatabaseReference database = FirebaseDatabase.getInstance().getReference();
            database.child(UserSettings.getInstance().getAppId()).child("plans")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if(e != null) {
                                Map<Long, PlanExportSimple> dataMap = new HashMap<>();
                                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                    PlanExportSimple item = postSnapshot.getValue(PlanExportSimple.class);
                                    dataMap.put(item.getId(), item);
                                }
                                e.onNext(dataMap);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.onError(databaseError.toException());
                        }

                    });
        });
    }

    /**
     * Unlike the other save methods, null is not ignored here. It writes an empty list, replacing
     * whatever plans were stored instead of leaving them alone. Plans are written as given, with
     * no sync-time stamping.
     */
    public static void savePlanExport(List<PlanExportSimple> dataList ){
        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        database.child(UserSettings.getInstance().getAppId())
                .child("plans")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(dataList != null ? dataList : new ArrayList<>());
    }


    /**
     * Statistics are keyed by an Integer page number rather than a long id. Two stored entries for
     * the same page collapse into whichever is read last.
     */
    public static Observable<Map<Integer, StatPageSync>> getAllStatisticsObservable(){
        return Observable.create(e -> {
            DatabaseReference database = FirebaseDatabase.getInstance().getReference();
            database.child(UserSettings.getInstance().getAppId()).child("statistics")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Map<Integer, StatPageSync> dataMap = new HashMap<>();
                            for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                                StatPageSync item = postSnapshot.getValue(StatPageSync.class);
                                dataMap.put(item.getPage(), item);
                            }
                            if(e != null) {
                                e.onNext(dataMap);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.onError(databaseError.toException());
                        }

                    });
        });
    }
    /**
     * Replaces the statistics node with StatPageSync copies from buildStatPageSync. A null list
     * returns without writing.
     */
    public static void saveStatistics(List<StatPage> dataList ) {
        if(dataList == null)
            return;

        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        database.child(UserSettings.getInstance().getAppId())
                .child("statistics")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildStatPageSync(dataList));
    }


    /**
     * Reads text_span once per subscription and keys each TextSpanSync by its server id.
     */
    public static Observable<Map<Long, TextSpanSync>> getAllTextSpanObservable(){
        return Observable.create(e -> {
            DatabaseReference database = FirebaseDatabase.getInstance().getReference();
            database.child(UserSettings.getInstance().getAppId()).child("text_span")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Map<Long, TextSpanSync> dataMap = new HashMap<>();
                            for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                                TextSpanSync item = postSnapshot.getValue(TextSpanSync.class);
                                dataMap.put(item.getServerId(), item);
                            }
                            if(e != null) {
                                e.onNext(dataMap);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.onError(databaseError.toException());
                        }

                    });
        });
    }
    /**
     * Replaces this user's text_span node with stamped copies from buildTextSpanSync. A null list
     * leaves it unchanged.
     */
    public static void saveTextSpanList(List<TextSpan> dataList ) {
        if(dataList == null)
            return;

        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        database.child(UserSettings.getInstance().getAppId())
                .child("text_span")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildTextSpanSync(dataList));
    }


    /**
     * Removes every node the save methods write for the current user. These seven names must stay
     * in step with the paths used above; a kind added elsewhere but not listed here survives this
     * call. Each removal starts on its own and is not awaited, so they may complete in any order.
     */
    public static void clearUserData(){
        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        String uid = UserSettings.getInstance().getUser().getUid();
        // Moves the reference down to the app id node first, so that deleteUserField only appends
        // the kind and the uid. This gives appId/kind/uid, the same path the readers and writers
        // use.
        database = database.child(UserSettings.getInstance().getAppId());

        deleteUserField(database, uid, "notes");
        deleteUserField(database, uid, "favorites");
        deleteUserField(database, uid, "daily_verses");
        deleteUserField(database, uid, "folders");
        deleteUserField(database, uid, "plans");
        deleteUserField(database, uid, "statistics");
        deleteUserField(database, uid, "text_span");

    }

    /**
     * Expects database to already point at the app id node. Given the root reference, it would
     * target kind/uid at the top level instead.
     */
    private static void deleteUserField( DatabaseReference database, String uid, String childName){
        database.child(childName)
                .child(uid)
                .removeValue();
    }




}
