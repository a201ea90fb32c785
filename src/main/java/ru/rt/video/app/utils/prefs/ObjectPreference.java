/*
 * Gives typed get, set and clear over one SharedPreferences entry. getOrDefault and isSet both go
 * through get, so each call decodes and deserializes the stored string again.
 */
package ru.rt.video.app.utils.prefs;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import timber.log.Timber;

/**
 * Keeps one object under a key, Java-serialized and stored as a Base64 string, so the value and
 * everything it holds must be Serializable. A value that cannot be read back counts as absent.
 */
public class ObjectPreference<T> implements ICleanablePreference {
    public final SharedPreferences sharedPreferences;
    public final String key;

    public ObjectPreference(SharedPreferences preferences, String key) {
        this.sharedPreferences = preferences;
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        String stored = sharedPreferences.getString(key, null);
        if (stored == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT)))) {
            // The cast to T is unchecked under erasure, so the object's actual type is checked
            // only where the caller uses the result.
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Timber.e(e, "Cannot read preference %s", key);
            return null;
        }
    }

    public T getOrDefault(T defaultValue) {
        T value = get();
        // A stored value that fails to read also yields defaultValue.
        return value != null ? value : defaultValue;
    }

    /** A null value removes the key. */
    public void set(T value) {
        if (value == null) {
            clear();
            return;
        }
        // The whole object is serialized before anything is written, so a write failure leaves the
        // earlier stored value in place.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            Timber.e(e, "Cannot write preference %s", key);
            return;
        }
        // apply updates the in-memory value at once and writes it to disk in the background.
        sharedPreferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }

    public boolean isSet() {
        // True only when the stored value can be read back, not merely when the key exists.
        return get() != null;
    }

    @Override
    public void clear() {
        sharedPreferences.edit().remove(key).apply();
    }
}
