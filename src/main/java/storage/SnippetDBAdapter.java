/*
 * Maps snippets to the title and script columns of the snippets table. Config and host rows store
 * only a snippet's id and load the snippet back through this adapter's find, via readProperties.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SnippetDBModel;

public class SnippetDBAdapter extends SyncableDBAdapter<SnippetDBModel> {
    SnippetDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "snippets");
    }

    @Override
    protected ContentValues toValues(SnippetDBModel item) {
        ContentValues v = new ContentValues();
        v.put("title", item.getTitle());
        v.put("script", item.getScript());
        return v;
    }

    @Override
    protected SnippetDBModel fromCursor(Cursor c) {
        return new SnippetDBModel(getString(c, "title"), getString(c, "script"));
    }
}
