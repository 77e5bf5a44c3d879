/*
 * Debug screen for the connection-progress presenter. Each tap on the button calls the presenter
 * method for the next state in turn. The view callbacks write "state N" into one text view, and
 * initView shows the initial text. The position is a plain field, not saved state, so a recreated
 * fragment starts again from the first state.
 */
package com.server.auditor.ssh.client.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

import moxy.MvpAppCompatFragment;
import moxy.presenter.InjectPresenter;

/**
 * Debug screen for the connection-progress prototype: "Next state" walks the presenter through
 * the nine states in order, then starts over.
 */
public class ConnectionProgressFragment extends MvpAppCompatFragment implements ConnectionProgressView {

    /**
     * Created and attached by Moxy, not by this class.
     */
    @InjectPresenter
    ConnectionProgressPrototypePresenter presenter;

    private TextView status;
    /**
     * Index into the states array, 0 to 8, and 0 on a new fragment.
     */
    private int nextState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.connection_progress_fragment, container, false);
        status = view.findViewById(R.id.connection_progress_status);
        view.findViewById(R.id.connection_progress_next).setOnClickListener(v -> showNextState());
        return view;
    }

    private void showNextState() {
        // The array order matches the method names, so index i runs the (i + 1)th state.
        Runnable[] states = {presenter::showFirstState, presenter::showSecondState, presenter::showThirdState,
                presenter::showFourthState, presenter::showFifthState, presenter::showSixthState,
                presenter::showSeventhState, presenter::showEighthState, presenter::showNinthState};
        states[nextState].run();
        // Wraps around after the last entry: at index 8 the ninth state runs and the index becomes
        // (8 + 1) % 9 = 0.
        nextState = (nextState + 1) % states.length;
    }

    private void showState(int number) {
        // The status text is built from a string resource formatted with the state number.
        status.setText(getString(R.string.connection_progress_state, number));
    }

    @Override
    public void initView() {
        // Writes into the view found in onCreateView.
        status.setText(R.string.connection_progress_initial);
    }

    @Override
    public void showFirstState() {
        showState(1);
    }

    @Override
    public void showSecondState() {
        showState(2);
    }

    @Override
    public void showThirdState() {
        showState(3);
    }

    @Override
    public void showFourthState() {
        showState(4);
    }

    @Override
    public void showFifthState() {
        showState(5);
    }

    @Override
    public void showSixthState() {
        showState(6);
    }

    @Override
    public void showSeventhState() {
        showState(7);
    }

    @Override
    public void showEighthState() {
        showState(8);
    }

    @Override
    public void showNinthState() {
        showState(9);
    }
}
