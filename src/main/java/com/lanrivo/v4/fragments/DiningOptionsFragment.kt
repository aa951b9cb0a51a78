/*
 * Lists a hotel's onsite restaurants, one data-bound row per item, above the sticky booking bar.
 * The dining info and the bar's info come from the arguments. Picking a restaurant emits a
 * DiningDetail state from the view model; the observer turns it into DiningDetailFragment
 * arguments and hands them to the host activity's BundleCallback for navigation.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.OnsiteDiningBinding
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.models.property.DiningInfo
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.viewmodels.DiningViewModel
import com.lanrivo.v4.viewmodels.databinding.OnsiteDiningItemViewModel
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4.StickyViewInfo
import javax.inject.Inject

/**
 * The hotel's restaurants, one row each; a row's details open the dining detail screen through
 * the host.
 */
class DiningOptionsFragment : BaseFragment() {
    /**
     * Used only to bind the sticky bar.
     */
    @Inject
    lateinit var propertyRepository: PropertyV4Repository

    private lateinit var viewModel: DiningViewModel
    private var diningInfo: DiningInfo? = null
    /**
     * Null when the arguments lack it; the bar is still bound, but detail navigation is then
     * skipped.
     */
    private var stickyViewInfo: StickyViewInfo? = null
    private var listener: BundleCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that isn't a BundleCallback leaves this null, so restaurant taps navigate
        // nowhere.
        listener = context as? BundleCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(DiningViewModel::class.java)
        arguments?.let {
            diningInfo = it.getSerializable("dining_info") as DiningInfo?
            stickyViewInfo = it.getSerializable("STICKY_VIEW_INFO") as StickyViewInfo?
        }
        // Called in onCreate, so tracking runs once per fragment instance, even when the spirit
        // code is null.
        viewModel.trackReservation(stickyViewInfo?.spiritCode, stickyViewInfo?.reservation?.reservationInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_dining_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ScreenHost)?.setToolbarTitle(getString(R.string.dining))
        (activity as? ScreenHost)?.setBottomNavVisible(false)

        val containerLayout = view.findViewById<LinearLayout>(R.id.containerLayout)!!
        // The container is cleared first so the rows are only the items added below.
        containerLayout.removeAllViews()
        val inflater = LayoutInflater.from(containerLayout.context)
        // With no dining info or no items, no rows are added.
        diningInfo?.onsiteDiningItems?.forEach { item ->
            val itemBinding = DataBindingUtil.inflate<OnsiteDiningBinding>(
                inflater, R.layout.view_v4_dining_options_item, containerLayout, true
            )
            itemBinding.setViewModel(viewModel)
            itemBinding.setOnsiteDiningItem(item)
            itemBinding.setDataModel(OnsiteDiningItemViewModel(item))
            // Applies the bindings now, so each row shows its data as soon as it is added.
            itemBinding.executePendingBindings()
        }

        val bookNowView = view.findViewById<BookNowOrCheckAvailableViewV4>(R.id.bookNowView)!!
        bookNowView.bind(propertyRepository, viewLifecycleOwner, requireContext(), stickyViewInfo)
        bookNowView.outsideClickListener = object : BookNowOrCheckAvailableViewV4.OutsideClickListener {
            override fun onBookNowClick() {
                viewModel.checkAvailability()
            }
        }

        // Restaurant selection reaches this observer through the view model that every row was
        // bound to.
        viewModel.diningState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is DiningViewModel.DiningState.DiningDetail -> {
                    // Navigation needs the bar's info to pass along; without it the tap does
                    // nothing.
                    val sticky = stickyViewInfo ?: return@Observer
                    val bundle = DiningDetailFragment.buildArguments(state.onsiteDiningItem, sticky)
                    // Tells the host which fragment to show with these arguments.
                    bundle.putString("target_fragment_name", DiningDetailFragment::class.java.name)
                    listener?.onResult(bundle)
                }
                null -> {}
            }
        })
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        @JvmStatic
        fun buildArguments(diningInfo: DiningInfo, stickyViewInfo: StickyViewInfo, bundle: Bundle = Bundle()): Bundle {
            bundle.putSerializable("dining_info", diningInfo)
            bundle.putSerializable("STICKY_VIEW_INFO", stickyViewInfo)
            return bundle
        }

        @JvmStatic
        fun newInstance(bundle: Bundle?): DiningOptionsFragment = DiningOptionsFragment().apply { arguments = bundle }
    }
}
