/*
 * Shows a property's attractions, one row per category, above a sticky booking view, and forwards
 * the chosen category to the hosting activity as a Bundle. onCreate reads attractionsInfo and
 * stickyViewInfo from the arguments that buildArguments writes, so both must be in place before
 * onCreateView and onViewCreated use them. Each row is bound to the same fragment-scoped
 * HotelDetailViewModel. Its events stream is observed in onViewCreated and routed through
 * navigateToDetail to the BundleCallback that the activity provides in onAttach.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.CategoryItemBinding
import app.databinding.ReadMoreBookingBinding
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.models.property.AttractionsInfo
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.viewmodels.HotelDetailViewModel
import com.lanrivo.v4.viewmodels.databinding.AttractionsInfoViewModel
import com.lanrivo.v4.viewmodels.databinding.CategoryViewModel
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4
import javax.inject.Inject
import app.logging.Logger2

class AttractionsOverviewFragment : BaseFragment() {
    /**
     * Set in onCreate from the "attractions_info" argument. Reading it before then throws
     * UninitializedPropertyAccessException, which is why onCreateView and populateAttractions can
     * only run afterwards.
     */
    lateinit var attractionsInfo: AttractionsInfo
    private lateinit var fragmentBinding: ReadMoreBookingBinding
    private lateinit var viewModel: HotelDetailViewModel
    /**
     * Non-null only between onAttach and onDetach. navigateToDetail dereferences it with !!, so an
     * event delivered outside that window would throw.
     */
    private var listener: BundleCallback? = null
    @Inject
    lateinit var propertyRepository: PropertyV4Repository
    /**
     * Read from "STICKY_VIEW_INFO" in onCreate and used in three places: activity tracking, the
     * booking view binding and the detail fragment's arguments.
     */
    private lateinit var stickyViewInfo: BookNowOrCheckAvailableViewV4.StickyViewInfo

    private fun populateAttractions() {
        // Clearing first keeps exactly one row per category if this runs again on the same
        // binding.
        fragmentBinding.containerLayout.removeAllViews()
        val layoutInflater:LayoutInflater = LayoutInflater.from(fragmentBinding.containerLayout.context)
        // An empty category list leaves the container with no rows.
        for (aAttraction in attractionsInfo.categorizedAttractionsList) {
            // attachToParent is true, so the row is added to containerLayout by the inflate call
            // itself. The cast is needed because the generic return type is not inferred here.
            val attractionListItemBinding =
                DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.view_v4_attractions_overview_attraction_row_item,
                    fragmentBinding.containerLayout,
                    true
                ) as CategoryItemBinding
            attractionListItemBinding.let {
                // Every row shares the fragment's HotelDetailViewModel, which is the model whose
                // events onViewCreated observes.
                it.categoryViewModel = viewModel
                it.categoryItemViewModel = CategoryViewModel(aAttraction)
                it.categorizedAttractions = aAttraction
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement BundleCallback fails at attach time rather than at
            // the first navigation.
            listener = context as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.debug("[onCreate]")
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment and created through the viewModelFactory
        // inherited from BaseFragment.
        viewModel = ViewModelProvider(this, viewModelFactory).get(HotelDetailViewModel::class.java)

        // Arguments are required; a fragment built without newInstance/buildArguments throws here.
        arguments!!.let {
            attractionsInfo = it.getSerializable("attractions_info") as AttractionsInfo
            stickyViewInfo = it.getSerializable("STICKY_VIEW_INFO") as BookNowOrCheckAvailableViewV4.StickyViewInfo
            // Runs on every onCreate, including recreation, so activity tracking fires again each
            // time.
            viewModel.trackActivities(stickyViewInfo.spiritCode, stickyViewInfo.reservation?.reservationInfo)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_v4_attractions_overview, container, false)
        fragmentBinding.setViewModel(AttractionsInfoViewModel(attractionsInfo))
        return fragmentBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ScreenHost).setToolbarTitle(getString(R.string.area_attractions))
        (activity as ScreenHost).setBottomNavVisible(false)

        // Must follow onCreateView, because it fills the binding that method created.
        populateAttractions()

        // book now view
        fragmentBinding.bookNowView.bind(propertyRepository, viewLifecycleOwner, requireContext(), stickyViewInfo)
        // A tap on the booking view is only tracked here; the view itself handles the booking.
        fragmentBinding.bookNowView.outsideClickListener = object : BookNowOrCheckAvailableViewV4.OutsideClickListener {
            override fun onBookNowClick() {
                viewModel.trackCheckAvailability()
            }
        }

        // Tied to viewLifecycleOwner so the observer is dropped with the view and not duplicated
        // when the view is recreated.
        viewModel.events.observe(viewLifecycleOwner, Observer<HotelDetailViewModel.AttractionsEvent> {
            navigationModel -> navigateToDetail(navigationModel!!)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun navigateToDetail(navigationModel: HotelDetailViewModel.AttractionsEvent) {
        Logger2.debug("[onNavigationModelChanged] navigationModel=$navigationModel")
        // Only AttractionsDetail is handled; any other event type is ignored.
        when(navigationModel) {
            is HotelDetailViewModel.AttractionsEvent.AttractionsDetail -> {
                val bundle = AttractionsDetailFragmentV4.factory.createArguments(navigationModel.categorizedAttractions, stickyViewInfo)
                // The host reads this key to decide which fragment to show with the rest of the
                // bundle.
                bundle.putString("target_fragment_name", AttractionsDetailFragmentV4::class.java.name)
                listener!!.onResult(bundle)
            }
        }
    }

    companion object {

        /**
         * Writes into the passed bundle, or a new one by default, and returns that same instance
         * so callers can add their own keys.
         */
        fun buildArguments(attractionsInfo: AttractionsInfo, stickyViewInfo: BookNowOrCheckAvailableViewV4.StickyViewInfo, bundle: Bundle = Bundle()): Bundle {
            bundle.putSerializable("attractions_info", attractionsInfo)
            bundle.putSerializable("STICKY_VIEW_INFO", stickyViewInfo)
            return bundle
        }

        fun newInstance(bundle: Bundle): AttractionsOverviewFragment {
            return AttractionsOverviewFragment().apply {
                arguments = bundle
            }
        }
    }
}
