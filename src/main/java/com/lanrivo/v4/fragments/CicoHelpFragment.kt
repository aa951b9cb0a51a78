/*
 * Shows a help message with the hotel's support number, read from the check-in view model that is
 * shared with the activity, plus a call button that opens the dialer; the button is hidden when no
 * number is known.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4

/**
 * Help with the check-in: the hotel's number and a button that opens the dialer with it.
 */
class CicoHelpFragment : BaseFragment() {

    companion object {
        fun newInstance(arguments: Bundle?): CicoHelpFragment = CicoHelpFragment().apply { this.arguments = arguments }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_cico_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so this reads the number the check-in flow
        // already holds rather than a fresh instance.
        val phone = ViewModelProvider(requireActivity(), viewModelFactory).get(CICOCheckInViewModelV4::class.java).supportPhone
        // The message is still formatted when the number is empty; only the button hides.
        view.findViewById<TextView>(R.id.tv_help_message).text = String.format(getString(R.string.cico_help_message), phone)
        view.findViewById<MaterialButton>(R.id.btn_help_call).apply {
            // An empty number hides the button, so the dialer is never opened with a bare "tel:".
            visibility = if (phone.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))) }
        }
    }
}
