/*
 * Opens the local terminal editor on top of LocalConfigEditorFragment. newInstance hands the
 * connection to withConnectionArgs, and onCreate reads it back from the "connection_bundle"
 * argument and loads it.
 */
package app.localconfig;

import android.os.Bundle;

import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * The local terminal editor. A new terminal is passed as a Host with id -1.
 */
public class LocalEditorFragment extends LocalConfigEditorFragment {

    public static LocalEditorFragment newInstance(Connection connection) {
        return (LocalEditorFragment) withConnectionArgs(new LocalEditorFragment(), connection);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A missing arguments bundle or a missing connection leaves the editor with nothing loaded
        // instead of failing.
        Connection connection = arguments == null ? null : arguments.getParcelable("connection_bundle");
        if (connection != null) {
            loadConnection(connection);
        }
    }
}
