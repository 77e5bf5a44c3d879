/*
 * Gives every table adapter the same SQLite plumbing. Reads go through query and writes through
 * add and update, both converting with the subclass's toValues and fromCursor. setId is a hook
 * that add and query call with the row id, so item types that carry an id can receive it; by
 * default it does nothing. putProperties and readProperties share the charset, color scheme, font
 * size and snippet columns between adapters.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.models.properties.ConnectionProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * One table: subclasses map an item to its columns (toValues) and back (fromCursor). Every table
 * has an "_id" key.
 */
public abstract class DBAdapter<T> {
    protected final SQLiteOpenHelper helper;
    protected final String table;

    protected DBAdapter(SQLiteOpenHelper helper, String table) {
        this.helper = helper;
        this.table = table;
    }

    protected abstract ContentValues toValues(T item);

    protected abstract T fromCursor(Cursor c);

    protected void setId(T item, long id) {
    }

    public T getItemByLocalId(long id) {
        List<T> items = query("_id = ?", String.valueOf(id));
        return items.isEmpty() ? null : items.get(0);
    }

    public T find(Long id) {
        return id == null ? null : getItemByLocalId(id);
    }

    public List<T> getItemList() {
        return query(null);
    }

    public long add(T item) {
        // insert returns -1 when the row cannot be written, and that -1 reaches both setId and the
        // caller.
        long id = helper.getWritableDatabase().insert(table, null, toValues(item));
        setId(item, id);
        return id;
    }

    public void update(long id, T item) {
        helper.getWritableDatabase().update(table, toValues(item), "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Updates the row with that id, or adds one when id is null. Returns the row id, null for a null item.
     */
    public Long save(Long id, T item) {
        if (item == null) return null;
        if (id == null) return add(item);
        // An id with no matching row updates nothing, yet the id is still returned.
        update(id, item);
        return id;
    }

    protected List<T> query(String selection, String... args) {
        List<T> items = new ArrayList<>();
        // Rows are sorted by _id. The try-with-resources closes the cursor even when fromCursor
        // throws.
        try (Cursor c = helper.getReadableDatabase().query(table, null, selection, args, null, null, "_id")) {
            while (c.moveToNext()) {
                T item = fromCursor(c);
                setId(item, c.getLong(c.getColumnIndexOrThrow("_id")));
                items.add(item);
            }
        }
        return items;
    }

    protected static String getString(Cursor c, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a column the table lacks. An
        // SQL NULL becomes Java null instead of 0 or an empty value.
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getString(i);
    }

    protected static Long getLong(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getLong(i);
    }

    protected static Integer getInt(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getInt(i);
    }

    protected static void putProperties(ContentValues v, ConnectionProperties p, SnippetDBAdapter snippets) {
        v.put("charset", p.getCharset());
        v.put("color_scheme", p.getColorScheme());
        v.put("font_size", p.getFontSize());
        // The snippet is saved through the snippet adapter before this row is written, and only
        // its returned id is stored here.
        v.put("snippet_id", snippets.save(p.getStartupSnippet()));
    }

    protected static void readProperties(Cursor c, ConnectionProperties p, SnippetDBAdapter snippets) {
        p.setCharset(getString(c, "charset"));
        p.setColorScheme(getString(c, "color_scheme"));
        p.setFontSize(getInt(c, "font_size"));
        p.setStartupSnippet(snippets.find(getLong(c, "snippet_id")));
    }
}
