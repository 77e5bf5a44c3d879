package storage;

import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SyncableModel;

public abstract class SyncableDBAdapter<T extends SyncableModel> extends DBAdapter<T> {
    protected SyncableDBAdapter(SQLiteOpenHelper helper, String table) {
        super(helper, table);
    }

    @Override
    protected void setId(T item, long id) {
        item.setIdInDatabase(id);
    }

    public void update(T item) {
        update(item.getIdInDatabase(), item);
    }

    /**
     * Adds the item when it is not stored yet. Returns its id, null for a null item.
     */
    public Long save(T item) {
        if (item == null) return null;
        if (item.getIdInDatabase() == -1) add(item);
        return item.getIdInDatabase();
    }
}
