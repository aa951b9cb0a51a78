// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_add_on_confirmation.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_add_on_confirmation

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.atc_confirmation: com.lanrivo.v4.widgets.AddonsTaxAndCallViewV4 get() = requireView().findViewById<com.lanrivo.v4.widgets.AddonsTaxAndCallViewV4>(R.id.atc_confirmation)!!
inline val androidx.fragment.app.Fragment.rv_confirm: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_confirm)!!
inline val androidx.fragment.app.Fragment.tv_confirm_currency: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tv_confirm_currency)!!
inline val androidx.fragment.app.Fragment.tv_confirm_total: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tv_confirm_total)!!
inline val androidx.fragment.app.Fragment.tv_number: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tv_number)!!
inline val androidx.fragment.app.Fragment.tv_phone: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tv_phone)!!
