// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig, not served): serves the
// defaults the app sets from an XML resource, kept in memory. There is no network: fetching gets
// no values, so activation changes nothing, and both complete at once.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FirebaseRemoteConfig {
    private static final Set<String> TRUE_VALUES = new HashSet<>(Arrays.asList("1", "true", "t", "yes", "y", "on"));

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** The remote config of the default FirebaseApp. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * Replaces the defaults with those of an XML resource: a defaultsMap of entry elements, each
     * holding a key and a value element. A resource that cannot be read fails the task.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String element = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                    if ("entry".equals(element)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(element)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(element)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key, value == null ? "" : value);
                    }
                    element = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            return Tasks.forException(e);
        } finally {
            parser.close();
        }
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Completes at once with false: nothing is fetched, so no new values are activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** The value as a boolean: false when the key has no value. */
    public boolean getBoolean(String key) {
        String value;
        synchronized (defaults) {
            value = defaults.get(key);
        }
        return value != null && TRUE_VALUES.contains(value.trim().toLowerCase(Locale.ROOT));
    }
}
