/*
 * Application subclass that stores itself in a static field in onCreate, so getInstance returns
 * null until the application has been created.
 */
package com.server.auditor.ssh.client.app;

import android.app.Application;

public class AppController extends Application {
    private static AppController instance;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
