package com.server.auditor.ssh.client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the launcher activity under Robolectric and prints its screen.
 * Left out of the test run; `-Dtest=Start` selects it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Ui.start();
        System.out.println(Ui.dump(activity.getWindow().getDecorView()));
    }
}
