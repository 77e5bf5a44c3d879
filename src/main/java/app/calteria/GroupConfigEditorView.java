/*
 * Specializes SshConfigEditorFragment for editing a group: the constructor forwards its arguments
 * together with the fixed string "group", and bindViews hides the host-only section after the
 * superclass has bound everything.
 */
package app.calteria;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import hostscreen.HostEditorFragment;

public class GroupConfigEditorView extends SshConfigEditorFragment{
    public GroupConfigEditorView(Context context, HostEditorFragment host, FragmentManager fragmentManager, ActivityResultLauncher launcher, GroupDBModel group, View rootView) {
        super(context, host, fragmentManager, launcher, "group", group, rootView);
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        hostOnlyLayout.setVisibility(View.GONE);
    }
}
