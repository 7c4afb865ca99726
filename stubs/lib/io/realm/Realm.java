/*
 * Stand-in for Realm (io.realm), whose native library cannot load on the JVM: one in-memory object
 * store for the process, holding the model objects themselves. Only the members the app calls.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static final Realm defaultInstance = new Realm();
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    /** Starts the process's store empty. */
    public static void init(Context context) {
        defaultInstance.tables.clear();
    }

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>((List<E>) (List<?>) table(clazz));
    }

    /** The store lives as long as the process, so there is nothing to release. */
    public void close() {
    }

    /**
     * Does nothing in this stub, unlike Realm, where writes made outside an open write transaction
     * throw IllegalStateException.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /** Reads a JSON array of clazz objects and stores each one. */
    public <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        List<E> objects = new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        if (objects != null) {
            for (E object : objects) {
                store(clazz, object);
            }
        }
    }

    public <E extends RealmObject> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        return store(clazz, new Gson().fromJson(json, clazz));
    }

    /**
     * Copies the object onto the stored one with the same primary key, so that objects already
     * handed out see the change; without a match it is added.
     */
    private <E> E store(Class<E> clazz, E object) {
        List<Object> table = table(clazz);
        Field key = null;
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field;
            }
        }
        try {
            for (Object stored : table) {
                // A class with no @PrimaryKey field never matches here, so each call appends
                // another object; Realm's createOrUpdate calls throw IllegalArgumentException for
                // such a class.
                if (key != null && Objects.equals(key.get(stored), key.get(object))) {
                    for (Field field : clazz.getDeclaredFields()) {
                        if (!Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            field.set(stored, field.get(object));
                        }
                    }
                    return clazz.cast(stored);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // The parsed object itself is stored and returned, not a managed copy as in Realm.
        table.add(object);
        return object;
    }

    private List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }
}
