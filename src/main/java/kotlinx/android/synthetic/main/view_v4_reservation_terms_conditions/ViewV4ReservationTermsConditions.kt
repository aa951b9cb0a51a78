// Stand-in for the kotlin-android-extensions synthetic accessors of layout view_v4_reservation_terms_conditions (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.view_v4_reservation_terms_conditions.view

import android.view.View
import com.Ralmemex.hyt.R

val View.cancellationPolicyTV
    get() = findViewById<android.widget.TextView>(R.id.cancellationPolicyTV)

val View.cancellationPolicyDetailTV
    get() = findViewById<android.widget.TextView>(R.id.cancellationPolicyDetailTV)

val View.depositPolicyTV
    get() = findViewById<android.widget.TextView>(R.id.depositPolicyTV)

val View.depositPolicyDetailTV
    get() = findViewById<android.widget.TextView>(R.id.depositPolicyDetailTV)

val View.accept
    get() = findViewById<android.widget.CheckBox>(R.id.accept)

val View.acceptInfo
    get() = findViewById<android.widget.TextView>(R.id.acceptInfo)

val View.mustAcceptMsg
    get() = findViewById<android.widget.TextView>(R.id.mustAcceptMsg)

val View.layAcceptInfo2
    get() = findViewById<android.widget.LinearLayout>(R.id.layAcceptInfo2)

val View.accept2
    get() = findViewById<android.widget.CheckBox>(R.id.accept2)

val View.acceptInfo2
    get() = findViewById<android.widget.TextView>(R.id.acceptInfo2)

val View.mustAcceptMsg2
    get() = findViewById<android.widget.TextView>(R.id.mustAcceptMsg2)
