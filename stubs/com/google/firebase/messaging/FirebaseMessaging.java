// Stand-in for Firebase Cloud Messaging, whose push server cannot be had here: it issues one
// token per install, keeps it in the app's preferences, and hands it out on its executor `tokenExecutor`.
package com.google.firebase.messaging;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseMessaging {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static FirebaseMessaging instance;

    public final Executor tokenExecutor = EXECUTOR;
    private final Application app;

    private FirebaseMessaging(Application app) {
        this.app = app;
    }

    public static FirebaseMessaging getInstance(Application app) {
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public synchronized String blockingGetToken() {
        SharedPreferences prefs = app.getSharedPreferences("push_stand_in", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
