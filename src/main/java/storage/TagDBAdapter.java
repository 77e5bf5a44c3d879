/*
 * Maps rows of the "tags" table to TagDBModel objects and back through their single title column,
 * with row ids set on the model by SyncableDBAdapter.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.TagDBModel;

public class TagDBAdapter extends SyncableDBAdapter<TagDBModel> {
    TagDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "tags");
    }

    @Override
    protected ContentValues toValues(TagDBModel item) {
        ContentValues v = new ContentValues();
        v.put("title", item.getTitle());
        return v;
    }

    @Override
    protected TagDBModel fromCursor(Cursor c) {
        return new TagDBModel(getString(c, "title"));
    }
}
