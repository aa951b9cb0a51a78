/*
 * Shows the last screen of the mobile-key setup, with a single button that records a done event
 * through the injected analytics object and then finishes the host activity.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.mobilekey.setting.resources.R
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.analytics.MkeyAuthorizationAnalytics

class MobileKeySettingDoneFragmentV4 : BaseFragment() {

    companion object {
        fun newInstance() = MobileKeySettingDoneFragmentV4()
    }

    /**
     * lateinit, so it must be injected before the button is tapped, or the click throws.
     */
    lateinit var mobileKeySettingPasscodeAnalyticsControllerV4: MkeyAuthorizationAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_v4_mobilekeysetting_done, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.allSetBtn).setOnClickListener {
            mobileKeySettingPasscodeAnalyticsControllerV4.trackDone()
            // Finishes the whole host activity rather than popping this fragment; the !! throws if
            // the fragment is detached when the click arrives.
            this@MobileKeySettingDoneFragmentV4.activity!!.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
