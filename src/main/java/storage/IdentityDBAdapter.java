/*
 * Stores identities: title, username, password, SSH key and a visible flag. Visible identities are
 * the user's stored ones and the only ones getItemList lists. Hidden ones are inline identities
 * written for a config or proxy, still reachable through getItemByLocalId and find. setId copies
 * each row id onto the Identity, and save relies on that.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.models.Identity;

import java.util.List;

public class IdentityDBAdapter extends DBAdapter<Identity> {
    private final SshKeyDBAdapter keys;

    IdentityDBAdapter(SQLiteOpenHelper helper, SshKeyDBAdapter keys) {
        super(helper, "identities");
        this.keys = keys;
    }

    @Override
    public List<Identity> getItemList() {
        return query("visible = 1");
    }

    public void update(Identity item) {
        update(item.getId(), item);
    }

    /**
     * Adds a new identity and updates a stored inline one; a stored visible identity is only
     * referenced. Returns its id, null for a null identity.
     */
    public Long save(Identity identity) {
        if (identity == null) return null;
        // Example: a new identity with id -1 is inserted, setId gives it its row id, and that id
        // is returned. A stored visible identity with id 4 returns 4 without a write.
        if (identity.getId() == -1) add(identity);
        else if (!identity.isVisible()) update(identity);
        return identity.getId();
    }

    @Override
    protected void setId(Identity item, long id) {
        item.setId(id);
    }

    @Override
    protected ContentValues toValues(Identity item) {
        ContentValues v = new ContentValues();
        v.put("title", item.getTitle());
        v.put("username", item.getUsername());
        v.put("password", item.getPassword());
        v.put("ssh_key_id", keys.save(item.getSshKey()));
        v.put("visible", item.isVisible());
        return v;
    }

    @Override
    protected Identity fromCursor(Cursor c) {
        return new Identity(getString(c, "title"), getString(c, "username"), getString(c, "password"),
                keys.find(getLong(c, "ssh_key_id")), getInt(c, "visible") == 1);
    }
}
