/*
 * Shared settings entry point. Preference reads go to a private SharedPreferences file named after
 * the package, and the account and sync checks are forwarded to AccountService.
 */
package com.server.auditor.ssh.client.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.server.auditor.ssh.client.account.AccountService;

/**
 * Holds no state: every call reads the current AppController, so each new Application gets its
 * own preferences.
 */
public class AppSettings {
    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        AppController app = AppController.getInstance();
        // The file name is the package name plus "_preferences". It needs AppController.onCreate
        // to have run, or app is null and this call throws.
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return AccountService.isLoggedIn();
    }

    public boolean isProAvailable() {
        return AccountService.isProAvailable();
    }

    public boolean isSubscriptionExpired() {
        return AccountService.isSubscriptionExpired();
    }

    public boolean isSyncEnabled() {
        return AccountService.isSyncEnabled();
    }

    public boolean isSyncPaused() {
        return AccountService.isSyncPaused();
    }

    public String getPinCode() {
        // Returns null when no PIN has been saved.
        return getPreferences().getString("pin_code", null);
    }
}
