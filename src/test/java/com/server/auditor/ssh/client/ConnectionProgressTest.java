/*
 * Robolectric test that opens the connection-progress screen from the launcher and taps next nine
 * times, checking each step's formatted status text.
 */
package com.server.auditor.ssh.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ConnectionProgressTest {

    /** The prototype starts in its initial view, then each step shows its own state. */
    @Test
    public void stepsThroughTheNineStates() {
        MainActivity activity = Ui.start();
        Ui.tap(activity, R.id.launcher_connection_progress);
        Set<String> shown = new HashSet<>();
        shown.add(Ui.text(activity, R.id.connection_progress_status));
        for (int state = 1; state <= 9; state++) {
            Ui.tap(activity, R.id.connection_progress_next);
            String text = Ui.text(activity, R.id.connection_progress_status);
            assertEquals(activity.getString(R.string.connection_progress_state, state), text);
            shown.add(text);
        }
        // Ten distinct texts means the initial text differs from all nine step texts and no two
        // steps repeat.
        assertEquals(10, shown.size());
    }
}
