// Generated-code stand-in for the kotlin-android-extensions accessors of layout activity_v4_room_charges.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.activity_v4_room_charges

import com.Ralmemex.hyt.R

/**
 * Each read searches the activity's content again and yields null when this id is absent, so a
 * view used many times can be held in a local.
 */
inline val android.app.Activity.chaseCCOfferView get() = findViewById<com.Ralmemex.hyt.widgets.ChaseCreditCardOfferView>(R.id.chaseCCOfferView)
inline val android.app.Activity.content_view get() = findViewById<android.widget.LinearLayout>(R.id.content_view)
inline val android.app.Activity.date_range get() = findViewById<android.widget.TextView>(R.id.date_range)
inline val android.app.Activity.room_number get() = findViewById<android.widget.TextView>(R.id.room_number)
inline val android.app.Activity.specialOffer get() = findViewById<android.widget.LinearLayout>(R.id.specialOffer)
/**
 * Typed TextView, so a Button or other TextView subclass under total_charges would also fit.
 */
inline val android.app.Activity.total_charges get() = findViewById<android.widget.TextView>(R.id.total_charges)
