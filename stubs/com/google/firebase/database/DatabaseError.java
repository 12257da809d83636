// Stand-in for Firebase Realtime Database's error (not served here). The local store has no
// server to refuse a read, so none is ever made; the type is here for ValueEventListener.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    /** The error as the exception a failed read hands on. */
    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
