/*
 * Keeps an in-memory list of TagDBModel and rebuilds one row per tag inside tags_list each time it
 * changes. New tags come from the typed field or from a picker over the storage tag adapter, and
 * both end in add, which skips tags already listed, redraws, and reports the full list to the
 * TagsActionsListener and, when it also implements TagsChangeListener, again through
 * onTagsChanged. Removal and renaming change the list or the tag in place and report single-tag
 * events. setTagsActionsListener must come before any add, remove or rename, and
 * setFragmentManager before Choose, since both are used directly.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.TagDBModel;

import editors.TagsActionsListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pickers.PickerFragment;

import storage.StorageProvider;

import tagging.TagsChangeListener;

/**
 * The tags (tap one to rename it, Remove to drop it), a field + Add for a new tag, and Choose for a
 * picker of the stored tags (ids; tags already shown are marked " ✓").
 */
public class TagsEditorLayout extends LinearLayout {
    /**
     * Returned as is by getTagsList, so callers see later edits made here.
     */
    private final List<TagDBModel> tags = new ArrayList<>();
    private final LinearLayout list;
    private final EditText input;
    private FragmentManager fragmentManager;
    private TagsActionsListener listener;

    public TagsEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.editor_tags, this);
        list = findViewById(R.id.tags_list);
        input = findViewById(R.id.tags_input);
        findViewById(R.id.tags_add).setOnClickListener(v -> addTyped());
        findViewById(R.id.tags_pick).setOnClickListener(v -> showPicker());
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setTagsActionsListener(TagsActionsListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given tags and redraws without calling the listener, so loading fires no events.
     */
    public void showTags(List<TagDBModel> newTags) {
        tags.clear();
        tags.addAll(newTags);
        redraw();
    }

    public List<TagDBModel> getTagsList() {
        return tags;
    }

    /**
     * Rebuilds every row; each row's click handlers hold their own tag. The weight of 1 lets the
     * title take the width left beside its Remove button.
     */
    private void redraw() {
        list.removeAllViews();
        for (TagDBModel tag : tags) {
            LinearLayout row = new LinearLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(tag.getTitle());
            title.setOnClickListener(v -> showRenameDialog(tag));
            row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            Button remove = new Button(getContext());
            remove.setText(R.string.tags_editor_remove);
            // The tag is dropped by equals and the listener gets onTagRemoved, but no
            // onTagsChanged.
            remove.setOnClickListener(v -> {
                tags.remove(tag);
                redraw();
                listener.onTagRemoved(tag);
            });
            row.addView(remove);
            list.addView(row);
        }
    }

    /**
     * A typed title that a stored tag already has adds that stored tag.
     */
    private void addTyped() {
        // Example: "  prod " is trimmed to "prod"; if a stored tag has that title, that stored
        // instance is added, otherwise a new TagDBModel("prod"). Blank input is ignored and the
        // field kept.
        String title = input.getText().toString().trim();
        if (title.isEmpty()) return;
        input.setText("");
        TagDBModel tag = new TagDBModel(title);
        // With several stored tags of one title, the last one in the adapter's list wins.
        for (TagDBModel stored : StorageProvider.getInstance().getTagDBAdapter().getItemList()) {
            if (title.equals(stored.getTitle())) tag = stored;
        }
        add(tag);
    }

    private void add(TagDBModel tag) {
        // Duplicates are found with TagDBModel's equals; the listener is notified even when
        // nothing was added.
        if (!tags.contains(tag)) tags.add(tag);
        redraw();
        // A copy is handed out so listeners can't change the internal list.
        listener.onTagsSelected(new ArrayList<>(tags));
        notifyChanged();
    }

    private void notifyChanged() {
        if (listener instanceof TagsChangeListener) {
            ((TagsChangeListener) listener).onTagsChanged(new ArrayList<>(tags));
        }
    }

    private void showPicker() {
        Map<Object, String> items = new LinkedHashMap<>();
        for (TagDBModel tag : StorageProvider.getInstance().getTagDBAdapter().getItemList()) {
            // Tags already in the list, by equals, get the " ✓" suffix.
            items.put(tag.getIdInDatabase(), tags.contains(tag) ? tag.getTitle() + " ✓" : tag.getTitle());
        }
        PickerFragment picker = new PickerFragment().setItems(items);
        // The picked key is the Long local id; popping the back stack returns to this screen.
        picker.setOnItemPickedListener(id -> {
            add(StorageProvider.getInstance().getTagDBAdapter().getItemByLocalId((Long) id));
            fragmentManager.popBackStack();
        });
        fragmentManager.beginTransaction().replace(R.id.content_frame, picker).addToBackStack(null).commit();
    }

    /**
     * The rename changes the tag object itself, so the same instance in the list shows the new
     * title after redraw. A blank title just closes the dialog with no change.
     */
    private void showRenameDialog(TagDBModel tag) {
        EditText field = new EditText(getContext());
        field.setText(tag.getTitle());
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.tags_editor_rename)
                .setView(field)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String title = field.getText().toString().trim();
                    if (title.isEmpty()) return;
                    tag.setTitle(title);
                    redraw();
                    listener.onTagEdited(tag);
                    notifyChanged();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
