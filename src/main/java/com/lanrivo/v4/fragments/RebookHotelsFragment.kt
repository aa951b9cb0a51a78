/*
 * Shows a pageable list of hotels taken from the user's past reservations so that one can be
 * picked again. When the fragment becomes visible and its view exists, it first fills the list
 * from hotels held in the session cache and then asks ReservationListViewModelV4 for page 0. Later
 * pages are requested by a top pull or by scrolling to the last row. The observer on
 * pastReservationsState merges each page into the hotels list that PropertyNameAdapter shows,
 * skips duplicate names, and writes the first page back to the cache. Because pageIndex is
 * incremented as each request is sent, a value of 1 in the observer marks the first page's result.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.restservice.ApiResponseHandler as HyattVolleyResponseListener
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.toolbar.base.BaseActivityI
import com.lanrivo.v4.adapters.PropertyNameAdapter
import com.lanrivo.v4.models.property.SearchHotelBasePropertyV4
import com.lanrivo.v4.models.reservation.TransactionSummariesRequest
import com.lanrivo.v4.utils.AnimationDirection
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.viewmodels.PropertySearchViewModel
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4.PastReservationsState.Error as ErrorPastReservations
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4.PastReservationsState.LoadingPastReservations
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4.PastReservationsState.Success as SuccessPastReservations
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import kotlinx.android.synthetic.main.fragment_v4_rebook_hotels.*

class RebookHotelsFragment : BaseFragment() {
    // Kept across view recreations so that onCreateView can hand back the already inflated layout
    // instead of inflating it again.
    private var rootView: View? = null
    private var mListener: BundleCallback? = null

    lateinit var mViewModel: PropertySearchViewModel
    lateinit var mReservationListViewModel: ReservationListViewModelV4
    private lateinit var mHyattAppStateManager: HyattAppStateManager

    // Holds the page number for the next request. requestPage sends it and then increments it, so
    // it reads 1 while the first page's result is handled.
    private var pageIndex = 0
    // Updated on every scroll and read once scrolling stops, to tell whether the last row is on
    // screen.
    private var lastVisiblePosition = 0
    // The adapter holds this same list instance, so each clear or add only shows after
    // notifyDataSetChanged.
    private val hotels = arrayListOf<SearchHotelBasePropertyV4>()
    // Null and empty differ here: only an empty, non-null snapshot lets an empty or failed first
    // page show the no-stays view.
    private var cachedHotels: ArrayList<SearchHotelBasePropertyV4>? = null
    private var mAdapter: PropertyNameAdapter? = null
    private var isViewCreated = false
    // Stays true until a non-empty page is merged, so that page replaces the cached rows instead
    // of being appended to them.
    private var isLoadingFirstPage = true
    // Set from each page's size; the scroll listener requests another page only while this is
    // true.
    private var hasMore = true


    // Reused on every trackPageView call, so keys from earlier calls stay in the map.
    private val pageParams = HashMap<String, Any>()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The synthetic view references such as srl_rebook need the created view. This is the only
        // place where loading starts.
        if (isVisibleToUser && rootView != null && isViewCreated) {
            // The list stays hidden until cached hotels or a non-empty page call hideNoStays.
            srl_rebook.visibility = View.GONE
            refreshData()
            trackPageView()
        }
    }

    private fun refreshData() {
        loadHotels()
        requestPage()
    }

    private fun loadHotels() {
        // Resets paging so that the following requestPage asks for page 0.
        hotels.clear()
        pageIndex = 0

        // cache the results as we depend on this field when requeting the hotels.
        cachedHotels = mHyattAppStateManager.rebookHotels
        // An empty cache leaves the list and its visibility unchanged; the first page's result
        // then decides what is shown.
        if (CollectionUtils.isNotEmpty(cachedHotels)) {
            hotels.addAll(cachedHotels!!)
            hideNoStays()
            mAdapter?.notifyDataSetChanged()
        }
    }

    private fun setupViews() {
        // Must be set before loadHotels reads it. This holds because setUserVisibleHint waits for
        // isViewCreated, which is set in onViewCreated just before this method runs.
        mHyattAppStateManager = HyattAppStateManager.getInstance()
        srl_rebook.setColorSchemeResources(
            R.color.swipe_color_1,
            R.color.swipe_color_2,
            R.color.swipe_color_3,
            R.color.swipe_color_4
        )
        srl_rebook.direction = SwipyRefreshLayoutDirection.TOP
        // A top pull resets paging so the next result is handled as a first page; any other
        // direction continues from the current pageIndex.
        srl_rebook.setOnRefreshListener { direction ->
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                pageIndex = 0
                hasMore = true
                isLoadingFirstPage = true
            }

            // When offline, the spinner is stopped and no request is sent.
            if (!FormatUtils.isNetworkConnected()) {
                srl_rebook.isRefreshing = false
            } else {
                requestPage()
            }
        }

        rv_rebook.layoutManager = LinearLayoutManager(context)
        mAdapter = mViewModel.let {
            PropertyNameAdapter(hotels, it, true)
        }
        rv_rebook.adapter = mAdapter
        // setupViews runs on every onViewCreated against a reused rootView. Clearing first keeps
        // listeners from stacking up, where each one would request its own page.
        rv_rebook.clearOnScrollListeners()
        rv_rebook.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For example, with 10 items and last visible position 9, 9 + 1 equals 10, so
                    // the next page is requested if hasMore is true.
                    if (lastVisiblePosition + 1 == recyclerView.adapter?.itemCount && hasMore) {
                        if (!FormatUtils.isNetworkConnected()) {
                            srl_rebook.isRefreshing = false
                        } else {
                            requestPage()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = rv_rebook.layoutManager as LinearLayoutManager
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            }
        })
    }

    private fun showNoStays() {
        noStays.visibility = View.VISIBLE
        srl_rebook.visibility = View.GONE
    }

    private fun hideNoStays() {
        noStays.visibility = View.GONE
        srl_rebook.visibility = View.VISIBLE
    }

    private fun showUnretrieveMessage(errorMsg: String) {
        unRetrieveMsgTv.text = errorMsg
        // Slides in an error banner from the top, passing 3000 as the time to ViewUtils.
        ViewUtils.showViewWithinTime(unRetrieveMsgLay, AnimationDirection.TOP, 3000)
    }

    private fun trackPageView() {
        pageParams["page_name"] = "FindHotels:Rebook:MobileApp"
        pageParams["page_type"] = "find_hotels_standard_search"
        SearchParams.addLoyaltyParams(pageParams)
        hyattAnalyticsManager.trackPage(pageParams)
    }

    private fun observeViewModel() {
        mReservationListViewModel.pastReservationsState.observe(viewLifecycleOwner,
            Observer { uiModel ->
                when {
                    uiModel == LoadingPastReservations -> {
                        pageIndex.let {
                            // For the first page the dialog appears only when the adapter is
                            // empty, that is, when no cached rows are visible. Every later page
                            // shows it.
                            if (it != 1 || (mAdapter != null && mAdapter?.itemCount == 0)) {
                                showLoadingDialog()
                            }
                        }
                    }

                    uiModel is SuccessPastReservations -> {
                        pageIndex.let {
                            // Mirrors the loading rule, so the dialog is dismissed only in the
                            // cases where it was shown.
                            if (it == 1) {
                                if (mAdapter != null && mAdapter?.itemCount == 0) {
                                    dismissLoadingDialog()
                                }
                            } else {
                                dismissLoadingDialog()
                            }
                        }
                        srl_rebook.isRefreshing = false
                        val summaries = uiModel.transactionSummaries.summaries
                        if (summaries?.isNotEmpty() == true) {
                            // The first page, or the first non-empty result after a refresh,
                            // replaces whatever is listed, including cached rows, instead of
                            // appending.
                            if (pageIndex == 1 || isLoadingFirstPage) {
                                isLoadingFirstPage = false
                                hotels.clear()
                            }
                            summaries.size.let {
                                for (index in 0 until it) {
                                    val code = summaries[index].spiritCode
                                    val name = summaries[index].propertyName
                                    // Rows missing a code or a name are skipped, as are names
                                    // already listed, compared without regard to case. So fewer
                                    // rows than summaries may be added.
                                    if (!code.isNullOrEmpty() && !name.isNullOrEmpty()) {
                                        if (!containsHotel(name)) {
                                            hotels.add(SearchHotelBasePropertyV4(name, code))
                                        }
                                    }
                                }
                            }

                            // Only the first page is written back, so the cache never holds rows
                            // from later pages.
                            if (pageIndex == 1) {
                                // This stores a copy of the first page, so clearing the list later
                                // does not empty the hotels kept in the app state.
                                mHyattAppStateManager.rebookHotels = ArrayList(hotels)
                            }
                            hideNoStays()
                            mAdapter?.notifyDataSetChanged()
                            // Uses the raw summary count, not the rows added. Ten summaries with
                            // three duplicates still give true; seven summaries give false.
                            hasMore = (summaries.size >= PAGE_SIZE)
                        } else {
                            pageIndex.let {
                                if (it == 1) {
                                    // A null snapshot does not show the no-stays view; only an
                                    // empty, non-null one does.
                                    if (cachedHotels != null && cachedHotels?.size == 0) {
                                        // show no stays if user does not have past reservations and does not have any saved hotels previously.
                                        showNoStays()
                                    }
                                } else {
                                    // An empty later page ends paging.
                                    hasMore = false
                                }
                            }
                        }
                    }

                    uiModel is ErrorPastReservations -> {
                        pageIndex.let {
                            if (it == 1) {
                                if (mAdapter != null && mAdapter?.itemCount == 0) {
                                    dismissLoadingDialog()
                                }
                            } else {
                                dismissLoadingDialog()
                            }
                        }
                        srl_rebook.isRefreshing = false
                        // A failed first page uses the same cache rule for the no-stays view. The
                        // error message is shown in every error case.
                        if (pageIndex == 1 && cachedHotels != null && cachedHotels?.size == 0) {
                            // show no stays if user does not have past reservations and does not have any saved hotels previously.
                            showNoStays()
                        }

                        val errorMsg = HyattVolleyResponseListener.getErrorText(uiModel.hyattError)
                        showUnretrieveMessage(errorMsg)
                    }
                }
            })
    }

    // Scans the whole list once per summary, comparing names without regard to case.
    private fun containsHotel(name: String): Boolean {
        return hotels.any {
            name.equals(it.propertyName, ignoreCase = true)
        }
    }

    // Post-increment sends the current index as a string and then advances it. The result arrives
    // later through the pastReservationsState observer.
    private fun requestPage() {
        mReservationListViewModel.requestPastReservations(
            TransactionSummariesRequest(
                (pageIndex++).toString(),
                PAGE_SIZE.toString()
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host context must implement BundleCallback; any other host makes attaching throw
            // ClassCastException.
            mListener = context as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = viewModelFactory.let {
            ViewModelProvider(this, it).get(PropertySearchViewModel::class.java)
        }
        mReservationListViewModel = viewModelFactory.let {
            ViewModelProvider(this, it).get(ReservationListViewModelV4::class.java)
        }
        // Relies on onAttach having run before onCreate, so mListener is already set.
        mViewModel.navigator = mListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_v4_rebook_hotels, container, false)
        } else {
            // A reused view may still be attached to its previous container. Removing it avoids
            // Android's error for adding a child that already has a parent.
            val parent = rootView?.parent as? ViewGroup
            parent?.removeView(rootView)
        }

        // needs to call setBottomNavVisible() on the host activity as it changes the visibility
        // of the bottom navigation bar.
        (activity as BaseActivityI).setBottomNavVisible(false)
        return rootView
    }

    override fun onDestroyView() {
        CicoErrorHelper.logMessage(TAG)
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onStart() {
        // Records a recent-query entry on every start, before super.onStart runs.
        HyattAppStateManager.getInstance().addRecentQuery("RebookHotelsFragmentV4")
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before setupViews so that later visibility changes may load data.
        isViewCreated = true
        setupViews()
        // The observer is bound to viewLifecycleOwner, so it stops delivering results once the
        // view is destroyed.
        observeViewModel()
    }

    companion object {
        private val TAG = RebookHotelsFragment::class.java.name
        /**
         * Sent as the requested page size and compared with each page's summary count to decide
         * hasMore.
         */
        private val PAGE_SIZE = 10

        /**
         * The bundle, even when null, becomes the fragment's arguments unchanged.
         */
        fun newInstance(bundle: Bundle?): RebookHotelsFragment {
            val rebookHotelsFragment = RebookHotelsFragment()
            rebookHotelsFragment.arguments = bundle
            return rebookHotelsFragment
        }
    }
}
