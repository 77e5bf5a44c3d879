/*
 * Stores links between tags and hosts as tag_id/host_id rows in the "tag_hosts" table, and can
 * look up or delete all links of one host by host_id.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.TagHostDBModel;

import java.util.List;

public class TagHostDBAdapter extends SyncableDBAdapter<TagHostDBModel> {
    TagHostDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "tag_hosts");
    }

    /**
     * Runs the base query with a bound selection argument, so the host id is passed as a string.
     */
    public List<TagHostDBModel> getItemsForHost(long hostId) {
        return query("host_id = ?", String.valueOf(hostId));
    }

    public void removeItemsForHost(long hostId) {
        // Deletes straight through the writable database, building no item objects; only link rows
        // go, and the tags themselves stay in their own table.
        helper.getWritableDatabase().delete(table, "host_id = ?", new String[]{String.valueOf(hostId)});
    }

    @Override
    protected ContentValues toValues(TagHostDBModel item) {
        ContentValues v = new ContentValues();
        v.put("tag_id", item.getTagId());
        v.put("host_id", item.getHostId());
        return v;
    }

    @Override
    protected TagHostDBModel fromCursor(Cursor c) {
        return new TagHostDBModel(getLong(c, "tag_id"), getLong(c, "host_id"));
    }
}
