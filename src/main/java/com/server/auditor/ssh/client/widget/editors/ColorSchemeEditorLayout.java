/*
 * Presents a color scheme as a titled, tappable value and hosts the scheme picker for it. A tap on
 * the enabled layout calls the actions listener's edit callback. showColorSchemePicker builds one
 * label per known scheme, keyed by scheme name, and pushes a PickerFragment into content_frame on
 * the back stack. A pick reports the name to the same listener, shows that name without the group
 * note and pops the picker, so both the listener and the fragment manager must be set before the
 * picker is used.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;

import colorschemes.ColorSchemes;

import editors.ColorSchemeActionsListener;

import java.util.LinkedHashMap;
import java.util.Map;

import pickers.PickerFragment;

import theme.EditorTheme;

/**
 * Shows the color scheme name; a tap asks the listener, which opens the picker. In the picker the
 * default scheme is labelled "(default)" and the selected one is marked " ✓" in its label.
 */
public class ColorSchemeEditorLayout extends LinearLayout {
    /**
     * value holds the scheme name; note holds the optional "from group" line under it.
     */
    private final TextView value;
    private final TextView note;
    private ColorSchemeActionsListener listener;
    private FragmentManager fragmentManager;
    /**
     * When true, setColorSchemeName hides the group note even if a group title is passed.
     */
    private boolean groupEditor;

    public ColorSchemeEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.editor_value, this);
        ((TextView) findViewById(R.id.editor_title)).setText(R.string.color_scheme_editor_title);
        value = findViewById(R.id.editor_value);
        note = findViewById(R.id.editor_note);
        setOnClickListener(v -> {
            // A disabled layout ignores taps; the listener decides whether the picker is opened.
            if (isEnabled()) listener.onColorSchemeEditClick();
        });
    }

    public void setColorSchemeActionsListener(ColorSchemeActionsListener listener) {
        this.listener = listener;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setIsGroupEditor(boolean groupEditor) {
        this.groupEditor = groupEditor;
    }

    /**
     * The "from <groupTitle>" note shows only for a non-null title outside a group editor.
     */
    public void setColorSchemeName(String name, String groupTitle) {
        value.setText(name);
        // Example: groupTitle "Prod" in a host editor shows the note "from Prod"; the same call in
        // a group editor clears and hides it.
        boolean inherited = groupTitle != null && !groupEditor;
        note.setText(inherited ? getContext().getString(R.string.editor_from_group, groupTitle) : null);
        note.setVisibility(inherited ? VISIBLE : GONE);
    }

    public void showColorSchemePicker(String defaultName, String selected) {
        // LinkedHashMap keeps the order of ColorSchemes.getAll, so the picker lists schemes in
        // that order; the keys are scheme names, which the pick listener casts back to String.
        Map<Object, String> items = new LinkedHashMap<>();
        for (EditorTheme theme : ColorSchemes.Companion.getAll()) {
            String name = theme.getName();
            // Names are compared exactly, so a null defaultName or selected matches no scheme; a
            // scheme that is both default and selected gets the default label followed by " ✓".
            String label = name.equals(defaultName)
                    ? getContext().getString(R.string.editor_picker_default, theme.getDisplayName())
                    : theme.getDisplayName();
            items.put(name, name.equals(selected) ? label + " ✓" : label);
        }
        PickerFragment picker = new PickerFragment().setItems(items);
        picker.setOnItemPickedListener(id -> {
            listener.onColorSchemeSelected((String) id);
            // Passing a null group title makes the picked scheme show without the inherited note.
            setColorSchemeName((String) id, null);
            fragmentManager.popBackStack();
        });
        // replace swaps the current content of content_frame for the picker, and addToBackStack
        // lets popBackStack in the pick listener, or the back button, bring it back.
        fragmentManager.beginTransaction().replace(R.id.content_frame, picker).addToBackStack(null).commit();
    }
}
