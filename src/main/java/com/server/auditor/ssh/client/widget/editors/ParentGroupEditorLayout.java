/*
 * Lets the user pick a host's parent group from the stored groups. The value shows the current
 * group's title, the setup hint, or the "none" label. A tap on the enabled layout builds a picker
 * keyed by database id and pushes it into content_frame. On a pick it loads that group, writes it
 * into the edit model, shows it and tells the listener, then pops the picker. setup and
 * setParentGroup share the group field, so setup redraws the group that was set before it.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import calteria.HostEditModel;

import grouping.GroupAppliedListener;

import java.util.LinkedHashMap;
import java.util.Map;

import pickers.PickerFragment;

import storage.StorageProvider;

/**
 * Shows the parent group; a tap opens a picker of the stored groups (ids) plus "No group" (id -1),
 * the shown one marked " ✓". Call setup before setParentGroup.
 */
public class ParentGroupEditorLayout extends LinearLayout {
    private final TextView value;
    private FragmentManager fragmentManager;
    /**
     * Left out of the picker by comparing database ids, not object identity.
     */
    private GroupDBModel excluded;
    private String hint;
    /**
     * The shown group; null means none and puts the check mark on "No group" in the picker.
     */
    private GroupDBModel group;
    private HostEditModel model;
    private GroupAppliedListener listener;

    public ParentGroupEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.editor_value, this);
        ((TextView) findViewById(R.id.editor_title)).setText(R.string.parent_group_editor_title);
        value = findViewById(R.id.editor_value);
        // Shows the "none" label, since no hint has been set yet.
        setParentGroup(null);
        setOnClickListener(v -> {
            if (isEnabled()) showPicker();
        });
    }

    /**
     * excluded (may be null) is left out of the picker; hint (may be null) is shown when no group is set.
     */
    public void setup(FragmentManager fragmentManager, GroupDBModel excluded, String hint) {
        this.fragmentManager = fragmentManager;
        this.excluded = excluded;
        this.hint = hint;
        // Redraws with the new hint and keeps the current group, if any.
        setParentGroup(group);
    }

    public void setHostEditModel(HostEditModel model) {
        this.model = model;
    }

    public void setOnGroupAppliedListener(GroupAppliedListener listener) {
        this.listener = listener;
    }

    public void setParentGroup(GroupDBModel group) {
        this.group = group;
        value.setText(group != null ? group.getTitle()
                : hint != null ? hint : getContext().getString(R.string.parent_group_editor_none));
    }

    private void showPicker() {
        Map<Object, String> items = new LinkedHashMap<>();
        String none = getContext().getString(R.string.parent_group_editor_none);
        // The -1L literal makes this key a Long, matching the cast in the pick listener.
        items.put(-1L, group == null ? none + " ✓" : none);
        for (GroupDBModel g : StorageProvider.getInstance().getGroupDBAdapter().getItemList()) {
            if (excluded == null || g.getIdInDatabase() != excluded.getIdInDatabase()) {
                boolean current = group != null && group.getIdInDatabase() == g.getIdInDatabase();
                items.put(g.getIdInDatabase(), current ? g.getTitle() + " ✓" : g.getTitle());
            }
        }
        PickerFragment picker = new PickerFragment().setItems(items);
        picker.setOnItemPickedListener(id -> {
            // The picked id, -1 for "No group", goes straight to the storage lookup, and its
            // result is what the model, the view and the listener all receive.
            GroupDBModel picked = StorageProvider.getInstance().getGroupDBAdapter().getItemByLocalId((Long) id);
            if (model != null) model.group = picked;
            setParentGroup(picked);
            if (listener != null) listener.onGroupApplied(picked);
            // The picker is popped last, after the model and listener already hold the new group.
            fragmentManager.popBackStack();
        });
        fragmentManager.beginTransaction().replace(R.id.content_frame, picker).addToBackStack(null).commit();
    }
}
