// Stand-in for Firebase Realtime Database's reference (not served here): a path in the local
// FirebaseDatabase tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /** The reference below this one; a path with slashes goes down several levels. */
    public DatabaseReference child(String pathString) {
        List<String> keys = new ArrayList<>(Arrays.asList(path));
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return new DatabaseReference(database, keys.toArray(new String[0]));
    }

    /** Stores the value, as gson writes it, in place of whatever was here; null removes it. */
    public void setValue(Object value) {
        database.write(path, value == null ? null : database.gson.toJsonTree(value));
    }

    public void removeValue() {
        database.write(path, null);
    }

    /** Hands the listener the value stored here now, once; the listener is not kept. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Unlike Firebase, which calls back later on the main thread, the listener runs here on
        // the caller's thread before this method returns.
        listener.onDataChange(new DataSnapshot(database.gson, database.read(path)));
    }
}
