/*
 * Each holder wraps an UpcomingStayViewV4 made in code rather than inflated by the adapter. The
 * view is created with the search-result flag, given RecyclerView layout params and then inflates
 * its own card layout. Every bind hands the card the stay at that position, together with the
 * service factory, repositories and view model passed to the adapter.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4
import com.lanrivo.v4.widgets.UpcomingStayViewV4

/**
 * One upcoming-stay card per stay. The list is held by reference, so the owner adds to it and
 * calls notifyDataSetChanged; isReservationSearchResult switches the cards to the add-to-account
 * form of the find-reservation results.
 */
class StayListAdapter(
    private val context: Context,
    private val stays: List<StayViewInfo>,
    private val serviceFactory: ServiceFactory,
    private val memberRepository: MemberRepository,
    private val reservationsRepository: ReservationsRepository,
    private val viewModel: ReservationListViewModelV4,
    private val isReservationSearchResult: Boolean,
    private val accountRepository: AccountRepository
) : RecyclerView.Adapter<StayListAdapter.StayViewHolder>() {

    class StayViewHolder(val stayView: UpcomingStayViewV4) : RecyclerView.ViewHolder(stayView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StayViewHolder {
        val stayView = UpcomingStayViewV4(context, isReservationSearchResult = isReservationSearchResult)
        /**
         * A view made in code has no layout params, so full width and content height are set here
         * before it goes into the list.
         */
        stayView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        stayView.inflateLayout(R.layout.view_v4_upcoming_stay)
        return StayViewHolder(stayView)
    }

    override fun onBindViewHolder(holder: StayViewHolder, position: Int) {
        // Holders are recycled, so a card may be rebound to a different stay at any time.
        holder.stayView.bind(stays[position], serviceFactory, memberRepository, reservationsRepository, viewModel, accountRepository)
    }

    override fun getItemCount(): Int = stays.size
}
