package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.repository.ReservationsRepository
import app.ui.base.ScreenHost as BaseActivityI
import com.google.gson.Gson
import com.lanrivo.v4.adapters.OperaMessageListAdapter
import com.lanrivo.v4.models.reservation.OperaMessage
import kotlinx.coroutines.Job

class OperaMessagesFragment : BaseFragment() {
    private val messages = mutableListOf<OperaMessage>()
    lateinit var reservationsRepository : ReservationsRepository
    private var messagesAdapter: OperaMessageListAdapter? = null
    private var messagesListView: ListView? = null
    private val analyticsParams :HashMap<String, Any> = HashMap()
    private var spiritCode : String? = null
    private var rootView : View? = null
    private var reservationNameId: String? = null

    private var pendingJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            reservationNameId = it.getString("reservation_name_id")
            spiritCode = it.getString("spiritCode")

            // A missing cache entry counts as no messages.
            val operaMessagesArray = SessionCache.getInstance().getOperaMessages(reservationNameId) ?: arrayOf<OperaMessage>()
            messages.addAll(operaMessagesArray)

            // The adapter shares this list, so the screen shows the statuses as loaded, including
            // unread ones.
            messagesAdapter = OperaMessageListAdapter(activity as Context, messages)

            val unreadMessageArray = operaMessagesArray.filter { it.status.equals("unread", true) }

            // The read request and cache update happen only when at least one message is unread,
            // compared case-insensitively.
            unreadMessageArray.firstOrNull()?.let {
                markMessagesRead(operaMessagesArray)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept across view recreation. On reuse it is removed from its old
        // parent first, since returning a view that still has a parent would fail when re-added.
        var view = rootView

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_operamessages, container, false)
            rootView = view


            messagesListView = rootView!!.findViewById(R.id.lvMessages)
            messagesListView!!.adapter = messagesAdapter

            // Page tracking happens only on the first inflation, not when the kept view is reused.
            trackPageView()
            hyattAnalyticsManager.trackPage(analyticsParams)
        } else {
            (view.parent as? ViewGroup)?.removeView(rootView)
        }

        (activity as BaseActivityI).setToolbarTitle(getString(R.string.drawer_hotel_message_title))
        return rootView
    }

    override fun onDestroyView() {
        // Cancels the mark-as-read request if the view goes away first.
        pendingJob?.cancel()
        super.onDestroyView()
    }

    private fun markMessagesRead(operaMessagesArray: Array<OperaMessage>?) {
        // A Gson round trip makes independent copies, so marking them read leaves the displayed
        // messages unchanged.
        var copyOfOperaMessages : Array<OperaMessage>? = null
        operaMessagesArray?.let {
            val gson = Gson()
            val copy = gson.toJson(it)
            copyOfOperaMessages = gson.fromJson(copy, Array<OperaMessage>::class.java)
        }

        //Set the copied messages to status of read
        copyOfOperaMessages?.forEach {
            it.status = "read"
        }

        copyOfOperaMessages?.let {
            SessionCache.getInstance().setOperaMessages(reservationNameId, it)
        }

        // Missing codes are sent as empty strings rather than null.
        pendingJob = reservationsRepository.markOperaMessagesAsRead(spiritCode ?: "", reservationNameId ?: "")

    }

    private fun trackPageView() {
        analyticsParams["page_name"] = "MyStay:Notifications:MobileApp"
    }

    companion object factory {
        fun newInstance(bundle: Bundle?): OperaMessagesFragment {
            val fragment = OperaMessagesFragment()
            // Unlike the other factory, a null bundle stays null here, and onCreate then loads
            // nothing.
            fragment.arguments = bundle
            return fragment
        }
    }
}
