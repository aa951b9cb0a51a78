/*
 * Collects the passport number and date of birth that the shared check-in view model lists as
 * required, checks them, stores them on the check-in request, and asks the host activity to move
 * to the card step. onViewCreated hides both inputs, then shows and sets up each one named in the
 * required-field list. The next button and the keyboard action both lead into validateAndContinue.
 * The host must implement BundleCallback; it is captured in onAttach and cleared in onDetach.
 * Typed text is kept in the arguments bundle so it can be put back when view state is restored.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.restservice.model.cico.AdditionalRequiredField
import com.Ralmemex.hyt.restservice.model.cico.RequiredField
import com.Ralmemex.hyt.utils.DatePickerHelper
import com.Ralmemex.hyt.widgets.ValidationLayout
import com.lanrivo.v4.utils.KeyEventUtils
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.fragment_v4_cico_additional_details.*
import org.joda.time.DateTime

class CheckInAdditionalDetailsFragment : BaseFragment() {

    /**
     * Scoped to the activity, so every fragment in the same activity shares checkInRequestFields
     * and cancelRequests with this one.
     */
    lateinit var viewModel: CICOCheckInViewModelV4
    private var listener: BundleCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            activity!!,
            viewModelFactory
        )[CICOCheckInViewModelV4::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val map = hashMapOf<String, String>("page_name" to "CheckIn:AdditionalInformation:MobileApp")
        hyattAnalyticsManager.trackData(map)
        return inflater.inflate(R.layout.fragment_v4_cico_additional_details,
            container, false)
    }

    /**
     * Passed as the picker's last argument, formatted yyyy-MM-dd with English digits whatever the
     * app language.
     */
    private fun getEighteenYearsAgoDate(): String {
        return DateTime.now()
            .minusYears(18)
            .toString("yyyy-MM-dd", Locale.ENGLISH)
    }

    /**
     * Parses the displayed date with the localized day-month-year pattern and reformats it in
     * English; unparseable or empty text yields an empty string, which blocks submission.
     */
    private fun formatDobAs(format: String): String {
        val locale = LocaleManager.getCurrentLocale() ?: Locale.ENGLISH
        val dob: String = vetDOB.text
        // The pattern comes from a localized resource and is parsed in the app locale, so it must
        // match what the picker writes into vetDOB.
        val dateFormatString = getString(R.string.day_month_year_format)
        val dateFormat = SimpleDateFormat(dateFormatString, locale)
        return try {
            val date = dateFormat.parse(dob)
            // Formatting in English keeps the submitted value the same in every app language.
            SimpleDateFormat(format, Locale.ENGLISH).format(date)
        } catch (ex: ParseException) {
            ""
        }
    }

    private class DobClickListener(field: RequiredField, private val fragment: CheckInAdditionalDetailsFragment) : View.OnClickListener {

        override fun onClick(v: View?) {
            fragment.showDobPicker()
        }
    }

    private fun showDobPicker() {
        val datePickerHelper = DatePickerHelper(requireActivity())
        datePickerHelper.showDatePickerDialog(
            vetDOB.editText,
            getString(R.string.date_of_birth),
            null, null, getEighteenYearsAgoDate())
    }

    /**
     * Submits only when the passport check passes and a visible DOB parses; each visible field is
     * added, so an empty list
     * is stored when neither field is required.
     */
    private fun validateAndContinue() {
        m.a.a_2.g("[validateAndContinue]")
        // When the passport check fails, nothing is stored and the DOB error state is left
        // unchanged.
        if (!isPassportFieldValid()) {
            return
        }

        val additionalFields = mutableListOf<AdditionalRequiredField>()

        if (DOB_layout.visibility == View.VISIBLE) { // DOB field was set as mandatory field
            // The DOB is submitted as month/day/year, whatever the display pattern is.
            val dob = formatDobAs("MM/dd/yyyy")
            if (dob.isEmpty()) {
                vetDOB.updateErrorState(true, getString(R.string.date_of_birth_is_required), false)
                return
            }
            additionalFields.add(AdditionalRequiredField("DOB", dob))
        }

        if (passport_number.visibility == View.VISIBLE) { // Passport field was set as mandatory field
            val passport = passport_number.text
            additionalFields.add(AdditionalRequiredField("PASSPORT", passport))
        }

        // Replaces any list stored by an earlier submission.
        viewModel.checkInRequestFields.additionalRequiredFields = additionalFields

        val bundle = Bundle()
        // Names the card-entry fragment as the next target for the host's callback.
        bundle.putString("target_fragment_name", AddCreditCardFragment::class.java.name)
        listener?.onResult(bundle)
    }

    private class PassportRegexValidator(private val regex: String,
                                         field: RequiredField,
                                         private val fragment: CheckInAdditionalDetailsFragment
    ) : ValidationLayout.ValidationHandler {

        override fun isValid(): Boolean {
            // matches() needs the whole text to fit, so with regex [A-Z0-9]{9} the text AB1234567X
            // fails because of the extra character.
            val pattern = Pattern.compile(regex)
            val passport = fragment.passport_number.text
            return pattern.matcher(passport).matches()
        }
    }

    private fun isPassportFieldValid(): Boolean {
        // A hidden passport field counts as valid, so submission can go ahead when no passport is
        // required.
        return if (passport_number.visibility == View.GONE) true else passport_number.isValid
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DOB_layout.visibility = View.GONE
        passport_number.visibility = View.GONE
        // With no live-data value, both fields stay hidden and the next button submits an empty
        // list. Field names are upper-cased before matching, and other names are ignored.
        viewModel.checkInFieldsLiveData.value?.requiredFields?.forEach { requiredField ->
            when (requiredField.field?.uppercase()) {
                "PASSPORT" -> {
                    passport_number.visibility = View.VISIBLE
                    // Prefills the server default, and a null default becomes empty text.
                    passport_number.setText(requiredField.defaultValue ?: "")
                    passport_number.setForceValidation(true)
                    // A regex rule is added only when the field has a regex.
                    requiredField.regexValidation?.let { regex ->
                        passport_number.setValidationRule(8,
                            PassportRegexValidator(regex, requiredField, this),
                            getString(R.string.passport_number_invalid_tip))
                    }
                }

                "DOB" -> {
                    DOB_layout.visibility = View.VISIBLE
                    // With a DOB field shown, the passport keyboard offers "next" instead of
                    // submitting.
                    passport_number.setImeOptions(EditorInfo.IME_ACTION_NEXT)
                    vetDOB.setOnClickListener(DobClickListener(requiredField, this))
                }
            }
        }

        // Without a DOB field "done" submits; with one, "next" opens the date picker
        passport_number.editText.setOnEditorActionListener { v, actionId, keyEvent ->
            m.a.a_2.g("[passport_number onEditorAction] v=$v - actionId=$actionId - keyEvent=$keyEvent")
            val isNextEnabled = DOB_layout.visibility == View.VISIBLE
            // A key-up event also counts, so a hardware Enter acts like the keyboard's action
            // button.
            if ((KeyEventUtils.isActionUp(keyEvent) || actionId == EditorInfo.IME_ACTION_DONE) && !isNextEnabled) {
                validateAndContinue()
                true
            } else if ((KeyEventUtils.isActionUp(keyEvent) || actionId == EditorInfo.IME_ACTION_NEXT) && isNextEnabled) {
                showDobPicker()
                true
            } else {
                false
            }
        }

        bt_next.setOnClickListener(object: View.OnClickListener {

            override fun onClick(v: View?) {
                validateAndContinue()
            }
        })

        bt_cancel.setOnClickListener(object: View.OnClickListener {

            override fun onClick(v: View?) {
                // Cancellation is only signalled through the shared view model; this fragment does
                // nothing further itself.
                viewModel.cancelRequests.value = true
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement BundleCallback throws at once.
        listener = if (context is BundleCallback) {
            context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val state = Bundle()
        // The text is written into the arguments bundle rather than outState, and
        // onViewStateRestored reads it back from there.
        state.putString("PASSPORT", passport_number.text)
        state.putString("DOB", vetDOB.text)

        arguments?.putBundle("savedState", state)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // This runs after onViewCreated, so saved text overwrites the passport default set there.
        val state = arguments?.getBundle("savedState")

        if (state != null) {
            passport_number.setText(state.getString("PASSPORT"))
            vetDOB.setText(state.getString("DOB"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(args: Bundle?) = CheckInAdditionalDetailsFragment().apply {
            // A null argument is replaced with an empty bundle, so the arguments?.putBundle call
            // in onSaveInstanceState has a bundle to write into.
            this.arguments = args ?: Bundle()
        }
    }
}
