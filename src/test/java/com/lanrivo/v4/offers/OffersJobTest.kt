package com.lanrivo.v4.offers

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.PromoRegisterActivity
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.repository.AppInitRepository
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.restservice.model.account.GlobalPromotionOffer
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.activities.OffersPromotionsActivityV4
import com.lanrivo.v4.adapters.RoomRateAdapter
import com.lanrivo.v4.network.StandInSession
import com.lanrivo.v4.search.Pickers
import com.lanrivo.v4.search.SearchScreens
import com.lanrivo.v4.stays.StaysScreens
import android.widget.ExpandableListView
import com.lanrivo.v4.widgets.HytDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The offers and promotions screen lists the member's offers that the main screen fetched
 * from the server, an offer's link opening its page; registering for a promotion is sent to the
 * server and its answer is shown. A hotel offer's Book now lists the offer's own rate; its Check
 * availability, outside a search, sends the form's dates.
 */
@RunWith(RobolectricTestRunner::class)
class OffersJobTest {

    @Test
    fun offersFromTheServerAreListed() {
        StandInSession.signIn()
        // The main screen fetches the member's offers into the session when it starts.
        SessionCache.getInstance().generalOffers = null
        // generalOffers was cleared just before this, so the wait below can only pass on offers
        // fetched by this start.
        ScreenWalker().start(Intent().setClassName(StandInSession.app, "com.lanrivo.v4.activities.MainActivityV4")
            .putExtra("convert_fragment", StringIds2.offers_promotions))
        StandInSession.waitFor { SessionCache.getInstance().generalOffers != null }

        // The offers screen is built only once the session holds the offers.
        val screen = Robolectric.buildActivity(OffersPromotionsActivityV4::class.java,
            OffersPromotionsActivityV4.createIntent(StandInSession.app)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.list)
        // Row views exist only after the RecyclerView lays out, so the test waits for the first
        // holder.
        StandInSession.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView as android.view.ViewGroup
        // Only the row's direct TextView children are read; text nested deeper is not collected.
        val texts = (0 until row.childCount).mapNotNull { (row.getChildAt(it) as? TextView)?.text?.toString() }
        assertEquals(true, texts.contains("Double points this summer"))

        // A tap on the offer's call to action ("Register") opens the offer's link, a page the server answers.
        val cta = com.lanrivo.v4.stays.StaysScreens.viewWithText(row, "Register")!!
        // The Register text may not take clicks itself, so the test walks up its parents to the
        // first clickable view and clicks that.
        generateSequence<android.view.View>(cta) { it.parent as? android.view.View }.first { it.isClickable }.performClick()
        var view: Intent? = null
        // The link leaves the app as an ACTION_VIEW intent, caught here as the next started
        // activity.
        StandInSession.waitFor { view = org.robolectric.Shadows.shadowOf(screen).nextStartedActivity; view != null }
        assertEquals(Intent.ACTION_VIEW, view!!.action)
        // The intent's URL is fetched synchronously with a plain OkHttp client to check the page
        // the server answers.
        val page = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(view!!.dataString!!).build()).execute().use { it.body!!.string() }
        assertEquals(true, page.contains("Earn 2x points on stays of two nights or more."))
    }

    @Test
    fun registeringForAPromotionShowsTheServersAnswer() {
        StandInSession.signIn()
        // The offer is built locally and passed in the intent extra, so no offer fetch is
        // involved.
        val offer = GlobalPromotionOffer().apply {
            promoCode = "SUMMER2X"
            detailPage = DetailPage().apply { title = "Double points"; bodyCopy = "Earn twice the points." }
            confirmationPage = GlobalPromotionOffer.ConfirmationPage().apply { title = "You are registered" }
        }
        val screen = Robolectric.buildActivity(PromoRegisterActivity::class.java,
            android.content.Intent(StandInSession.app, PromoRegisterActivity::class.java).putExtra("global_promotion_data", offer))
            .setup().get()
        screen.findViewById<TextView>(R.id.register_btn).performClick()
        // The confirmation dialog shows only once the server's answer arrives, so the test waits
        // for a showing HytDialog.
        StandInSession.waitFor { (ShadowDialog.getLatestDialog() as? HytDialog)?.isShowing == true }
        val dialogTexts = ShadowDialog.getLatestDialog().window!!.decorView.let { collect(it) }
        assertEquals(true, dialogTexts.contains("You are registered"))
    }

    /** The promotion's screen turned (recreated) still shows the offer. */
    @Test
    fun aRecreatedPromotionScreenStillShowsTheOffer() {
        StandInSession.signIn()
        val offer = GlobalPromotionOffer().apply {
            promoCode = "SUMMER2X"
            detailPage = DetailPage().apply { title = "Double points"; bodyCopy = "Earn twice the points." }
        }
        val screen = Robolectric.buildActivity(PromoRegisterActivity::class.java,
            android.content.Intent(StandInSession.app, PromoRegisterActivity::class.java).putExtra("global_promotion_data", offer))
            .setup().recreate().get()
        assertEquals("Double points", screen.findViewById<TextView>(R.id.title_tv).text.toString())
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun anOffersBookNowListsTheOffersRate() {
        // three nights (the offer's "Stay 3") at Lakeside Grand Chicago, opened from the results
        val walker = SearchScreens.openBookTab()
        SearchScreens.typeDestination(walker, "Chica")
        SearchScreens.pickSuggestion(walker, "Chicago, United States")
        // Check-in on the 10th and check-out on the 13th of next month give three nights, matching
        // the offer's Stay 3.
        Pickers.pickNextMonth(walker.current(), 10, 13)
        val results = SearchScreens.findHotels(walker)
        SearchScreens.hotelNames(results)
        StaysScreens.tapText(results, "Lakeside Grand Chicago")
        // The hotel screen is started from the results tap. Passing that intent to walker.start
        // makes later taps run on it.
        val hotel = walker.start(StaysScreens.waitForStarted()!!)
        StaysScreens.waitForText(hotel, hotel.getString(R.string.offers_promotions))
        walker.tap(hotel.getString(R.string.offers_promotions))
        walker.tap("Stay 3, save 15%")

        val rooms = walker.tap(hotel.getString(R.string.book_now))
        val list = rooms.findViewById<ExpandableListView>(R.id.expandable_list_view)
        StandInSession.waitFor { (list.expandableListAdapter?.groupCount ?: 0) > 0 }
        val plans = (0 until list.expandableListAdapter.groupCount).map { (list.expandableListAdapter as RoomRateAdapter).getGroup(it).offerCode }
        // The offer's rate plan is listed under the offer's name.
        assertEquals(true, "Stay 3, save 15%" in plans)
        // The warning for a requested rate that did not come back must be absent. The screen's
        // texts serve as the failure message.
        assertEquals(StaysScreens.texts(rooms), false, StaysScreens.texts(rooms).contains(rooms.getString(R.string.rate_unavailable_warning)))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun anOffersCheckAvailabilityOutsideASearchSendsTheFormsDates() {
        // Lakeside Grand Chicago from the home screen's hotels and resorts, outside a search
        StandInSession.signIn()
        AppInitRepository(StandInSession.app).setFirstInV4(false)
        val walker = ScreenWalker()
        walker.start(ScreenWalker.launcherIntent())
        // Each step is a tap by visible text, going from the home screen down to the hotel.
        listOf("Explore hotels and resorts", "United States", "Illinois", "Lakeside Grand Chicago").forEach { walker.tap(it) }
        val hotel = walker.current()
        StaysScreens.waitForText(hotel, hotel.getString(R.string.offers_promotions))
        walker.tap(hotel.getString(R.string.offers_promotions))
        walker.tap("Stay 3, save 15%")

        // the form shows today and tomorrow, and Check availability sends them
        val form = walker.tap(hotel.getString(R.string.check_availability))
        val today = java.util.Date()
        // The check-in column's second child holds the date text. Outside a search it is expected
        // to show today, formatted in the default time zone.
        val checkIn = form.findViewById<android.view.ViewGroup>(R.id.check_in_date_column).getChildAt(1) as TextView
        assertEquals(FormatUtils.formatWeekMonthDayOfDate(today, java.util.TimeZone.getDefault()), checkIn.text.toString())
        // This second tap is the form's own button. The rates screen it opens receives the search
        // as find_request_data.
        val rates = walker.tap(hotel.getString(R.string.check_availability))
        val sent = rates.intent.getSerializableExtra("find_request_data") as FindHotelReqBody
        // checkinDate is expected as today's ISO date in the default time zone.
        assertEquals(StaysScreens.texts(rates), FormatUtils.formatIsoDateInZone(today, java.util.TimeZone.getDefault()), sent.checkinDate)
    }

    /**
     * Collects the text of every TextView under a view, depth first in child order. Views that are
     * neither TextViews nor groups add nothing.
     */
    private fun collect(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
        else -> emptyList()
    }
}
