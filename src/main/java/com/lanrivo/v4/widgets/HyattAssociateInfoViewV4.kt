/*
 * Collects an associate's details in validated text fields and formats them into one bracketed
 * text block through InputInfoProvider. Construction inflates the layout and gives the
 * work-location field a validation rule. populateFields then reconfigures the form: it hides the
 * first-name field, relabels the others, clears that rule and shows a terms link. getInputInfo
 * reads all four fields, uppercases them and joins them with localized prefixes. isValid requires
 * every field, hidden or not, to be valid.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LocaleManager
import com.lanrivo.v4.activities.HyattWebActivityV4

class HyattAssociateInfoViewV4(
    context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), InputInfoProvider {

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_v4_hyatt_associate_info, this, true)
        // This rule is only active until populateFields runs, which sets validationRule to null.
        findViewById<ValidationEditTextV4>(R.id.associateWorkLocation)!!.setValidationRule(0, 5, context.getString(R.string.associate_work_location_validation))
    }

    fun populateFields() {
        findViewById<TextView>(R.id.hyattAssociateInfoHeader)!!.text = resources.getString(R.string.thankyou_associate_info)
        // The field is hidden, but isValid and getInputInfo still read it.
        findViewById<ValidationEditTextV4>(R.id.associateFirstName)!!.forceValidation = false
        findViewById<ValidationEditTextV4>(R.id.associateFirstName)!!.visibility = View.GONE

        // The last-name field now holds the employer, so the employer text is output after the
        // last-name prefix in getInputInfo.
        findViewById<ValidationEditTextV4>(R.id.associateLastName)!!.setHint(resources.getString(R.string.thankyou_associate_employer))
        findViewById<ValidationEditTextV4>(R.id.associateLastName)!!.errorMessage = (resources.getString(R.string.please_fill_in_fileds))
        findViewById<ValidationEditTextV4>(R.id.associateTitle)!!.setHint(resources.getString(R.string.thankyou_associate_title))
        findViewById<ValidationEditTextV4>(R.id.associateTitle)!!.errorMessage = (resources.getString(R.string.please_fill_in_fileds))
        findViewById<ValidationEditTextV4>(R.id.associateWorkLocation)!!.setHint(resources.getString(R.string.thankyou_associate_city))
        findViewById<ValidationEditTextV4>(R.id.associateWorkLocation)!!.errorMessage = (resources.getString(R.string.please_fill_in_fileds))
        findViewById<ValidationEditTextV4>(R.id.associateWorkLocation)!!.validationRule = null

        findViewById<TextView>(R.id.termAndCondition)!!.visibility = View.VISIBLE
        // A new listener is attached each time populateFields runs, replacing the earlier one.
        findViewById<TextView>(R.id.termAndCondition)!!.setOnClickListener {
            // Opens the terms page localized with the current language id
            HyattWebActivityV4.openUrl(
                    context, context.getString(R.string.terms_conditions), "type_url", String.format(
                    context.getString(R.string.healthcare_rate_terms_url),
                    LocaleManager.getLanguagesId().lowercase()))
        }
    }

    /**
     * This form has no single raw value, so callers always get an empty string.
     */
    override fun getInputInfoOnly(): String {
        return ""
    }

    /**
     * Kotlin's uppercase() is locale-invariant. For example, "jo", "acme", "rn" and "paris" give
     * "<{header} {firstPrefix}JO.{lastPrefix}ACME.{positionPrefix}RN.{locationPrefix}PARIS.>". An
     * empty field leaves just its prefix followed by ".".
     */
    override fun getInputInfo(): String {
        var associateFName = findViewById<ValidationEditTextV4>(R.id.associateFirstName)!!.text.toString()
        if(!TextUtils.isEmpty(associateFName)) {
            associateFName = associateFName.uppercase()
        }
        var associateLName = findViewById<ValidationEditTextV4>(R.id.associateLastName)!!.text.toString()
        if(!TextUtils.isEmpty(associateLName)) {
            associateLName = associateLName.uppercase()
        }
        var associateTitle = findViewById<ValidationEditTextV4>(R.id.associateTitle)!!.text.toString()
        if(!TextUtils.isEmpty(associateTitle)) {
            associateTitle = associateTitle.uppercase()
        }
        var associateLocation = findViewById<ValidationEditTextV4>(R.id.associateWorkLocation)!!.text.toString()
        if(!TextUtils.isEmpty(associateLocation)) {
            associateLocation = associateLocation.uppercase()
        }
        return """<${context.getString(R.string.friends_and_family_information)} """ +
                context.getString(R.string.employee_first_name_prefix) +
                associateFName +
                "." +
                context.getString(R.string.employee_last_name_prefix) +
                associateLName +
                "." +
                context.getString(R.string.employee_position_prefix) +
                associateTitle +
                "." +
                context.getString(R.string.employee_work_location_prefix) +
                associateLocation +
                ".>"
    }

    /**
     * All four must pass, including the first-name field that populateFields hides.
     */
    override fun isValid(): Boolean {
        return (findViewById<ValidationEditTextV4>(R.id.associateFirstName)!!.isValid
                && findViewById<ValidationEditTextV4>(R.id.associateLastName)!!.isValid
                && findViewById<ValidationEditTextV4>(R.id.associateTitle)!!.isValid
                && findViewById<ValidationEditTextV4>(R.id.associateWorkLocation)!!.isValid)
    }
}
