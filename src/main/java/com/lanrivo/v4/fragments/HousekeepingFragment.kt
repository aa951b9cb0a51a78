/*
 * Shows the housekeeping step of the check-in flow. The boolean argument is read in onCreate. The
 * answer options come from the current question of the activity-scoped view model once the view
 * exists. With no options, a static message layout is shown. Otherwise the options are listed in a
 * RecyclerView, and taps write the `selected` flags straight onto the shared Answer objects.
 * Continue is enabled only after a choice. Pressing it hands the host a bundle naming the confirm
 * fragment, which needs the listener set in onAttach.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import app.ui.base.ScreenHost as BaseActivityI
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.adapters.HousekeepingAnswerAdapter
import com.lanrivo.v4.analytics.CheckInAnalytics
import com.lanrivo.v4.models.cico.Answer
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4
import javax.inject.Inject

class HousekeepingFragment : BaseFragment() {

    companion object {
        /**
         * A null bundle becomes an empty Bundle, so `arguments` is never null here and a missing
         * key reads as false in onCreate.
         */
        fun newInstance(bundle: Bundle?): HousekeepingFragment {
            val fragment = HousekeepingFragment()
            fragment.arguments = bundle ?: Bundle()
            return fragment
        }
    }

    private var listener: BundleCallback? = null

    lateinit var viewModel: CICOCheckInViewModelV4

    @Inject
    lateinit var cicoCheckInScreenAnalyticsController: CheckInAnalytics

    private var housekeepingUnavailable = false
    private lateinit var housekeepingOptions: List<Answer>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement BundleCallback fails at once with a
        // RuntimeException instead of failing later on continue.
        listener = context as? BundleCallback
            ?: throw RuntimeException("$context must implement OnFragmentInteractionListener")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        housekeepingUnavailable =
            arguments?.getBoolean("HOUSEKEEPING_AVAILABLE") ?: false
        // Scoping to the activity gives every fragment in it the same view model instance, so
        // `currentQuestion` and `visitedSteps` are shared state; `activity!!` throws if the
        // fragment is not attached.
        viewModel = ViewModelProvider(activity!!, viewModelFactory)
            .get(CICOCheckInViewModelV4::class.java)
        // Tracked in onCreate, so once per fragment instance, not again when only the view is
        // recreated.
        cicoCheckInScreenAnalyticsController.trackHousekeepingPage(viewModel, housekeepingUnavailable)
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        cicoCheckInScreenAnalyticsController.trackSimpleEvent("nav_back_arrow")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivityI).setToolbarTitle(
            if (housekeepingUnavailable) {
                getString(R.string.housekeeping)
            } else {
                getString(R.string.select_housekeeping)
            }
        )
        (activity as BaseActivityI).setLoading(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_v4_cico_house_keeping, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null question is treated like a question with no answers and falls into the
        // static-message branch.
        housekeepingOptions = viewModel.currentQuestion?.answers ?: listOf()

        if (housekeepingOptions.isEmpty()) {
            requireView().findViewById<Group>(R.id.shortStayGroup).visibility =
                View.VISIBLE
            requireView().findViewById<Group>(R.id.nonShortStayGroup).visibility =
                View.GONE
            if (housekeepingUnavailable) {
                // INVISIBLE hides the group but keeps its layout space, unlike GONE used for the
                // options group above.
                requireView().findViewById<Group>(R.id.nonDefaultGroup).visibility =
                    View.INVISIBLE
                requireView().findViewById<TextView>(R.id.shortStayContentTv).text =
                    getString(R.string.housekeeping_default_content)
            } else {
                requireView().findViewById<TextView>(R.id.bottomTipsTv).text =
                    getString(R.string.housekeeping_tip_2)
            }
        } else {
            val answerAdapter = HousekeepingAnswerAdapter(requireContext(), housekeepingOptions)
            answerAdapter.listener = object : HousekeepingAnswerAdapter.AnswerListener {
                override fun onOptionSelected(questionIndex: Int, answerIndex: Int) {
                    // Among the children of the tapped answer, this marks only the one at
                    // answerIndex as selected and clears the others.
                    cicoCheckInScreenAnalyticsController.trackDailyService(housekeepingOptions[questionIndex].children[answerIndex].name)
                    housekeepingOptions[questionIndex].children
                        .forEachIndexed { index, it ->
                            it.selected = index == answerIndex
                        }
                }

                override fun onAnswerClicked(questionIndex: Int) {
                    cicoCheckInScreenAnalyticsController.trackDailyService(housekeepingOptions[questionIndex].name)
                    // Single choice across top-level answers: tapping index 2 of three sets the
                    // flags to false, false, true. The whole list is then redrawn so the old
                    // highlight clears.
                    housekeepingOptions.forEachIndexed { index, it ->
                        it.selected = index == questionIndex
                    }
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                    requireView().findViewById<MaterialButton>(R.id.continueBtn).isEnabled = true
                }
            }
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                answerAdapter
        }

        // Without options there is nothing to choose, so continuing is always allowed
        requireView().findViewById<MaterialButton>(R.id.continueBtn).isEnabled =
            housekeepingOptions.isEmpty() || housekeepingOptions.any { it.selected }

        // The host reads "target_fragment_name" to pick the next screen; after onDetach the
        // listener is null and the click does nothing.
        requireView().findViewById<MaterialButton>(R.id.continueBtn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    cicoCheckInScreenAnalyticsController.trackSimpleEvent("continue")
                    val bundle = Bundle()
                    bundle.putString(
                        "target_fragment_name",
                        CICOCheckInConfirmFragmentV4::class.java.name
                    )
                    listener?.onResult(bundle)
                }
            })

        // Runs on every view creation, so coming back to this screen calls add with "3" again.
        viewModel.visitedSteps.add("3")
    }
}
