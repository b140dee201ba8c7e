package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Firebase Realtime Database location: reads and writes one node of the stub's
 * tree and calls its listeners on the main thread, as the real client does.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    /** Writes the value (a bean, map, text or number) here, then tells every listener on this node or above it. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Map<String, Object> node = database.root;
        String[] names = path.split("/");
        for (int i = 0; i < names.length - 1; i++) {
            if (!(node.get(names[i]) instanceof Map)) {
                node.put(names[i], new LinkedHashMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(names[i]);
        }
        if (value == null) {
            node.remove(names[names.length - 1]);
        } else {
            node.put(names[names.length - 1], DataSnapshot.toTree(value));
        }
        for (Map.Entry<String, List<ValueEventListener>> entry : database.listeners.entrySet()) {
            String at = entry.getKey();
            if (at.isEmpty() || path.equals(at) || path.startsWith(at + "/")) {
                for (ValueEventListener listener : new ArrayList<>(entry.getValue())) {
                    new DatabaseReference(database, at).deliver(listener);
                }
            }
        }
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        deliver(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    private void deliver(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(database.root).child(path));
            }
        });
    }
}
