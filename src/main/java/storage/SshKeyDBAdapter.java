/*
 * Maps SSH keys to the label and private key columns of the ssh_keys table. Identities store only
 * a key's id, written through this adapter's save and read back by find, and the key picker lists
 * its rows.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

public class SshKeyDBAdapter extends SyncableDBAdapter<SshKeyDBModel> {
    SshKeyDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_keys");
    }

    @Override
    protected ContentValues toValues(SshKeyDBModel item) {
        ContentValues v = new ContentValues();
        v.put("label", item.getLabel());
        v.put("private_key", item.getPrivateKey());
        return v;
    }

    @Override
    protected SshKeyDBModel fromCursor(Cursor c) {
        return new SshKeyDBModel(getString(c, "label"), getString(c, "private_key"));
    }
}
