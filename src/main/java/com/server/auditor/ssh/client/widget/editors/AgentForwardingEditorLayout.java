/*
 * Edits the agentForwarding value of one SshProperties, where null means inherit from the group.
 * setConfig, setMergedConfig and clearMergedConfig each re-render from the own value and the group
 * value, and applyChanges writes the switch back to the config. Until unlock is called, the switch
 * stays disabled and touches are intercepted, whatever setEnabled receives.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.properties.SshProperties;

/**
 * A switch for agent forwarding. With no own value it shows the group's, with "from <group>".
 * Locked, the switch is disabled and taps go to the layout's click listener.
 */
public class AgentForwardingEditorLayout extends LinearLayout {
    private final Switch toggle;
    private final TextView from;
    private SshProperties config;
    /**
     * The group's value, or null when there is no group or the group leaves it unset.
     */
    private Boolean inherited;
    private boolean unlocked;

    public AgentForwardingEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.editor_agent_forwarding, this);
        toggle = findViewById(R.id.agent_forwarding_switch);
        from = findViewById(R.id.agent_forwarding_from);
    }

    public void setConfig(SshProperties config) {
        this.config = config;
        render();
    }

    public void setMergedConfig(SshProperties group, String groupTitle) {
        // group must not be null; a null value on it counts as no inherited value.
        inherited = group.getAgentForwarding();
        from.setText(getContext().getString(R.string.editor_from_group, groupTitle));
        render();
    }

    public void clearMergedConfig() {
        inherited = null;
        render();
    }

    private void render() {
        Boolean own = config != null ? config.getAgentForwarding() : null;
        boolean fromGroup = own == null && inherited != null;
        // Examples: own null and group TRUE gives the switch on with the note; own null and no
        // group value gives off with no note; own FALSE gives off regardless of the group.
        toggle.setChecked(own != null ? own : fromGroup && inherited);
        from.setVisibility(fromGroup ? VISIBLE : GONE);
    }

    /**
     * An unset value stays unset (inherited) while the switch still shows the inherited state.
     */
    public void applyChanges() {
        // Writes only when an own value exists or the switch differs from the inherited one, with
        // a missing inherited value counting as off. With own null and group TRUE, leaving the
        // switch on keeps null, while switching it off stores FALSE. An own value is never cleared
        // back to null here.
        if (config != null && (config.getAgentForwarding() != null
                || toggle.isChecked() != Boolean.TRUE.equals(inherited))) {
            config.setAgentForwarding(toggle.isChecked());
        }
    }

    public void unlock() {
        unlocked = true;
        // Enables the switch only if the layout itself is enabled.
        toggle.setEnabled(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        toggle.setEnabled(enabled && unlocked);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returns true while locked, so touches stop at this layout; returns false after unlock.
        return !unlocked;
    }
}
