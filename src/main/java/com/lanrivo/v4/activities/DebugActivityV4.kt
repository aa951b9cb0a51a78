/*
 * Shows a debug screen bound to an EventViewModel and reacts to its two events. The primary event
 * starts the trusted traveler screen with a null argument. The secondary event opens this app's
 * page in the system app settings. The view model is created lazily from the base class factory on
 * first access, which happens while the layout is being bound.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.ViewModelBaseBinding
import com.Ralmemex.hyt.R
import com.lanrivo.v4.viewmodels.EventViewModel

class DebugActivityV4 : BaseActivityV4() {

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, DebugActivityV4::class.java)
    }

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(EventViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
        DataBindingUtil.setContentView<ViewModelBaseBinding>(this, R.layout.activity_debug)
                .also { it.viewModel = viewModel }

        viewModel.primaryEvent.observe(this, Observer {
            startActivity(TrustedTravelerActivityV4.createIntent(this@DebugActivityV4, null))
        })

        viewModel.secondaryEvent.observe(this, Observer {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package: scheme URI names this app, so the details-settings action knows which
            // app's page to open.
            val uri = Uri.parse("package:$packageName")
            intent.data = uri
            startActivity(intent)
        })
    }
}
