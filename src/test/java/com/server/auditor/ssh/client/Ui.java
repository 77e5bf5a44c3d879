/*
 * Static helpers that run MainActivity under Robolectric and act on it like a user. Every action
 * idles the main looper afterwards, so work it posted finishes before the next step. find walks
 * nested view ids from the window's decor view. dump renders the visible view tree as indented
 * text, for failure messages and for printing a screen.
 */
package com.server.auditor.ssh.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

/**
 * Drives the real screens the way a user does: taps, typing, the Save item, picker rows.
 */
public final class Ui {

    private Ui() {
    }

    public static MainActivity start() {
        // setup() takes the activity through create, start and resume to a visible state.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the tasks queued on the main looper; without it, posted UI work would not have run when
     * a test asserts.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each id is searched inside the previous match, so (layout, input) finds the input inside
     * that layout; a missing id yields null and the next lookup throws. The cast is unchecked, so
     * a wrong type fails where the caller uses it.
     */
    public static <T extends View> T find(Activity activity, int... path) {
        idle();
        View view = activity.getWindow().getDecorView();
        for (int id : path) {
            view = view.findViewById(id);
        }
        return (T) view;
    }

    public static void tap(Activity activity, int... path) {
        find(activity, path).performClick();
        idle();
    }

    /**
     * Sets the text directly, with no key events.
     */
    public static void type(Activity activity, String text, int... path) {
        ((TextView) find(activity, path)).setText(text);
        idle();
    }

    public static String text(Activity activity, int... path) {
        return ((TextView) find(activity, path)).getText().toString();
    }

    public static void save(Activity activity) {
        // The Save action is the options menu item whose id is Menu.FIRST.
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        idle();
    }

    /**
     * Taps the first row of the shown list (a picker or the launcher) whose text contains the label.
     */
    public static void pick(Activity activity, int listId, String label) {
        ListView list = find(activity, listId);
        for (int i = 0; i < list.getCount(); i++) {
            // Matches by substring on the item's string form, so the first row containing the
            // label wins, and "old" would also match "old2".
            if (String.valueOf(list.getItemAtPosition(i)).contains(label)) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        // The failure message includes the list's rows, so the test output shows what was offered.
        throw new AssertionError("no row " + label + " in " + dump(list));
    }

    public static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        // Non-visible views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        // Only ids above this bound get a resource entry name; NO_ID and other ids are printed
        // without one.
        if (view.getId() > 0x7f000000) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append(" \"").append(text.getText()).append('"');
            if (text.getHint() != null) {
                out.append(" hint=\"").append(text.getHint()).append('"');
            }
        }
        if (view instanceof CompoundButton) {
            out.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
        }
        // Rows are printed from the adapter's items, and children are not walked below, so each
        // row appears once.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                out.append("\n").append(indent).append("  - ").append(list.getItemAtPosition(i));
            }
        }
        out.append('\n');
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
