/*
 * Gives every editor screen the same Save and leave behaviour. onCreate turns on the options menu
 * and routes the system back press to onLeave. A tap on Save calls the subclass's onSave. Leaving
 * asks isCloseConfirmationNeeded first: if it returns true, a discard dialog must be accepted
 * before close runs onCancel and pops the fragment off the back stack.
 */
package calteria;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import androidx.activity.OnBackPressedCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.server.auditor.ssh.client.R;

import moxy.MvpAppCompatFragment;

/**
 * Base of the editor screens: a Save action in the options menu and a back press that asks before
 * discarding changes when the subclass says so.
 */
public abstract class EditorFragment extends MvpAppCompatFragment {

    /**
     * Menu.FIRST is the first id the framework leaves free for app items; onOptionsItemSelected
     * matches on it to recognise Save.
     */
    private static final int SAVE_ITEM_ID = Menu.FIRST;

    public abstract void onSave();

    public abstract void onCancel();

    public abstract boolean isCloseConfirmationNeeded();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The callback is registered with this fragment as lifecycle owner, so it intercepts back
        // presses only while this editor is active and is dropped when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onLeave();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(Menu.NONE, SAVE_ITEM_ID, Menu.NONE, R.string.save)
                .setIcon(R.drawable.ic_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the tap, so Save is not passed on to the superclass or other
        // handlers.
        if (item.getItemId() == SAVE_ITEM_ID) {
            onSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps a form in a ScrollView so long editors can scroll; the passed view becomes its only
     * child and must not already have a parent.
     */
    protected View createContentView(View view) {
        ScrollView scrollView = new ScrollView(view.getContext());
        scrollView.addView(view);
        return scrollView;
    }

    private void onLeave() {
        if (isCloseConfirmationNeeded()) {
            new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.discard_changes)
                    .setPositiveButton(R.string.discard, (dialog, which) -> close())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            close();
        }
    }

    private void close() {
        // onCancel runs before the pop, while the fragment is still attached, so subclass cleanup
        // can still reach the host activity.
        onCancel();
        getParentFragmentManager().popBackStack();
    }
}
