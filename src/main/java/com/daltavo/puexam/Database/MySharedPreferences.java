/*
 * Wraps one private preferences file and a single Editor created in the constructor. Every put and
 * clear on an instance builds up in that editor, and nothing is stored until commit writes it all
 * at once. getString reads the file directly, so it does not see puts that are not yet committed.
 */
package com.daltavo.puexam.Database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The named preferences file: values are read at once, and puts and clear are kept until commit.
 */
public class MySharedPreferences {
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private MySharedPreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Each call builds a new wrapper with its own editor, so edits staged on one instance are not
     * committed by another.
     */
    public static MySharedPreferences getInstance(Context context, String name) {
        return new MySharedPreferences(context, name);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
    }

    public void clear() {
        editor.clear();
    }

    /**
     * Writes synchronously and returns false if the write failed; a clear staged in the same batch
     * runs before the puts, whatever order they were called in.
     */
    public boolean commit() {
        return editor.commit();
    }
}
