/*
 * Shows a full-screen key animation layout with the toolbar hidden, and wires the close image in
 * onResume, after the layout exists, so a tap finishes the activity.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import android.widget.ImageView
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.ViewIdResources

class UsingMobileKeyAnimationActivityV4 : BaseActivityV42() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideToolbar()
        setContentView(LayoutRes.activity_v4_using_key_animation)
    }

    override fun onResume() {
        super.onResume()
        findViewById<ImageView>(ViewIdResources.animationClose).setOnClickListener { finish() }
    }
}
