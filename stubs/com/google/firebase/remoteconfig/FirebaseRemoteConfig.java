/*
 * Stand-in for Firebase Remote Config. There is no config server here: fetch(long) returns a real
 * failed Task (play-services-tasks) and fetches nothing, activate() makes the fetched values the
 * ones in force, and getBoolean answers from the values in force: none, so false.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> fetchedValues = new HashMap<>();
    private final Map<String, String> activeValues = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forException(new IOException("No remote config server"));
    }

    public synchronized Task<Boolean> activate() {
        if (fetchedValues.isEmpty()) {
            return Tasks.forResult(false);
        }
        activeValues.clear();
        activeValues.putAll(fetchedValues);
        fetchedValues.clear();
        return Tasks.forResult(true);
    }

    public synchronized boolean getBoolean(String key) {
        String value = activeValues.get(key);
        // Only "true" (any case) and "1" count here; Firebase also takes t, yes, y and on.
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }
}
