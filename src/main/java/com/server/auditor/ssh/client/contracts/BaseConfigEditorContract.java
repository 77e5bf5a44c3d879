/*
 * Moxy view contract shared by the config editors. Identity layout visibility keeps only the
 * latest call for replay, while the PIN request and key picker run once.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface BaseConfigEditorContract extends MvpView {

    @AddToEndSingle
    void hideIdentityLayout();

    @AddToEndSingle
    void showIdentityLayout();

    @OneExecution
    void requestPin();

    @OneExecution
    void openKeyPicker(Long keyId, boolean hasOtherReferences);
}
