/*
 * A value row inflated from editor_value that shows a startup snippet title and writes choices
 * back into the ConnectionProperties given to setConfig. Snippets come from the storage snippet
 * adapter: refresh reloads the config's snippet by its local id, and the picker lists every stored
 * snippet keyed by that id, then loads the one picked, stores it in the config and pops the back
 * stack. setConfig and setup should come before refresh or unlock; without a config nothing is
 * stored, and without a fragment manager the picker never opens.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;

import java.util.LinkedHashMap;
import java.util.Map;

import pickers.PickerFragment;
import storage.StorageProvider;

/**
 * Shows the config's startup snippet, or the group's as a hint. Locked, taps go to the owner's
 * click listener; after unlock() a tap opens a picker of the stored snippets.
 */
public class SnippetEditorLayout extends LinearLayout {
    private final TextView value;
    private final TextView note;
    /**
     * Set by setup; while null, taps after unlock open nothing.
     */
    private FragmentManager fragmentManager;
    private ConnectionProperties config;
    private Long identityId;

    public SnippetEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.editor_value, this);
        ((TextView) findViewById(R.id.editor_title)).setText(R.string.snippet_editor_title);
        value = findViewById(R.id.editor_value);
        note = findViewById(R.id.editor_note);
        value.setHint(R.string.snippet_editor_none);
    }

    public void setup(FragmentManager fragmentManager, GroupDBModel group) {
        this.fragmentManager = fragmentManager;
    }

    public void setConfig(ConnectionProperties config) {
        this.config = config;
    }

    /**
     * reset also stores the snippet in the config; isInherited adds "from <title>".
     */
    public void setStartupSnippet(SnippetDBModel snippet, boolean isInherited, boolean reset, String title) {
        // With reset but no config the snippet is only displayed.
        if (reset && config != null) {
            config.setStartupSnippet(snippet);
        }
        // A null snippet clears the text so the hint shows instead: snippet_editor_none, or a
        // merged snippet's title.
        value.setText(snippet != null ? snippet.getTitle() : null);
        note.setText(isInherited ? getContext().getString(R.string.editor_from_group, title) : null);
        note.setVisibility(isInherited ? VISIBLE : GONE);
    }

    /**
     * Changes only the hint, which Android shows while the value text is empty, so the merged
     * title appears only when no own snippet is displayed.
     */
    public void setMergeStartupSnippet(SnippetDBModel snippet) {
        if (snippet != null) {
            value.setHint(snippet.getTitle());
        } else {
            value.setHint(R.string.snippet_editor_none);
        }
    }

    public void setIdentityId(Long identityId) {
        this.identityId = identityId;
    }

    /**
     * Reloads the snippet by its local id so an edited title is picked up. If the lookup gives
     * null, the config's snippet is cleared too and the hint shows.
     */
    public void refresh() {
        SnippetDBModel snippet = config != null ? config.getStartupSnippet() : null;
        if (snippet == null) {
            return;
        }
        snippet = StorageProvider.getInstance().getSnippetDBAdapter().getItemByLocalId(snippet.getIdInDatabase());
        config.setStartupSnippet(snippet);
        value.setText(snippet != null ? snippet.getTitle() : null);
    }

    /**
     * Replaces the click listener set by the owner; nothing in this class restores it.
     */
    public void unlock() {
        setOnClickListener(v -> openPicker());
    }

    private void openPicker() {
        // A disabled view or a missing fragment manager ignores the tap.
        if (!isEnabled() || fragmentManager == null) {
            return;
        }
        // LinkedHashMap keeps the adapter's order for the picker rows.
        Map<Object, String> items = new LinkedHashMap<>();
        for (SnippetDBModel snippet : StorageProvider.getInstance().getSnippetDBAdapter().getItemList()) {
            items.put(snippet.getIdInDatabase(), snippet.getTitle());
        }
        PickerFragment picker = new PickerFragment().setItems(items);
        SnippetDBModel current = config != null ? config.getStartupSnippet() : null;
        // The current snippet's id goes to the picker only when one is set.
        if (current != null) {
            Bundle args = new Bundle();
            args.putLong("current_encrypted_with", current.getIdInDatabase());
            picker.setArguments(args);
        }
        picker.setOnItemPickedListener(this::onSnippetPicked);
        // Added to the back stack so the popBackStack in onSnippetPicked returns to this screen.
        fragmentManager.beginTransaction().replace(R.id.content_frame, picker).addToBackStack(null).commit();
    }

    /**
     * id is the Long key put in the items map. The config is updated here, so setStartupSnippet is
     * called with reset false and as not inherited.
     */
    private void onSnippetPicked(Object id) {
        SnippetDBModel snippet = StorageProvider.getInstance().getSnippetDBAdapter().getItemByLocalId((Long) id);
        if (config != null) {
            config.setStartupSnippet(snippet);
        }
        setStartupSnippet(snippet, false, false, "");
        fragmentManager.popBackStack();
    }
}
