package com.lanrivo.v4.activities

import android.os.Bundle

/**
 * Activity immediately finishes upon launch.
 */
class FinishingActivity : BaseActivity() {
    /**
     * The base onCreate still runs first, so the alert registry is registered before finishing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    /**
     * Loading calls do nothing, since the screen closes at once.
     */
    override fun showLoading() {
        // no loader
    }

    override fun dismissLoading() {
        // no loader
    }
}
