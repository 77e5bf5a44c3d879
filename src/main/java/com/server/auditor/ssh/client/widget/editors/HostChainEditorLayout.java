/*
 * Shows a host chain header as a titled value, and the current editor state decides what a tap
 * does. setHeader and setInheritedHeader write the same value view and differ only in the group
 * note. After setState(EDITABLE) a tap calls onEditClicked; in any other state it calls
 * onOnboardingRequested.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

import editors.StatefulEditor;
import editorstate.EditorState;

/**
 * Shows the chain's header, or the inherited one with "from <title>". Locked (the default), a tap
 * requests onboarding; editable, a tap asks to edit.
 */
public class HostChainEditorLayout extends LinearLayout implements StatefulEditor {

    public interface OnHostChainEditorCallback {
        void onOnboardingRequested();

        void onEditClicked();
    }

    private final TextView value;
    private final TextView note;
    private OnHostChainEditorCallback callback;
    private EditorState state = EditorState.LOCKED;

    public HostChainEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.editor_value, this);
        ((TextView) findViewById(R.id.editor_title)).setText(R.string.host_chain_editor_title);
        value = findViewById(R.id.editor_value);
        note = findViewById(R.id.editor_note);
        // The hint appears while no header text is set, for example after setHeader(null) or
        // setHeader("").
        value.setHint(R.string.host_chain_editor_none);
        setOnClickListener(v -> onTap());
    }

    public void setOnHostChainEditorCallback(OnHostChainEditorCallback callback) {
        this.callback = callback;
    }

    public void setHeader(String header) {
        value.setText(header);
        // Hides any "from" note left by an earlier setInheritedHeader.
        note.setVisibility(GONE);
    }

    public void setInheritedHeader(String header, String title) {
        value.setText(header);
        note.setText(getContext().getString(R.string.editor_from_group, title));
        note.setVisibility(VISIBLE);
    }

    @Override
    public void setState(EditorState state) {
        this.state = state;
    }

    private void onTap() {
        // With no callback set, taps do nothing in any state.
        if (callback == null) {
            return;
        }
        if (state == EditorState.EDITABLE) {
            callback.onEditClicked();
        } else {
            callback.onOnboardingRequested();
        }
    }
}
