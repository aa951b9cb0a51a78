// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_rebook_hotels.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_rebook_hotels

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.noStays get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.noStays))
inline val androidx.fragment.app.Fragment.rv_rebook get() = androidx.recyclerview.widget.RecyclerView::class.java.cast(view?.findViewById(R.id.rv_rebook))
/**
 * Class.cast(null) returns null without a type check, so a missing view never throws here; only a
 * view of another class does.
 */
inline val androidx.fragment.app.Fragment.srl_rebook get() = com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout::class.java.cast(view?.findViewById(R.id.srl_rebook))
/**
 * Called on a fragment whose layout lacks this id, it returns null even though the name is in
 * scope through the import.
 */
inline val androidx.fragment.app.Fragment.unRetrieveMsgLay get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.unRetrieveMsgLay))
inline val androidx.fragment.app.Fragment.unRetrieveMsgTv get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.unRetrieveMsgTv))
