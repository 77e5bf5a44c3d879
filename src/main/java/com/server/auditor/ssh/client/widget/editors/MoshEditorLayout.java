/*
 * Edits the Mosh settings as one value object. setMoshState spreads a MoshState over the switch
 * and the command field, and getMoshProperties builds a new one from them. The inherited group
 * values passed in are kept and returned unchanged, so a round trip through the editor keeps them.
 * When the group supplies a server command, it becomes the field's hint and the group line
 * appears; otherwise a default hint is used and the line is hidden.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

/**
 * The Mosh switch and server command, with a "learn more" link. A group's server command is
 * shown as the field's hint with "from <group>".
 */
public class MoshEditorLayout extends LinearLayout {

    public interface OnMoshEditorCallback {
        void onLearnMoreClicked();
    }

    /**
     * Group values passed along with the state; serverCommand and title drive the hint and the
     * group line.
     */
    public static class InheritedMosh {
        private final boolean useMosh;
        private final String serverCommand;
        private final String title;

        public InheritedMosh(boolean useMosh, String serverCommand, String title) {
            this.useMosh = useMosh;
            this.serverCommand = serverCommand;
            this.title = title;
        }
    }

    public static class MoshState {
        private final boolean useMosh;
        private final String serverCommand;
        /**
         * Null when nothing is inherited.
         */
        private final InheritedMosh inherited;

        public MoshState(boolean useMosh, String serverCommand, InheritedMosh inherited) {
            this.useMosh = useMosh;
            this.serverCommand = serverCommand;
            this.inherited = inherited;
        }

        public boolean isUseMosh() {
            return useMosh;
        }

        public String getServerCommand() {
            return serverCommand;
        }
    }

    private final Switch toggle;
    private final EditText command;
    private final TextView from;
    private final TextView learnMore;
    /**
     * Kept from the last setMoshState so that getMoshProperties can return it.
     */
    private InheritedMosh inherited;
    private OnMoshEditorCallback callback;

    public MoshEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.editor_mosh, this);
        toggle = findViewById(R.id.mosh_switch);
        command = findViewById(R.id.mosh_command);
        from = findViewById(R.id.mosh_from);
        learnMore = findViewById(R.id.mosh_learn_more);
        learnMore.setOnClickListener(v -> {
            if (callback != null) {
                callback.onLearnMoreClicked();
            }
        });
    }

    public MoshState getMoshProperties() {
        String text = command.getText().toString();
        // An empty field becomes a null command. Example: with the field cleared and a group
        // command set, serverCommand is null and the field hints the group's command.
        return new MoshState(toggle.isChecked(), text.isEmpty() ? null : text, inherited);
    }

    public void setMoshState(MoshState state) {
        inherited = state.inherited;
        toggle.setChecked(state.useMosh);
        command.setText(state.serverCommand);
        // A group whose serverCommand is null does not count, so no "from" line shows for it.
        boolean fromGroup = inherited != null && inherited.serverCommand != null;
        if (fromGroup) {
            command.setHint(inherited.serverCommand);
            from.setText(getContext().getString(R.string.editor_from_group, inherited.title));
        } else {
            command.setHint(R.string.mosh_editor_command_hint);
        }
        from.setVisibility(fromGroup ? VISIBLE : GONE);
    }

    public void setOnMoshEditorCallback(OnMoshEditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Child views are disabled one by one, since disabling the LinearLayout alone does not
        // reach its children.
        toggle.setEnabled(enabled);
        command.setEnabled(enabled);
        learnMore.setEnabled(enabled);
    }
}
