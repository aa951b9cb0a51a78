// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_view_all_tiers.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_view_all_tiers

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.recyclerView get() = androidx.recyclerview.widget.RecyclerView::class.java.cast(view?.findViewById(R.id.recyclerView))
