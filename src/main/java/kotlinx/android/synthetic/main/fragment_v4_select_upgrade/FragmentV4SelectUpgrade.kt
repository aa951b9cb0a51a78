// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_select_upgrade.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_select_upgrade

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.upgrade_offers_list get() = android.widget.ListView::class.java.cast(view?.findViewById(R.id.upgrade_offers_list))
