// Generated-code stand-in for the kotlin-android-extensions accessors of layout benefit_v4_dialog_view.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.benefit_v4_dialog_view.view

import com.Ralmemex.hyt.R

inline val android.view.View.iv_close get() = findViewById<android.widget.ImageView>(R.id.iv_close)
inline val android.view.View.wv_benefit get() = findViewById<android.webkit.WebView>(R.id.wv_benefit)
