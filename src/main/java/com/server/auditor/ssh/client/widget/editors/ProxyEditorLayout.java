/*
 * A compound view inflated from editor_proxy that renders one ProxyState and reports user actions
 * to a single OnProxyEditorCallback. setProxyState redraws the value text, the origin label and
 * the remove button from the state. The remove button builds a cleared state that keeps the
 * inherited proxy, reports it, then redraws with it. setState only changes how later taps are
 * routed and never redraws.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

import editors.StatefulEditor;
import editorstate.EditorState;

/**
 * Shows the own proxy (with a remove button) or else the inherited one with "from <group>".
 * Locked (the default), a tap requests onboarding; editable, a tap asks to edit.
 */
public class ProxyEditorLayout extends LinearLayout implements StatefulEditor {

    public interface OnProxyEditorCallback {
        void onOnboardingRequested();

        void onProxyChanged(ProxyState state);

        void onEditClicked();
    }

    /**
     * Its fields are read directly by the enclosing class; title fills the editor_from_group
     * string under the value.
     */
    public static class InheritedProxy {
        private final String host;
        private final Integer port;
        private final String title;

        public InheritedProxy(String host, Integer port, String title) {
            this.host = host;
            this.port = port;
            this.title = title;
        }
    }

    /**
     * A null host means there is no own proxy, and only then is inherited consulted.
     */
    public static class ProxyState {
        private final String host;
        private final Integer port;
        private final InheritedProxy inherited;

        public ProxyState(String host, Integer port, InheritedProxy inherited) {
            this.host = host;
            this.port = port;
            this.inherited = inherited;
        }

        public String getHost() {
            return host;
        }

        public Integer getPort() {
            return port;
        }

    }

    private final TextView value;
    private final TextView from;
    private final View remove;
    private ProxyState proxyState;
    private OnProxyEditorCallback callback;
    /**
     * Starts LOCKED, so taps before any setState call request onboarding.
     */
    private EditorState state = EditorState.LOCKED;

    public ProxyEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.editor_proxy, this);
        value = findViewById(R.id.proxy_editor_value);
        from = findViewById(R.id.proxy_editor_from);
        remove = findViewById(R.id.proxy_editor_remove);
        setOnClickListener(v -> onTap());
        remove.setOnClickListener(v -> onRemove());
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
        // Ownership is decided by the host alone, so a port without a host still counts as not
        // own.
        boolean own = proxyState.host != null;
        // An inherited proxy is ignored while an own one exists, which keeps the origin label
        // hidden.
        InheritedProxy inherited = own ? null : proxyState.inherited;
        value.setText(own ? format(proxyState.host, proxyState.port)
                : inherited != null ? format(inherited.host, inherited.port) : null);
        from.setText(inherited != null ? getContext().getString(R.string.editor_from_group, inherited.title) : null);
        from.setVisibility(inherited != null ? VISIBLE : GONE);
        remove.setVisibility(own ? VISIBLE : GONE);
    }

    public void setOnProxyEditorCallback(OnProxyEditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setState(EditorState state) {
        this.state = state;
    }

    /**
     * A null port gives the bare host with no colon.
     */
    private static String format(String host, Integer port) {
        return port != null ? host + ":" + port : host;
    }

    /**
     * Without a callback a tap does nothing in either state.
     */
    private void onTap() {
        if (callback == null) {
            return;
        }
        if (state == EditorState.EDITABLE) {
            callback.onEditClicked();
        } else {
            callback.onOnboardingRequested();
        }
    }

    /**
     * Needs a prior setProxyState, since proxyState is read here. The cleared state is reported
     * before the view redraws, and keeping inherited lets the value fall back to the group's
     * proxy.
     */
    private void onRemove() {
        ProxyState cleared = new ProxyState(null, null, proxyState.inherited);
        if (callback != null) {
            callback.onProxyChanged(cleared);
        }
        setProxyState(cleared);
    }
}
