package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4

/**
 * The check-in of a hotel without the enhanced flow: the guest picks an arrival time among the
 * half hours still ahead today (the hotel's estimate first) and goes on to the card screen; the
 * host shows the check-in's result (CICOCheckInActivityV4 observes checkInResult).
 */
class EtaFragment : BaseFragment() {

    companion object {
        fun newInstance(arguments: Bundle?): EtaFragment = EtaFragment().apply { this.arguments = arguments }
    }

    private lateinit var viewModel: CICOCheckInViewModelV4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared with the host, which reads the stay it was opened with into this view model.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(CICOCheckInViewModelV4::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_cico_eta, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_eta_property).text = viewModel.propertyDisplayName
        val times = viewModel.getFutureTimeOptions()
        val spinner = view.findViewById<Spinner>(R.id.sp_eta_time)
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, times)
        times.indexOf(viewModel.getEtaDisplayTime()).takeIf { it >= 0 }?.let { spinner.setSelection(it) }
        view.findViewById<MaterialButton>(R.id.btn_eta_check_in).setOnClickListener {
            viewModel.checkInRequestFields.eta = spinner.selectedItem as String?
            // on to the card screen, which goes on to the details the hotel requires
            (activity as? BundleCallback)?.onResult(Bundle().apply {
                putString("target_fragment_name", CreditCardFragment::class.java.name)
            })
        }
    }
}
