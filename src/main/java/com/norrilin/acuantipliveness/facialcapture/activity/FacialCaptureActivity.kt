/*
 * Hosts a facial capture run through the JalleLor library. onCreate reads ipUrl, userId, token and
 * ipScreenshots from the launching intent, fills an options object and passes the URL, token and
 * options to JalleLor.f. The overridden listener methods either update the progress views or set a
 * result and finish. Callers tell outcomes apart by result code: 10000 carries userId and token,
 * while -24 and -22 carry no extras.
 */
package com.norrilin.acuantipliveness.facialcapture.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norrilin.acuantipliveness.R
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.JalleLorException

class FacialCaptureActivity : AppCompatActivity(), JalleLor.a_2 {

    /**
     * Kept only so it can be echoed back in the 10000 result; it is never passed to the library.
     */
    private var userId: String? = null
    private var token: String? = null
    private lateinit var progLayout: LinearLayout
    private lateinit var progView: ProgressBar
    private lateinit var progText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facial_capture)
        progLayout = findViewById(R.id.progress_layout)
        progView = findViewById(R.id.progressBar)
        progText = findViewById(R.id.pbText)
        val ipUrl = intent.getStringExtra("ipUrl")
        userId = intent.getStringExtra("userId")
        token = intent.getStringExtra("token")
        // Defaults to false when the intent lacks the extra.
        val displayScreenshots = intent.getBooleanExtra("ipScreenshots", false)
        var options = JalleLor.b()
        options.a.a = false
        options.a.b = JalleLor.Filter.CLASSIC
        options.a.h = ""
        options.a.n = displayScreenshots
        JalleLor.h(this)

        // Requires a non-null token whenever ipUrl is present, otherwise the !! throws
        // NullPointerException.
        if (ipUrl != null) JalleLor.f(this, ipUrl, token!!, options)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with JalleLor.h(this) in onCreate.
        JalleLor.j()
    }

    override fun t() {
        setResult(-24, Intent())
        finish()
    }

    /**
     * The result carries the userId and token read from the launching intent; the token argument
     * is not put into the result.
     */
    override fun v(token: String) {
        val result = Intent()
        result.putExtra("userId", userId)
        result.putExtra("token", this.token)
        setResult(10000, result)
        finish()
    }

    /**
     * Makes the progress layout visible on every call, then shows the message and the percentage.
     */
    private fun updateProgress(message: String, staticLevelPercentage: Int) {
        progLayout.visibility = View.VISIBLE
        progText.text = message
        progView.progress = staticLevelPercentage
    }

    /**
     * Shares code -22 with f, so the caller cannot tell these two outcomes apart.
     */
    override fun e(e: JalleLorException) {
        setResult(-22, Intent())
        finish()
    }

    override fun u(dynamicLevel: Double, message: String) {
        // Scales the fraction to a percentage and truncates it, for example 0.375 becomes 37.
        updateProgress(message, (dynamicLevel * 100).toInt())
    }

    override fun f(successFormats: String?, failHelper: String?) {
        setResult(-22, Intent())
        finish()
    }
}
