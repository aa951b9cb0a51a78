/*
 * Shows a fixed page of steps for using a mobile key and starts the animation activity when the
 * usingKeyAnimation view is tapped.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Ralmemex.hyt.R
import com.lanrivo.v4.activities.UsingMobileKeyAnimationActivityV4

/**
 * The steps of using a mobile key at the door; the last line opens the animation of it.
 */
class UsingMobileKeyFragmentFactory : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_v4_using_mobile_key, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.usingKeyAnimation).setOnClickListener {
            startActivity(Intent(context, UsingMobileKeyAnimationActivityV4::class.java))
        }
    }

    companion object {
        /**
         * Takes no arguments, because the fragment reads none.
         */
        fun newInstance() = UsingMobileKeyFragmentFactory()
    }
}
