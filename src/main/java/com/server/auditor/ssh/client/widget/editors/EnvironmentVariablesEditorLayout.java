package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;

import editors.ConfigUpdateListener;
import textinput.SimpleTextWatcher;

/**
 * A text field for the environment variables; typing reports the text to the listener. Locked,
 * the field is disabled and taps go to the layout's click listener.
 */
public class EnvironmentVariablesEditorLayout extends LinearLayout {
    private final EditText input;
    private ConfigUpdateListener listener;
    private boolean unlocked;

    public EnvironmentVariablesEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.editor_environment_variables, this);
        input = findViewById(R.id.environment_variables_input);
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                if (listener != null) {
                    listener.onEnvironmentVariablesChanged(text.toString());
                }
            }
        });
    }

    public void setConfigUpdateListener(ConfigUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the stored value without reporting it back as a change.
     */
    public void setVariables(String variables) {
        ConfigUpdateListener current = listener;
        listener = null;
        input.setText(variables);
        listener = current;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        // The variables are edited in place; nothing is opened.
    }

    public void unlock() {
        unlocked = true;
        input.setEnabled(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        input.setEnabled(enabled && unlocked);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !unlocked;
    }
}
