// Stand-in for the JiGuang SDK's key-value set (cn.jiguang.android), used by ShareStore: named
// values, where a null value means "not known yet".
package cn.jiguang.android;

import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ShareValues {

    private final Map<String, Serializable> values = new LinkedHashMap<>();

    public ShareValues() {
    }

    public ShareValues(ShareValues other) {
        values.putAll(other.values);
    }

    public ShareValues put(String key, Serializable value) {
        values.put(key, value);
        return this;
    }

    /** The value under key, or def when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T get(String key, T def) {
        Serializable value = values.get(key);
        return value != null ? (T) value : def;
    }

    /** Copies other's entries in; null values only when withNulls is set. */
    public ShareValues putAll(ShareValues other, boolean withNulls) {
        for (Map.Entry<String, Serializable> e : other.values.entrySet()) {
            if (withNulls || e.getValue() != null) {
                values.put(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    /** Keeps the keys, forgets the values. */
    public ShareValues clearValues() {
        for (Map.Entry<String, Serializable> e : values.entrySet()) {
            e.setValue(null);
        }
        return this;
    }

    /** Takes the values of this set's keys from other where other has them. */
    public ShareValues fillFrom(ShareValues other) {
        for (Map.Entry<String, Serializable> e : values.entrySet()) {
            Serializable value = other.values.get(e.getKey());
            if (value != null) {
                e.setValue(value);
            }
        }
        return this;
    }

    /** Takes the values of this set's keys from prefs where prefs has them. */
    public ShareValues fillFromPrefs(SharedPreferences prefs) {
        Map<String, ?> stored = prefs.getAll();
        for (Map.Entry<String, Serializable> e : values.entrySet()) {
            Object value = stored.get(e.getKey());
            if (value instanceof Serializable) {
                e.setValue((Serializable) value);
            }
        }
        return this;
    }

    /** Whether every key has a value. */
    public boolean isFilled() {
        return !values.containsValue(null);
    }

    /**
     * Writes the values to prefs: strings, numbers and booleans as such, anything else as its
     * string form; a null value removes the key. Commits at once when commit is set.
     */
    @SuppressWarnings("unchecked")
    public boolean writeTo(SharedPreferences prefs, boolean commit) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Serializable> e : values.entrySet()) {
            String key = e.getKey();
            Serializable value = e.getValue();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else {
                editor.putString(key, value.toString());
            }
        }
        if (commit) {
            return editor.commit();
        }
        editor.apply();
        return true;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
