// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_add_on_confirmation.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_add_on_confirmation

import com.Ralmemex.hyt.R

/**
 * Reads the fragment's view, null before onCreateView returns and after onDestroyView; view?. then
 * gives null and Class.cast passes it through, so the accessor yields null rather than throwing.
 */
inline val androidx.fragment.app.Fragment.atc_confirmation get() = com.lanrivo.v4.widgets.AddonsTaxAndCallViewV4::class.java.cast(view?.findViewById(R.id.atc_confirmation))
inline val androidx.fragment.app.Fragment.rv_confirm get() = androidx.recyclerview.widget.RecyclerView::class.java.cast(view?.findViewById(R.id.rv_confirm))
inline val androidx.fragment.app.Fragment.tv_confirm_currency get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.tv_confirm_currency))
inline val androidx.fragment.app.Fragment.tv_confirm_total get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.tv_confirm_total))
inline val androidx.fragment.app.Fragment.tv_number get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.tv_number))
/**
 * Class.cast throws ClassCastException if the view under tv_phone is not a TextView; this one
 * extends Fragment, unlike the Activity accessor in the uber package.
 */
inline val androidx.fragment.app.Fragment.tv_phone get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.tv_phone))
