/*
 * Shows the detail screen for one onsite dining item, built from a serialized item and sticky
 * booking info that buildArguments puts in the arguments bundle and onCreate reads back. onCreate
 * hands the item to OnsiteDiningViewModel and records the outlet visit, onCreateView binds the
 * layout, and onViewCreated fills the menu rows, wires the booking view and observes view-model
 * events. Phone and external-web events from the view model become a dial intent or an opened URL.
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
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.toolbar.base.BaseActivityI
import app.databinding.ProfileCardBaseBinding as DiningDetailMenuRowItemBinding
import app.databinding.FragmentV4DiningDetailBinding
import com.lanrivo.v4.models.property.OnsiteDiningItem
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.IntentFactory
import com.lanrivo.v4.viewmodels.OnsiteDiningViewModel
import com.lanrivo.v4.viewmodels.databinding.OnsiteDiningViewModel as DiningDetailViewModel
import com.lanrivo.v4.viewmodels.databinding.MenuItemViewModel
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4.StickyViewInfo
import javax.inject.Inject
import app.logging.Logger2

/**
 * Represents the Detail screen for an Onsite Dining Item.
 */
class DiningDetailFragment : BaseFragment() {

    private lateinit var viewModel: OnsiteDiningViewModel
    private lateinit var binding: FragmentV4DiningDetailBinding

    lateinit var onsiteDiningItem: OnsiteDiningItem
    private lateinit var stickyViewInfo: StickyViewInfo

    @Inject
    lateinit var propertyRepository: PropertyV4Repository

    /**
     * The host must implement BundleCallback; the cast is only a check, and a host that fails it
     * stops the fragment at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            (context as BundleCallback)
        } catch (exception: ClassCastException) {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.log("[onCreate]")
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[OnsiteDiningViewModel::class.java]

        // Arguments must come from buildArguments: a null bundle throws on the not-null assertion,
        // and the keys read here must match the ones written there.
        arguments.run {
            onsiteDiningItem = this!!.getSerializable("onsite_dining_item") as OnsiteDiningItem
            stickyViewInfo = this.getSerializable("STICKY_VIEW_INFO") as StickyViewInfo
            viewModel.setOnsiteDiningItem(onsiteDiningItem)
            // The reservation is optional, so a StickyViewInfo without one passes null reservation
            // info to the tracking call.
            viewModel.trackDiningOutlet(stickyViewInfo.spiritCode, stickyViewInfo.reservation?.reservationInfo)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This relies on onCreate having already set viewModel and onsiteDiningItem, which the
        // fragment lifecycle guarantees.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_v4_dining_detail, container, false)
        binding.viewModel = viewModel
        binding.diningDetailViewModel =
            DiningDetailViewModel(binding.root.context, onsiteDiningItem)
        // Setting the lifecycle owner lets LiveData bound in the layout refresh the views
        // automatically.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivityI).setToolbarTitle(onsiteDiningItem.name)
        (activity as BaseActivityI).setBottomNavVisible(false)
        populateDiningMenus()
        // The booking view gets the repository and the view lifecycle owner, so its observers stop
        // when the view is destroyed rather than the fragment.
        binding.bookNowView.bind(propertyRepository, viewLifecycleOwner, requireContext(), stickyViewInfo)

        // A tap on the booking view goes through the view model, which can then emit one of the
        // navigation states handled below.
        binding.bookNowView.outsideClickListener = object : BookNowOrCheckAvailableViewV4.OutsideClickListener {
            override fun onBookNowClick() {
                viewModel.onCheckAvailabilityClicked()
            }
        }
        // A null event would throw on the not-null assertion.
        viewModel.events.observe(viewLifecycleOwner, Observer { handleNavigationModel(it!!) })
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun populateDiningMenus() {
        // The container is cleared first, so a recreated view does not hold duplicate rows from an
        // earlier pass.
        binding.diningMenusContainer.removeAllViews()

        // There is one row per menu, in list order; an empty menu list leaves the container empty.
        for (diningMenu in onsiteDiningItem.menus) {
            val layoutInflater = LayoutInflater.from(binding.diningMenusContainer.context)
            // Passing true attaches each inflated row straight to the container, so no separate
            // addView call is needed.
            with(
                DataBindingUtil.inflate<DiningDetailMenuRowItemBinding>(
                    layoutInflater,
                    R.layout.view_v4_dining_detail_menu_row_item,
                    binding.diningMenusContainer,
                    true
                )
            ) {
                setViewModel(this@DiningDetailFragment.viewModel)
                setDetailViewModel(MenuItemViewModel(diningMenu))
                setRemoteData(diningMenu)
            }
        }
    }

    /**
     * States other than Phone and ExternalWeb match no branch and do nothing.
     */
    private fun handleNavigationModel(navigationModel: OnsiteDiningViewModel.OnsiteDiningState) {
        Logger2.log("[onNavigationModelChanged] navigationModel=$navigationModel")
        when (navigationModel) {
            is OnsiteDiningViewModel.OnsiteDiningState.Phone -> {
                // If the fragment is no longer attached to an activity, the event is dropped.
                activity?.let {
                    startActivity(IntentFactory.dialPhoneIntent(navigationModel.phone))
                }
            }
            is OnsiteDiningViewModel.OnsiteDiningState.ExternalWeb -> {
                activity?.let {
                    FormatUtils.openUrl(it, navigationModel.url)
                }
            }
        }
    }

    companion object {
        /**
         * Creates an instance of this fragment with the given arguments bundle.
         */
        fun newInstance(bundle: Bundle): DiningDetailFragment {
            return DiningDetailFragment().also {
                it.arguments = bundle
            }
        }

        /**
         * Puts the dining item and sticky view info into the given bundle, or a new one if none is passed.
         */
        fun buildArguments(
            onsiteDiningItem: OnsiteDiningItem,
            stickyViewInfo: StickyViewInfo,
            bundle: Bundle = Bundle()
        ): Bundle {
            bundle.putSerializable("onsite_dining_item", onsiteDiningItem)
            bundle.putSerializable("STICKY_VIEW_INFO", stickyViewInfo)
            return bundle
        }
    }
}
