package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage, which no registry serves: its files are the game server's (the
 * stub in stubs/), under the same path.
 */
public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
