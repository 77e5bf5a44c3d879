// Stand-in for the outside sign-in and billing service: not logged in, not pro, not expired, sync
// off. Only a test's own setAccountForTest call changes that, and only for the Application it ran in.
package com.server.auditor.ssh.client.account;

import com.server.auditor.ssh.client.app.AppController;

public class AccountService {
    private static Object testApp;
    private static boolean loggedIn;
    private static boolean pro;
    private static boolean expired;

    public static boolean isLoggedIn() {
        return isSet() && loggedIn;
    }

    public static boolean isProAvailable() {
        return isSet() && pro;
    }

    public static boolean isSubscriptionExpired() {
        return isSet() && expired;
    }

    public static boolean isSyncEnabled() {
        return false;
    }

    public static boolean isSyncPaused() {
        return false;
    }

    public static void setAccountForTest(boolean loggedIn, boolean pro, boolean expired) {
        testApp = AppController.getInstance();
        AccountService.loggedIn = loggedIn;
        AccountService.pro = pro;
        AccountService.expired = expired;
    }

    private static boolean isSet() {
        return testApp == AppController.getInstance();
    }
}
