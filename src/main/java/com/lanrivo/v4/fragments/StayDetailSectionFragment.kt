package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.utils.fromHtml

/**
 * One section of a stay's details on a page of its own: its title and its text (the hotel's
 * text may be HTML).
 */
class StayDetailSectionFragment : BaseFragment() {

    companion object {
        const val TITLE_KEY = "section_title"
        const val TEXT_KEY = "section_text"

        fun newInstance(arguments: Bundle?): StayDetailSectionFragment =
            StayDetailSectionFragment().apply { this.arguments = arguments }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_stay_detail_section, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_section_title).text = arguments?.getString(TITLE_KEY)
        view.findViewById<TextView>(R.id.tv_section_text).text = arguments?.getString(TEXT_KEY).orEmpty().fromHtml()
    }
}
