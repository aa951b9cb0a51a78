/*
 * Shows the check-in terms in the generic section layout, with the title and body read as HTML
 * from the activity-scoped check-in view model.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.lanrivo.v4.utils.fromHtml
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4

/**
 * The hotel's check-in terms and conditions, on a page of their own, from the check-in fields.
 */
class CicoTermsFragment : BaseFragment() {

    companion object {
        fun newInstance(arguments: Bundle?): CicoTermsFragment = CicoTermsFragment().apply { this.arguments = arguments }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_stay_detail_section, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so this reads the terms already fetched in the
        // check-in flow.
        val terms = ViewModelProvider(requireActivity(), viewModelFactory).get(CICOCheckInViewModelV4::class.java).termsAndConditions
        // Missing terms, or a missing title or content, show as empty text instead of failing.
        view.findViewById<TextView>(R.id.tv_section_title).text = terms?.title.orEmpty().fromHtml()
        view.findViewById<TextView>(R.id.tv_section_text).text = terms?.content.orEmpty().fromHtml()
    }
}
