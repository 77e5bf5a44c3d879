/*
 * Decides whether the pro editors can be edited, using only the account flags read from the
 * AppSettings singleton at each call. The answer can therefore change between calls as those flags
 * change.
 */
package repositories;

import android.content.Context;

import com.server.auditor.ssh.client.app.AppSettings;

import editorstate.EditorState;
import tasks.TaskDispatcher;

public class ConnectionRepository {
    public ConnectionRepository(Context context, TaskDispatcher dispatcher) {
    }

    /**
     * The pro editors are editable only for a logged-in, pro, unexpired account.
     */
    public EditorState getEditorState(Long hostId) {
        AppSettings settings = AppSettings.getInstance();
        // For example, a logged-in pro account whose subscription has expired gets LOCKED.
        return settings.isLoggedIn() && settings.isProAvailable() && !settings.isSubscriptionExpired()
                ? EditorState.EDITABLE : EditorState.LOCKED;
    }
}
