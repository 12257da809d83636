// Stand-in for Firebase Realtime Database's exception (not served here): what DatabaseError gives.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    DatabaseException(String message) {
        super(message);
    }
}
