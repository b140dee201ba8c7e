package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Stand-in for a Firebase Realtime Database snapshot: the value of one node of the stub's tree
 * (maps, text, whole numbers as Long), read when the listener is called.
 */
public class DataSnapshot {
    private static final Gson GSON = new Gson();
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
            }
        }
        return new DataSnapshot(node);
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    /** Fills a bean (Model.User) from this node, field by field. */
    public <T> T getValue(Class<T> valueType) {
        return GSON.fromJson(GSON.toJsonTree(value), valueType);
    }

    /** A bean, map or number as the tree holds it: maps of maps, text, and Long for whole numbers. */
    static Object toTree(Object value) {
        return wholeNumbers(GSON.fromJson(GSON.toJsonTree(value), Object.class));
    }

    @SuppressWarnings("unchecked")
    private static Object wholeNumbers(Object node) {
        if (node instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
                entry.setValue(wholeNumbers(entry.getValue()));
            }
        }
        if (node instanceof Double && (Double) node == Math.rint((Double) node)) {
            return ((Double) node).longValue();
        }
        return node;
    }
}
