/*
 * Shows one sentence naming a locked feature, picked from the request code that start passes in.
 * start also uses that code as the activity request code, so the caller's onActivityResult can
 * tell which feature it came from. No result is ever set, so the caller receives RESULT_CANCELED.
 */
package com.server.auditor.ssh.client.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.server.auditor.ssh.client.R

/**
 * Says which pro feature the request code stands for; the editors open it while pro is locked.
 */
class OnboardingActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0 and, like any code other than 100 to 103, falls into the last
        // branch.
        val feature = when (intent.getIntExtra(EXTRA_REQUEST_CODE, 0)) {
            100 -> R.string.onboarding_snippets
            101 -> R.string.onboarding_agent_forwarding
            102 -> R.string.onboarding_host_chaining
            103 -> R.string.onboarding_proxy
            else -> R.string.onboarding_environment_variables // 107
        }
        setContentView(TextView(this).apply { text = getString(R.string.onboarding_text, getString(feature)) })
    }

    companion object {
        const val EXTRA_REQUEST_CODE = "request_code"

        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, OnboardingActivity::class.java).putExtra(EXTRA_REQUEST_CODE, requestCode)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
