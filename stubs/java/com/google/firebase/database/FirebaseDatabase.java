package com.google.firebase.database;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database, which no registry serves: one in-memory JSON tree per
 * process, seeded from database.json (stubs/data), with the value listeners attached to it.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<String, Object> root;
    final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    @SuppressWarnings("unchecked")
    private FirebaseDatabase() {
        Object seed = new Gson().fromJson(new InputStreamReader(FirebaseDatabase.class.getResourceAsStream("/database.json")), Object.class);
        root = (Map<String, Object>) DataSnapshot.toTree(seed);
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * Takes any path without checking it, unlike Firebase, which throws DatabaseException for a
     * path holding '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    void addListener(String path, ValueEventListener listener) {
        if (!listeners.containsKey(path)) {
            listeners.put(path, new ArrayList<ValueEventListener>());
        }
        listeners.get(path).add(listener);
    }
}
