package com.ralrobex.spaceplus.util.intent;

import android.content.Intent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands objects that cannot go into an Intent (live lists, engine objects) to the screen the
 * Intent opens: put keeps the object in memory and puts a token under key into the Intent, get
 * finds the object again by that token. Objects stay until release.
 */
public class IntentDataHolder {
    private static final IntentDataHolder instance = new IntentDataHolder();

    private final Map<String, Object> objects = new ConcurrentHashMap<>();

    public static IntentDataHolder getInstance() {
        return instance;
    }

    public void put(String key, Object value, Intent intent) {
        String token = key + ":" + UUID.randomUUID();
        if (value != null) {
            objects.put(token, value);
        }
        intent.putExtra(key, token);
    }

    /** The object put under key for intent, or null. */
    public Object get(String key, Intent intent) {
        if (intent == null) {
            return null;
        }
        String token = intent.getStringExtra(key);
        return token == null ? null : objects.get(token);
    }

    /** Drops the object put under key for intent. */
    public void release(String key, Intent intent) {
        String token = intent == null ? null : intent.getStringExtra(key);
        if (token != null) {
            objects.remove(token);
        }
    }
}
