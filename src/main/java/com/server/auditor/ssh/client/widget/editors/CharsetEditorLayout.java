/*
 * A row showing a charset and an optional "from group" note. A tap, when the row is enabled, asks
 * the listener to act. showCharsetPicker then shows the picker in content_frame on the back stack.
 * A pick goes to the listener, updates the row and pops the picker. The listener and fragment
 * manager must be set before use.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;

import editors.CharsetActionsListener;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import pickers.PickerFragment;

/**
 * Shows the charset; a tap asks the listener, which opens the picker of the JVM's charsets. There
 * the parent's charset is labelled "(default)" and the selected one is marked " ✓" in its label.
 */
public class CharsetEditorLayout extends LinearLayout {
    private final TextView value;
    private final TextView note;
    private CharsetActionsListener listener;
    private FragmentManager fragmentManager;

    public CharsetEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.editor_value, this);
        ((TextView) findViewById(R.id.editor_title)).setText(R.string.charset_editor_title);
        value = findViewById(R.id.editor_value);
        note = findViewById(R.id.editor_note);
        // The listener must be set before the first tap while the row is enabled.
        setOnClickListener(v -> {
            if (isEnabled()) listener.onCharsetEditClick();
        });
    }

    public void setCharsetActionsListener(CharsetActionsListener listener) {
        this.listener = listener;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setCharsetForUI(String charset, String groupTitle) {
        value.setText(charset);
        // A null groupTitle means the value is the config's own, and the note is hidden.
        note.setText(groupTitle != null ? getContext().getString(R.string.editor_from_group, groupTitle) : null);
        note.setVisibility(groupTitle != null ? VISIBLE : GONE);
    }

    public void showCharsetPicker(String selected, String parent) {
        // availableCharsets is sorted by name, and the LinkedHashMap keeps that order for the
        // picker rows. The keys are charset names, which the pick returns.
        Map<Object, String> items = new LinkedHashMap<>();
        for (String name : Charset.availableCharsets().keySet()) {
            // For example, with parent and selected both "UTF-8", that row reads the default label
            // followed by " ✓".
            String label = name.equals(parent) ? getContext().getString(R.string.editor_picker_default, name) : name;
            items.put(name, name.equals(selected) ? label + " ✓" : label);
        }
        PickerFragment picker = new PickerFragment().setItems(items);
        picker.setOnItemPickedListener(id -> {
            listener.onCharsetSelected((String) id);
            // The picked value is shown as the config's own, so the group note goes away.
            setCharsetForUI((String) id, null);
            // Pops the transaction below, which was added to the back stack for this reason.
            fragmentManager.popBackStack();
        });
        fragmentManager.beginTransaction().replace(R.id.content_frame, picker).addToBackStack(null).commit();
    }
}
