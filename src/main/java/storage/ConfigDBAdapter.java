/*
 * Maps the connection settings that SSH and Telnet configs share onto a row. Subclasses add their
 * own columns and supply a blank object through create. Writing a row first writes its snippet and
 * identity through the adapters given at construction, then stores their ids.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;

/**
 * The columns SSH and Telnet configs share. The identity is stored through IdentityDBAdapter.save.
 */
public abstract class ConfigDBAdapter<T extends ConnectionRemoteProperties> extends DBAdapter<T> {
    protected final IdentityDBAdapter identities;
    protected final SnippetDBAdapter snippets;

    protected ConfigDBAdapter(SQLiteOpenHelper helper, String table, IdentityDBAdapter identities, SnippetDBAdapter snippets) {
        super(helper, table);
        this.identities = identities;
        this.snippets = snippets;
    }

    protected abstract T create();

    @Override
    protected ContentValues toValues(T item) {
        ContentValues v = new ContentValues();
        putProperties(v, item, snippets);
        v.put("port", item.getPort());
        v.put("identity_id", identities.save(item.getIdentity()));
        return v;
    }

    @Override
    protected T fromCursor(Cursor c) {
        T item = create();
        readProperties(c, item, snippets);
        item.setPort(getInt(c, "port"));
        // find returns null for a null identity_id, so a config saved without an identity reads
        // back with none.
        item.setIdentity(identities.find(getLong(c, "identity_id")));
        return item;
    }
}
