package com.server.auditor.ssh.client.widget.sharingmodeselector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * A switch between own credentials (off) and a keychain identity (on). A tap goes to the
 * callback; the checked state is then set from the editor's state.
 */
public class CredentialsModeSelectorView extends Switch {

    public interface OnCredentialsModeSelectorCallback {
        void onCredentialsModeClicked();
    }

    public CredentialsModeSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCredentialsModeSelectorCallback(OnCredentialsModeSelectorCallback callback) {
        setOnClickListener(callback == null ? null : v -> callback.onCredentialsModeClicked());
    }
}
