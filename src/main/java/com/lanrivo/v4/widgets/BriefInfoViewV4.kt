/*
 * Shows an account's name, address, phone and e-mail from an inflated layout. The e-mail appears
 * either read-only with an edit button or as a validating input field. setData fills the text
 * views from MyAccountInfo and picks which e-mail widget is visible. isEmailValid and
 * getInputEmail then read whichever widget setData left visible, so their answers depend on
 * setData having run with an address. hideDetails collapses the name and address rows, and
 * setListeners wires the two edit buttons.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.Ralmemex.hyt.LayoutResources
import app.resources.StringResources
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.display.getDisplayName

class BriefInfoViewV4 : ConstraintLayout {

    /**
     * Only the XML constructor exists, so the view is built by layout inflation. The child layout
     * is attached to this view during construction, so the findViewById calls below can resolve.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(LayoutResources.view_v4_brief_info_view, this)
    }

    /**
     * A null listener leaves any listener already on the address button in place rather than
     * clearing it.
     */
    private fun setEditAddressListener(l: OnClickListener?) {
        if (l != null) {
            findViewById<MaterialButton>(ViewIdResources.editAddress)!!.setOnClickListener(l)
        }
    }

    private fun setEditEmailListener(l: OnClickListener?) {
        l?.let {
            findViewById<MaterialButton>(ViewIdResources.editEmail)!!.setOnClickListener(l)
        }
    }

    // A stored e-mail that is shown and editable counts as valid; otherwise the input field decides.
    val isEmailValid: Boolean
        get() = if (findViewById<TextView>(ViewIdResources.email).visibility == View.VISIBLE &&
            findViewById<MaterialButton>(ViewIdResources.editEmail).visibility == View.VISIBLE) {
            true
        } else {
            findViewById<ValidationEditTextV4>(ViewIdResources.inputEmail).isValid
        }

    /**
     * The e-mail listener parameter is non-null, so the e-mail edit button always gets the given
     * listener.
     */
    fun setListeners(listener: OnClickListener?, editEmailListener: OnClickListener) {
        setEditAddressListener(listener)
        setEditEmailListener(editEmailListener)
    }

    /**
     * The e-mail row is left alone. setData later makes the two address lines and the phone row
     * visible again when they have text, but it never sets the name, edit-address button or city
     * row back to visible.
     */
    fun hideDetails() {
        findViewById<TextView>(ViewIdResources.fullName).visibility = View.GONE
        findViewById<TextView>(ViewIdResources.address1).visibility = View.GONE
        findViewById<MaterialButton>(ViewIdResources.editAddress).visibility = View.GONE
        findViewById<TextView>(ViewIdResources.address2).visibility = View.GONE
        findViewById<TextView>(ViewIdResources.cityZipCode).visibility = View.GONE
        findViewById<TextView>(ViewIdResources.phoneNumber).visibility = View.GONE
    }

    /**
     * After setData with a non-empty stored e-mail the input is GONE, so the stored text is
     * returned. With an empty one the input is VISIBLE and the typed text is returned.
     */
    fun getInputEmail():String {
        return if (findViewById<ValidationEditTextV4>(ViewIdResources.inputEmail).visibility == View.VISIBLE) {
            findViewById<ValidationEditTextV4>(ViewIdResources.inputEmail).getText()
        } else {
            findViewById<TextView>(ViewIdResources.email).getText().toString()
        }
    }

    /**
     * A null account or a null address changes nothing. The phone and e-mail sections sit inside
     * the address check, so they are refreshed only when an address is present.
     */
    fun setData(myAccountInfo: MyAccountInfo?) {
        if (myAccountInfo != null) {
            findViewById<TextView>(ViewIdResources.fullName).text = myAccountInfo.getDisplayName()
            val address = myAccountInfo.address

            if(address != null) {
                // TextUtils.isEmpty treats null and "" alike, so a missing line hides its row.
                if (!TextUtils.isEmpty(address.line1)) {
                    findViewById<TextView>(ViewIdResources.address1).text = address.line1
                    findViewById<TextView>(ViewIdResources.address1).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(ViewIdResources.address1).visibility = View.GONE
                }

                if (!TextUtils.isEmpty(address.line2)) {
                    findViewById<TextView>(ViewIdResources.address2).text = address.line2
                    findViewById<TextView>(ViewIdResources.address2).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(ViewIdResources.address2).visibility = View.GONE
                }
                // A non-empty state picks format1 with city, state and zip. Otherwise a city with
                // an empty zip shows just the city, a city with a zip uses format2, and no state
                // and no city hides the row.
                if (!TextUtils.isEmpty(address.state)) {
                    findViewById<TextView>(ViewIdResources.cityZipCode).text = String.format(
                        context.getString(StringResources.city_and_zip_format1),
                        address.city,
                        address.state,
                        address.zip
                    )
                } else if (!TextUtils.isEmpty(address.city)) {
                    findViewById<TextView>(ViewIdResources.cityZipCode).text =
                        if (TextUtils.isEmpty(address.zip)) {
                            address.city
                        } else {
                            String.format(
                                context.getString(StringResources.city_and_zip_format2),
                                address.city,
                                address.zip
                            )
                        }
                } else {
                    findViewById<TextView>(ViewIdResources.cityZipCode).visibility = View.GONE
                }

                if (!TextUtils.isEmpty(myAccountInfo.telephone)) {
                    findViewById<TextView>(ViewIdResources.phoneNumber).text = myAccountInfo.telephone
                    findViewById<TextView>(ViewIdResources.phoneNumber).visibility = View.VISIBLE
                } else {
                    // Unlike the city line, the phone line is made visible again when a number is
                    // present.
                    findViewById<TextView>(ViewIdResources.phoneNumber).visibility = View.GONE
                }
                // A non-empty e-mail shows it read-only with the edit button and hides the input
                // with forceValidation off. An empty one flips all of these, so exactly one e-mail
                // widget ends up visible.
                if (!TextUtils.isEmpty(myAccountInfo.email)) {
                    findViewById<TextView>(ViewIdResources.email).visibility = View.VISIBLE
                    findViewById<MaterialButton>(ViewIdResources.editEmail).visibility = View.VISIBLE
                    findViewById<ValidationEditTextV4>(ViewIdResources.inputEmail).visibility = View.GONE
                    findViewById<ValidationEditTextV4>(ViewIdResources.inputEmail).forceValidation = false
                    findViewById<TextView>(ViewIdResources.email).text = myAccountInfo.email
                } else {
                    findViewById<TextView>(ViewIdResources.email).visibility = View.GONE
                    findViewById<MaterialButton>(ViewIdResources.editEmail).visibility = View.GONE
                    findViewById<ValidationEditTextV4>(ViewIdResources.inputEmail).forceValidation = true
                    findViewById<ValidationEditTextV4>(ViewIdResources.inputEmail).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Created lazily on first lookup; it holds only ids that resolved to a view.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Looks up a child view by id and remembers it for later lookups.
    fun findCachedView(i: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        var view: View? = cache[i]
        // A miss is not stored, so an id with no matching view is searched again on every call.
        if (view == null) {
            view = findViewById(i)
            view?.let {
                cache[i] = it
            }
        }
        return view
    }
}
