/*
 * Drives a debug view through nine fixed connection-progress states: each public method launches a
 * coroutine that sends one matching command to the view state, and the view is set up once when
 * first attached.
 */
package com.server.auditor.ssh.client.debug

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ConnectionProgressPrototypePresenter : MvpPresenter<ConnectionProgressView>() {

    fun showFirstState() {
        // Runs in presenterScope, so the command is cancelled with the presenter rather than
        // outliving it.
        presenterScope.launch { viewState.showFirstState() }
    }

    fun showSecondState() {
        presenterScope.launch { viewState.showSecondState() }
    }

    fun showThirdState() {
        presenterScope.launch { viewState.showThirdState() }
    }

    fun showFourthState() {
        presenterScope.launch { viewState.showFourthState() }
    }

    fun showFifthState() {
        presenterScope.launch { viewState.showFifthState() }
    }

    fun showSixthState() {
        presenterScope.launch { viewState.showSixthState() }
    }

    fun showSeventhState() {
        presenterScope.launch { viewState.showSeventhState() }
    }

    fun showEighthState() {
        presenterScope.launch { viewState.showEighthState() }
    }

    fun showNinthState() {
        presenterScope.launch { viewState.showNinthState() }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Moxy calls onFirstViewAttach once per presenter, so a recreated view that reattaches
        // does not get initView again.
        viewState.initView()
    }

}
