/*
 * Robolectric tests that drive the local-terminal editor the way a user does, through Ui: open it
 * from the launcher, fill in fields, press Save, then check what the StorageProvider singleton
 * holds. They check the stored host row, its tags, the sync helper's full-sync counter, and the
 * error reporter. The last test also deletes rows behind the open editor to force a failing save.
 */
package com.server.auditor.ssh.client;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.database.models.HostDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calteria.HostTagsInteractor;
import errors.StorageException;
import reporting.ErrorReporter;
import storage.StorageProvider;

@RunWith(RobolectricTestRunner.class)
public class LocalEditorTest {
    /**
     * Shared storage singleton; the screens write through it and the assertions read back through
     * it.
     */
    private final StorageProvider s = StorageProvider.getInstance();

    /**
     * Leaves the editor open and unsaved with only the alias filled in, so each test decides what
     * else to set before Save.
     */
    private MainActivity newLocal(String alias) {
        MainActivity a = Ui.start();
        Ui.tap(a, R.id.launcher_new_local);
        Ui.type(a, alias, R.id.alias_edit_text);
        return a;
    }

    /**
     * Reads the first host row; every caller has stored at most one host at that point.
     */
    private HostDBModel stored() {
        return s.getHostDBAdapter().getItemList().get(0);
    }

    /** A new local terminal with the default shell and a tag is saved as an android Host. */
    @Test
    public void savesNewLocalTerminal() {
        MainActivity a = newLocal("My shell");
        Ui.type(a, "prod", R.id.tags_editor_layout, R.id.tags_input);
        Ui.tap(a, R.id.tags_editor_layout, R.id.tags_add);
        Ui.save(a);
        HostDBModel h = stored();
        // Joins alias, the default shell path hint and the OS type into one string, so one
        // assertion checks all three.
        assertEquals("My shell " + a.getString(R.string.path_local_sh_hint) + " android",
                h.getAlias() + " " + h.getLocalProperties().getLocalPath() + " " + h.getOsType());
        // The interactor gets only the tag and tag-host adapters; the first tag of the saved host
        // must be the one typed.
        assertEquals("prod", new HostTagsInteractor(s.getTagDBAdapter(), s.getTagHostDBAdapter(), null, null)
                .getTagsForHost(h.getIdInDatabase()).get(0).getTitle());
    }

    /** A custom shell needs a path: empty shows the error and stores nothing; a typed one is stored. */
    @Test
    public void customPathRequired() {
        MainActivity a = newLocal("zsh");
        ((Spinner) Ui.find(a, R.id.localTerminalSpinner)).setSelection(1);
        Ui.save(a);
        assertEquals(a.getString(R.string.required_field), ((TextInputLayout) Ui.find(a, R.id.path_local_layout)).getError());
        // The rejected save must not insert any row.
        assertTrue(s.getHostDBAdapter().getItemList().isEmpty());
        // The editor is still open after the rejected save, so the path is typed into the same
        // screen.
        Ui.type(a, "/bin/zsh", R.id.path_local_edit_text);
        Ui.save(a);
        assertEquals("/bin/zsh", stored().getLocalProperties().getLocalPath());
    }

    /** Reopened: only a changed save syncs; a lost row is reported, the editor closes. */
    @Test
    public void updatesStoredLocalTerminal() {
        MainActivity a = newLocal("old");
        Ui.save(a);
        Ui.pick(a, R.id.launcher_list, "old");
        // Reopening and saving with no change must not request a full sync.
        Ui.save(a);
        assertEquals(0, s.getSyncServiceHelper().getFullSyncRequests());
        Ui.pick(a, R.id.launcher_list, "old");
        Ui.type(a, "new", R.id.alias_edit_text);
        Ui.save(a);
        // Expected "new 1 1": the alias is renamed, the row count stays 1 (updated, not inserted),
        // and the changed save made one full-sync request.
        assertEquals("new 1 1", stored().getAlias() + " " + s.getHostDBAdapter().getItemList().size() + " "
                + s.getSyncServiceHelper().getFullSyncRequests());
        Ui.pick(a, R.id.launcher_list, "new");
        // Cleared so the check below can only see an error reported by the next save.
        ErrorReporter.INSTANCE.setLastReported(null);
        // Deletes every hosts row straight in the database file while the editor is open, so the
        // save finds no row to update; mode 0 is Context.MODE_PRIVATE.
        try (SQLiteDatabase db = a.openOrCreateDatabase("storage.db", 0, null)) {
            db.delete("hosts", null, null);
        }
        Ui.save(a);
        assertTrue(ErrorReporter.INSTANCE.getLastReported() instanceof StorageException);
        // The launcher list being shown proves the editor closed after the failure.
        assertTrue(Ui.find(a, R.id.launcher_list).isShown());
    }
}
