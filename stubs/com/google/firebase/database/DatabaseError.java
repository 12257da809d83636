// Stand-in for Firebase Realtime Database's error (not served here). The local store has no
// server to refuse a read, so none is ever made; the type is here for ValueEventListener.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
