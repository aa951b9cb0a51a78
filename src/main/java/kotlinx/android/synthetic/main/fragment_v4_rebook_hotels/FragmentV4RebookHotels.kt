// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_rebook_hotels.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_rebook_hotels

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.noStays: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.noStays)!!
inline val androidx.fragment.app.Fragment.rv_rebook: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_rebook)!!
inline val androidx.fragment.app.Fragment.srl_rebook: com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout get() = requireView().findViewById<com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout>(R.id.srl_rebook)!!
inline val androidx.fragment.app.Fragment.unRetrieveMsgLay: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.unRetrieveMsgLay)!!
inline val androidx.fragment.app.Fragment.unRetrieveMsgTv: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.unRetrieveMsgTv)!!
