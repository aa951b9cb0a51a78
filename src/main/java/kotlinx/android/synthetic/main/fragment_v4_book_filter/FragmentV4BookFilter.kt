// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_book_filter.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_book_filter

import com.Ralmemex.hyt.R

/**
 * Null before onCreateView returns and after onDestroyView, since view?. short-circuits and
 * Class.cast passes null through.
 */
inline val androidx.fragment.app.Fragment.checkinLayout get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.checkinLayout))
inline val androidx.fragment.app.Fragment.checkinLogo get() = android.widget.ImageView::class.java.cast(view?.findViewById(R.id.checkinLogo))
/**
 * Each read searches the fragment's view tree again; nothing is cached, so a view used in a loop
 * can be held in a local.
 */
inline val androidx.fragment.app.Fragment.chromecastCountTv get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.chromecastCountTv))
inline val androidx.fragment.app.Fragment.chromecastDesc get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.chromecastDesc))
inline val androidx.fragment.app.Fragment.chromecastLogo get() = android.widget.ImageView::class.java.cast(view?.findViewById(R.id.chromecastLogo))
inline val androidx.fragment.app.Fragment.chromecastTitle get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.chromecastTitle))
/**
 * Class.cast checks the class at run time: if mKeyCountTv in the layout is not a TextView or
 * subclass, reading this throws ClassCastException.
 */
inline val androidx.fragment.app.Fragment.mKeyCountTv get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.mKeyCountTv))
inline val androidx.fragment.app.Fragment.mKeyDesc get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.mKeyDesc))
/**
 * A layout container typed LinearLayout; a subclass also passes the cast.
 */
inline val androidx.fragment.app.Fragment.mKeyLayout get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.mKeyLayout))
inline val androidx.fragment.app.Fragment.mKeyLogo get() = android.widget.ImageView::class.java.cast(view?.findViewById(R.id.mKeyLogo))
/**
 * Class.cast returns a platform type, so Kotlin accepts use without a null check although the
 * value is null whenever the fragment has no view.
 */
inline val androidx.fragment.app.Fragment.mKeySelect get() = android.widget.ImageView::class.java.cast(view?.findViewById(R.id.mKeySelect))
inline val androidx.fragment.app.Fragment.mKeyTitle get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.mKeyTitle))
inline val androidx.fragment.app.Fragment.onlineCheckinCountTv get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.onlineCheckinCountTv))
inline val androidx.fragment.app.Fragment.onlineCheckinDesc get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.onlineCheckinDesc))
/**
 * Being inline, the getter body is copied into each call site, so changing its type needs the
 * callers recompiled.
 */
inline val androidx.fragment.app.Fragment.onlineCheckinSelect get() = android.widget.ImageView::class.java.cast(view?.findViewById(R.id.onlineCheckinSelect))
inline val androidx.fragment.app.Fragment.onlineCheckinTitle get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.onlineCheckinTitle))
