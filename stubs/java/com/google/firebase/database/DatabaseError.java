package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's error: the in-memory stub never cancels a listener,
 * so none is ever made.
 */
public class DatabaseError {
}
