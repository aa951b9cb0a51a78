/*
 * Inflates the trusted traveler payment layout through data binding and keeps the binding in
 * fragmentBinding. The fragment holds no other state, and newInstance only stores the given
 * arguments.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.Ralmemex.hyt.R
import app.databinding.CreditCardInputBinding as FragmentV4TrustedTravelerPaymentBinding

class TrustedTravelerPaymentFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so reading it before then throws because it is lateinit.
     */
    lateinit var fragmentBinding: FragmentV4TrustedTravelerPaymentBinding

    companion object {
        fun newInstance(extras: Bundle?): TrustedTravelerPaymentFragment {
            return TrustedTravelerPaymentFragment().apply {
                arguments = extras
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_v4_trusted_traveler_payment, container, false) as FragmentV4TrustedTravelerPaymentBinding
        // Setting the lifecycle owner lets LiveData-based binding expressions in the layout
        // refresh on their own; without it they stay at their first values.
        fragmentBinding.lifecycleOwner = this
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
