/*
 * Shows the confirmation screen after a check-in. onCreate takes the check-in view model scoped to
 * the host activity and records the thank-you page view. onViewCreated sets the toolbar, fills the
 * thank-you and message text from a serialized response stored in the arguments, and adds one icon
 * row for each matched preference. Pressing back or calling onAfterDisplay sends the user to
 * MainActivityV4. The analytics controller is lateinit, so it must be assigned before onCreate
 * runs.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.view.Gravity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ui.base.ScreenHost
import com.Ralmemex.resources.ColorResources
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.utils.CaseUtils
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.analytics.CheckInAnalytics
import com.lanrivo.v4.models.cico.CheckInResponseBodyDomain
import com.lanrivo.v4.models.cico.MatchedPreference
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4

class CicoCheckInConfirmationFragment: BaseFragment() {

    private lateinit var viewModel: CICOCheckInViewModelV4

    lateinit var cicoCheckInScreenAnalyticsController: CheckInAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to the activity, so this fragment gets the same instance that
        // other fragments of that activity request. The !! throws if the fragment is not attached.
        viewModel = ViewModelProvider(activity!!, viewModelFactory)
            .get(CICOCheckInViewModelV4::class.java)
        // This is the first use of the lateinit controller; if it was never assigned, this throws
        // UninitializedPropertyAccessException.
        cicoCheckInScreenAnalyticsController.trackThankYouPage(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_v4_cico_checkin_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screenHost = activity as ScreenHost
        screenHost.setToolbarTitle(getString(StringIds2.upgrade_confirmation_title))
        (activity as ScreenHost).setSubtitle(getString(StringIds2.done))

        // This is null when there are no arguments or no "check_in_response" entry. In that case
        // the message and preference steps below show nothing.
        val checkIResponse: CheckInResponseBodyDomain? = arguments
            ?.getSerializable("check_in_response") as CheckInResponseBodyDomain?

        val thank_you: TextView? = requireView()?.findViewById(ViewIdResources.thank_you)
        thank_you?.text = CaseUtils.normalizeCase(getString(StringIds2.thank_you))

        val message: TextView? = requireView()?.findViewById(ViewIdResources.confirm_message)
        message?.text = checkIResponse?.message

        val matchedPreference : List<MatchedPreference>? = checkIResponse?.matchedPreferences

        // The preference header and rows are only touched when the matched-preference list passes
        // hasItems.
        if (CollectionUtils.hasItems(matchedPreference)) {
            val roomPreferences: TextView? = requireView()?.findViewById(ViewIdResources.room_preferences)
            roomPreferences?.visibility = View.VISIBLE

            val linearLayout: LinearLayout? = requireView()?.findViewById(ViewIdResources.ll_room_preferences)

            // When onViewCreated runs again, the container may still hold rows from the last pass.
            // An empty container maps to null and skips removeAllViews; a non-empty one is
            // cleared, so rows are never added twice.
            linearLayout?.let {
                if (linearLayout.childCount > 0) linearLayout else null
            }?.let{
                it.removeAllViews()
            }

            matchedPreference?.let{
                // One row is added per preference, in list order. A null label gives a row that
                // shows only the check icon.
                for (each in it) addRoomPreferenceView(each.specialCodeLabel)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds one preference row in code and appends it. The container is looked up again on each
     * call.
     */
    private fun addRoomPreferenceView(value: String?) {
        val roomPreferenceTextView =  TextView(requireContext())
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Converts a 20dp gap between rows into pixels for the current screen density.
        layoutParams?.topMargin = FormatUtils.dpToPx(requireContext(),20)
        roomPreferenceTextView.layoutParams = layoutParams

        roomPreferenceTextView.textSize = 14f
        roomPreferenceTextView.setTextColor(roomPreferenceTextView.resources.getColor(ColorResources.charcoal))
        roomPreferenceTextView.gravity = Gravity.CENTER_VERTICAL
        roomPreferenceTextView.text = value

        val drawable = roomPreferenceTextView.resources.getDrawable(DrawableResources.v4_ic_check_golden_grown)
        // setCompoundDrawables draws with the bounds the drawable already has, so without this
        // intrinsic-size bound the icon would be drawn with no size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        roomPreferenceTextView.compoundDrawablePadding = FormatUtils.dpToPx(requireContext(),10)
        roomPreferenceTextView.setCompoundDrawables(drawable, null, null, null)

        // The declared type is non-null, so a layout without this container throws here instead of
        // failing quietly.
        val linearLayout: LinearLayout = requireView().findViewById(ViewIdResources.ll_room_preferences)
        linearLayout.addView(roomPreferenceTextView)
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivityV4 in the
     * task, so the check-in screens are not left on the back stack.
     */
    override fun onAfterDisplay() {
        val intent = Intent(activity,MainActivityV4::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Handles `onBackPressed` and returns whether the back press was handled and the event shouldn't be propagated
     * to the parent View.
     */
    override fun onBackPressed(): Boolean {
        // Every back press leads to the main screen and is reported as handled.
        onAfterDisplay()
        return true
    }

    companion object {
        fun newInstance(args: Bundle?): CicoCheckInConfirmationFragment {
            val fragment = CicoCheckInConfirmationFragment()
            // A null args value becomes an empty Bundle, so arguments is never null after this
            // factory.
            fragment.arguments = args ?: Bundle()
            return fragment
        }
    }
}
