package com.lanrivo.v4.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4

/**
 * The last step of the check-in without the enhanced flow, which the card screen and the details
 * screen go on to (its class is not in the first commit): it sends the check-in with what the steps
 * before stored (arrival time, card on file or not, the details); the host shows the result. No card
 * is entered here: the check-in request has no card fields.
 */
class AddCreditCardFragment : Fragment() {

    companion object {
        fun newInstance(bundle: Bundle?): AddCreditCardFragment = AddCreditCardFragment().apply { arguments = bundle ?: Bundle() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the host's view model, made by its factory, holds the request
        if (savedInstanceState == null) ViewModelProvider(requireActivity()).get(CICOCheckInViewModelV4::class.java).checkIn()
    }
}
