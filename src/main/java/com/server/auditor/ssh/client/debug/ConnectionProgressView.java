/*
 * Each method is its own AddToEndSingle command. Showing state 1 and then state 2 keeps both in
 * the view state, and a replay runs them in order, so the latest state's text ends up shown.
 */
package com.server.auditor.ssh.client.debug;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

/**
 * The connection-progress prototype screen: an initial view and nine states.
 */
public interface ConnectionProgressView extends MvpView {

    @AddToEndSingle
    void initView();

    @AddToEndSingle
    void showFirstState();

    @AddToEndSingle
    void showSecondState();

    @AddToEndSingle
    void showThirdState();

    @AddToEndSingle
    void showFourthState();

    @AddToEndSingle
    void showFifthState();

    @AddToEndSingle
    void showSixthState();

    @AddToEndSingle
    void showSeventhState();

    @AddToEndSingle
    void showEighthState();

    @AddToEndSingle
    void showNinthState();
}
