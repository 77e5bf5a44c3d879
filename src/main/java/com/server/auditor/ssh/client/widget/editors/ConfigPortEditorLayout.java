/*
 * Wraps a labelled port input that checks its own text after every edit. The text watcher calls
 * isPortValid and sets or clears the field's error, while getPort and setPort read and write the
 * raw text. Callers choose the label, hint, input type and id, and the group line appears only
 * through setInheritGroupTitle. Disabling the layout also disables the input.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

import textinput.SimpleTextWatcher;

/**
 * A port field with its label; the hint shows the port used when the field is empty, and
 * "from <group>" when that port comes from the group. A value that is not a port shows an error.
 */
public class ConfigPortEditorLayout extends LinearLayout {
    private final TextView label;
    private final EditText input;
    private final TextView from;

    public ConfigPortEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.editor_config_port, this);
        label = findViewById(R.id.port_editor_label);
        input = findViewById(R.id.port_editor_input);
        from = findViewById(R.id.port_editor_from);
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Also runs on setPort, so a loaded value that is not a port shows the error at
                // once.
                input.setError(isPortValid() ? null : getContext().getString(R.string.port_invalid));
            }
        });
    }

    public void setPortLabel(int res) {
        label.setText(res);
    }

    /**
     * Replaces the input's id with editTextId; the keyboard is digits only when numeric is true,
     * otherwise free text.
     */
    public void setupEditText(boolean numeric, int editTextId) {
        input.setId(editTextId);
        input.setInputType(numeric ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }

    public String getPort() {
        return input.getText().toString();
    }

    public void setPort(String port) {
        input.setText(port);
    }

    public boolean isPortValid() {
        String port = getPort();
        // An empty field is valid, leaving the port to the value in the hint.
        if (port.isEmpty()) {
            return true;
        }
        try {
            // Example: "22" gives 22 and passes; "0" and "70000" fail the range check; "abc" and
            // "99999999999", which overflows int, throw and return false.
            int value = Integer.parseInt(port);
            return value >= 1 && value <= 65535;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setInheritGroupTitle(String title) {
        // A null title clears the text and hides the line.
        from.setText(title != null ? getContext().getString(R.string.editor_from_group, title) : null);
        from.setVisibility(title != null ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        input.setEnabled(enabled);
    }
}
