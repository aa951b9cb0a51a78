/*
 * Bottom-sheet drawer view that lists the actions for a current or upcoming stay and sends taps on
 * them to screens, a URL, a detail dialog or a pairing check. The host must call setBottomBehavior
 * before bindStay, and before any tap on the handle, because both the toggle and the delayed peek
 * animation read that behavior. bindStay stores the stay, the repository and the analytics
 * controller, sets the titles, and builds DrawerItem rows by matching the stay's action list
 * against the drawer's modal content. It then hands the rows to the adapter with this view as the
 * click listener. Clicks come back through onDrawerItemClick, which logs an analytics label and
 * then routes; a pairing result returns later through onPairCheck.
 */
package com.lanrivo.v4.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ScreenRouter
import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.sonifi.SonifiService
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonObject
import com.lanrivo.v4.activities.GuestRequestsActivityV4
import com.lanrivo.v4.activities.MeetingEventsActivityV4
import com.lanrivo.v4.activities.MyRoomActivityV4
import com.lanrivo.v4.activities.OperaMessagesActivityV4
import com.lanrivo.v4.activities.RoomChargesActivityV4
import com.lanrivo.v4.analytics.LandingPageAnalytics
import com.lanrivo.v4.businesslogic.ChromecastLauncher
import com.lanrivo.v4.models.display.inHouseOrLastDayOfStay
import com.lanrivo.v4.models.display.reservationStayCode
import com.lanrivo.v4.models.reservation.Action
import com.lanrivo.v4.models.stay.ReservationStayCode
import com.lanrivo.v4.models.stay.StayActionsDrawer
import com.lanrivo.v4.models.stay.Modal as StayModal
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.recyclerviewadapters.StayDrawerAdapterV4
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.isNotNullOrEmpty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Serves as the adapter's item-click listener and as the pairing service listener, so both kinds
 * of callback land in this view.
 */
class ActiveStayDrawerV4 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?= null, defStyleAttr: Int =0):ConstraintLayout(context,attrs,defStyleAttr),StayDrawerAdapterV4.OnDrawerItemClickListener, SonifiService.SonifiListener
{
    // Set through setBottomBehavior; because it is lateinit, reading it before that call throws.
    private lateinit var bottomBehavior: BottomSheetBehavior<ActiveStayDrawerV4>
    // Set by bindStay; the click handlers and getDataObject all read it, so no item click can be
    // handled before bindStay has run.
    private lateinit var stayViewInfo: StayViewInfo
    private lateinit var memberRepository: MemberRepository
    private lateinit var homeScreenAnalyticsControllerV4: LandingPageAnalytics
    // Optional callback run after the mobile key path sends the guest to the room screen or key
    // settings, and only when the stay has a mobile key vendor.
    private var onReadyCallback: (() -> Unit)? = null

    init
    {
        // Inflates with attachToRoot true, so the drawer's children become children of this view
        // and findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.view_v4_active_stay_drawer,this,true)
        val drawerTouchArea :View = findViewById(R.id.drawer_touch_area)
        // A tap on the handle area flips the sheet between expanded and collapsed; any other
        // state, such as dragging or settling, is left unchanged.
        drawerTouchArea.setOnClickListener {
            if (bottomBehavior != null) {
                if (bottomBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    // The return stops the expand check below from also running on the same tap.
                    return@setOnClickListener
                }
                if (bottomBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    fun setBottomBehavior(behavior: BottomSheetBehavior<ActiveStayDrawerV4>) {
        bottomBehavior = behavior
    }

    // Order matters: stayViewInfo and memberRepository are stored before populateActions, which
    // reads checked-in status, the reservation id and the mobile key setting while building rows.
    // The analytics controller is only read on clicks, so it is stored after the rows are built.
    fun bindStay(actionsDrawer: StayActionsDrawer?, stayInfo: StayViewInfo, memberRepository: MemberRepository, homeScreenAnalyticsControllerV4: LandingPageAnalytics,
                 router: ScreenRouter?, onMobileKeyReadyCallback: (() -> Unit)?= null)
    {
        onReadyCallback = onMobileKeyReadyCallback
        this.stayViewInfo = stayInfo
        setTitles(actionsDrawer, inHouseOrLastDayOfStay(stayInfo))
        this.memberRepository = memberRepository
        populateActions(stayInfo.actionList,actionsDrawer,stayInfo.isInHouse,router)
        this.homeScreenAnalyticsControllerV4= homeScreenAnalyticsControllerV4
        // post defers the peek animation until after this bind, running it on the main thread once
        // the view has been handed to the message queue.
        post{ playAnimation() }
    }

    // Builds one DrawerItem for each recognised action that also has a modal list; actions with an
    // unknown name or no modal content are dropped. Rows keep the order of actionList.
    private fun populateActions(actionList: List<Action>?, actionsDrawer: StayActionsDrawer?, inHouse: Boolean, router: ScreenRouter?)
    {
        val drawerItems = mutableListOf<DrawerItem>()
        val stayModalsMap = mutableMapOf<String?, List<StayModal>?>()

        // Indexes modal lists by action name; if drawerContentInfo repeats an action name, the
        // last entry's list wins.
        actionsDrawer!!.drawerContentInfo?.forEach {
            stayModalsMap[it.action] = it.modalList
        }

        actionList?.forEach {

            val stayFlowActionName = it.name

            val flowTitle: Int
            val flowIconDrawable: Int

            // Picks the icon and title for each action name. The room service and request titles
            // depend on checked-in status, and onDrawerItemClick later routes on these title ids.
            when(stayFlowActionName)
            {
                "ROOM_SERVICE"      -> {
                    flowIconDrawable = R.drawable.v4_ic_drawer_room_service
                    flowTitle = if (stayViewInfo.isCheckedInStatus) R.string.drawer_get_room_service_title else R.string.drawer_room_service_title
                }
                "MEETINGS_EVENTS"   -> {
                    flowIconDrawable = R.drawable.v4_ic_drawer_meetings_and_events
                    flowTitle = R.string.service_menus_item_meeting_events
                }
                "MESSAGES" -> {
                    flowIconDrawable = R.drawable.v4_ic_drawer_messages
                    flowTitle = R.string.drawer_hotel_message_title
                }

                "MOBILE_KEY"        -> {
                    flowTitle = R.string.mobile_key
                    flowIconDrawable = R.drawable.v4_ic_drawer_mobile_key

                }
                "REQUEST_ITEM"      -> {
                    flowIconDrawable = R.drawable.v4_ic_drawer_request
                    flowTitle = if (stayViewInfo.isCheckedInStatus) R.string.drawer_request_title else R.string.request
                }
                "CHROMECAST"        -> {
                    flowTitle = R.string.drawer_chromecast_title
                    flowIconDrawable = R.drawable.v4_ic_drawer_chromecast
                }
                "ROOM_CHARGES"        ->  {
                    flowIconDrawable = R.drawable.v4_ic_drawer_view_charges
                    flowTitle = R.string.drawer_roomcharged_title
                }
                else                    ->  return@forEach
            }

            // A recognised action with no modal list in the drawer content produces no row.
            val stayModalsForAction = stayModalsMap[stayFlowActionName]
            if (stayModalsForAction != null)
            {
                // In-house mobile key rows start from modal index 1, then switch to the first
                // modal whose enable flag equals the repository's mobile key setting. Example:
                // modals with enable false, true, false and a setting of true give the second
                // modal. Outside the house, a mobile key row takes modal 0 through the last
                // branch.
                if (stayFlowActionName!!.contains("MOBILE_KEY") && inHouse){
                    var drawerItem = DrawerItem(flowTitle, flowIconDrawable, inHouse, stayModalsForAction[1].title,
                        stayModalsForAction[1].description, stayModalsForAction[1].ctaUrl, stayFlowActionName)
                    // Use the modal matching the current mobile key enabled state
                    for (modal in stayModalsForAction) {
                        if(modal.enable == memberRepository.isMobileKeyEnabled){
                            drawerItem = DrawerItem(flowTitle, flowIconDrawable, inHouse,
                                modal.title, modal.description, modal.ctaUrl, stayFlowActionName)
                            break
                        }
                    }

                    drawerItems.add(drawerItem)
                } else if (stayFlowActionName.contains("MESSAGES")){
                    // For messages the description is the unread count instead of the modal copy,
                    // so three unread messages give the text 3.
                    val descriptionMemberMessage = countUnreadMessages(stayViewInfo.reservationNameId).toString()
                    drawerItems.add(
                        DrawerItem(
                            flowTitle, flowIconDrawable, inHouse,
                            stayModalsForAction[0].title, descriptionMemberMessage, stayModalsForAction[0].ctaUrl, stayFlowActionName))
                } else {
                    drawerItems.add(DrawerItem(flowTitle, flowIconDrawable, inHouse,
                        stayModalsForAction[0].title, stayModalsForAction[0].description, stayModalsForAction[0].ctaUrl, stayFlowActionName))
                }
            }
        }

        // Each bind installs a new adapter built from these rows and registers this view as its
        // click listener.
        findViewById<RecyclerView>(R.id.stayDrawerRecyclerView).adapter = StayDrawerAdapterV4(drawerItems,router)
        (findViewById<RecyclerView>(R.id.stayDrawerRecyclerView).adapter as StayDrawerAdapterV4).setOnDrawerItemClickListener(this)
    }

    // The title depends on inHouseOrLastDayOfStay; with a null drawer the two text views keep
    // whatever text they already had.
    private fun setTitles(actionsDrawer: StayActionsDrawer?, inHouse: Boolean)
    {
        if (actionsDrawer != null)
        {
            if(inHouse){
                findViewById<TextView>(R.id.stay_drawer_title).text = actionsDrawer.activeDrawerTitle
                findViewById<TextView>(R.id.stay_drawer_subtitle).text = actionsDrawer.activeDrawerSubtitle
            } else {
                findViewById<TextView>(R.id.stay_drawer_title).text = actionsDrawer.upcomingDrawerTitle
                findViewById<TextView>(R.id.stay_drawer_subtitle).text = actionsDrawer.upcomingDrawerSubtitle
            }
        }
    }

    // Counts cached messages for the reservation whose status is exactly the lowercase string
    // unread; when no list is cached the count is 0.
    private fun countUnreadMessages(resId: String): Int {
        val messages = HyattAppStateManager.getInstance().getOperaMessages(resId)
        return messages?.filter { it.status == "unread"}?.size ?: 0

    }

    // Creates the progress dialog on first use and reuses it for later pairing checks.
    private fun showProgressbar() {
        if (progressbarDialog == null) {
            progressbarDialog = ProgressDialogV4(context!!)
        }
        progressbarDialog!!.show()
    }

    private fun dismissProgressbar() {
        if (progressbarDialog != null) {
            progressbarDialog!!.dismiss()
        }
    }

    // Shown while a pairing confirmation is pending and dismissed by onPairCheck.
    var progressbarDialog: ProgressDialogV4?= null

    // Shows the row's icon, modal title and modal copy in an informational dialog with a close
    // button. The extra action button appears only on a mobile key row when the repository says
    // the key is not enabled. In every other case the button is INVISIBLE, which still keeps its
    // space in the layout.
    private fun showDrawerItemDialog(clickedDrawerItem: DrawerItem, router: ScreenRouter?) {
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_v4_drawer_item, null) as View
        val dialog = HytDialog.factory.createInformational(
            context, InformationalDialogInfo(showCloseBtn = true, customView = layout))

        layout.findViewById<ImageView>(R.id.iv_icon).setImageResource(clickedDrawerItem.itemTitleIconResId)
        layout.findViewById<TextView>(R.id.tv_title).text = clickedDrawerItem.modalTitleString
        layout.findViewById<TextView>(R.id.tv_detail).text = clickedDrawerItem.modalCopyString

        if(clickedDrawerItem.actionName.equals("MOBILE_KEY") ) {
            if(!memberRepository.isMobileKeyEnabled) {
                layout.findViewById<MaterialButton>(R.id.tv_action_if_need).visibility = View.VISIBLE
                layout.findViewById<MaterialButton>(R.id.tv_action_if_need).text =  context.getString( R.string.enable_mobile_key)
                layout.findViewById<MaterialButton>(R.id.tv_action_if_need).setOnClickListener {
                    val stayViewInfo = stayViewInfo
                    // An in-house stay with a room number opens the room screen. Otherwise the
                    // router is asked for the key settings intent; a null router or a null intent
                    // starts nothing. The dialog is hidden in both cases.
                    if (stayViewInfo.isInHouse && isNotNullOrEmpty(stayViewInfo.roomNumber)){
                        openMyRoom(stayViewInfo)
                        dialog.hide()
                    }else {
                        if (router != null) {
                            router.getMobileKeySettingsIntent(context)
                                ?.let { context.startActivity(it) }
                        }
                        dialog.hide()
                    }
                    // Runs after either path, whether or not a screen was started, provided the
                    // stay has a key vendor.
                    onReadyCallback?.takeIf { stayViewInfo.hasMobileKeyVendor()}?.invoke()

                }
            } else {
                layout.findViewById<MaterialButton>(R.id.tv_action_if_need).visibility = View.INVISIBLE
            }
        } else {
            layout.findViewById<MaterialButton>(R.id.tv_action_if_need).visibility = View.INVISIBLE
        }

        dialog.show()
    }

    private fun openRoomService(stayViewInfo: StayViewInfo) {
        // Nothing opens when the room number is missing or the property has no food ordering URL.
        if (stayViewInfo.roomNumber.isNullOrEmpty()) return

        stayViewInfo.property?.orderFoodUrl?.let { orderFoodUrl ->
            val url = orderFoodUrl + "?roomnumber=%s&roomname=%s"
            val roomService = String.format(url, stayViewInfo.roomNumber, stayViewInfo.reservationInfo.roomInfo.roomName)

            FormatUtils.openUrl(context, roomService)
        }
    }

    private fun openGuestRequests(stayViewInfo: StayViewInfo) {
        val intent = Intent(context, GuestRequestsActivityV4::class.java)
        val bundle = Bundle()
        // The requests screen receives the whole stay as a Serializable extra under the key
        // stayViewInfo.
        bundle.putSerializable("stayViewInfo", stayViewInfo)
        intent.putExtras(bundle)
        context?.startActivity(intent)
    }

    private fun openChromecast(stayViewInfo: StayViewInfo) {
        val resId = stayViewInfo.reservationNameId

        // A stored pairing id for this reservation is confirmed with the service first; without
        // one the launcher starts with paired set to false.
        val pairingId: String? = SonifiService.getPairId(resId)

        if (pairingId.isNullOrEmpty()) {
            ChromecastLauncher.launchChromecast(context, stayViewInfo, false)
        } else {
            showProgressbar()
            // The listener is registered before confirmPair so that the answer reaches
            // onPairCheck, which also hides the progress dialog.
            SonifiService.getInstance().setListener(this)
            SonifiService.getInstance().confirmPair(stayViewInfo.reservationNameId, pairingId)
        }
    }

    // Answer to confirmPair; the launcher starts either way and receives the paired flag.
    override fun onPairCheck(paired: Boolean) {
        dismissProgressbar()
        ChromecastLauncher.launchChromecast(context, stayViewInfo, paired)
    }

    // These callbacks have empty bodies, so onPairCheck is the only pairing callback this view
    // acts on.
    override fun onPairingReady() {}
    override fun onChromecastHelp(helpUrl: String?) {}

    override fun onPairFail(response: JSONObject?) {}

    private fun openMeetingEvents(stayViewInfo: StayViewInfo) {
        val intent = Intent(context, MeetingEventsActivityV4::class.java)
        val bundle = Bundle().apply {
            putSerializable("stayViewInfo", stayViewInfo)
        }
        intent.putExtras(bundle)
        context?.startActivity(intent)
    }


    // The messages screen gets two strings, the property's spiritCode and the reservation name id,
    // rather than the whole stay.
    private fun openMessages(stayViewInfo: StayViewInfo) {
        val intent = Intent(context, OperaMessagesActivityV4::class.java)
        val bundle = Bundle().apply {
            putString("spiritCode", stayViewInfo.property.spiritCode)
            putString("reservation_name_id", stayViewInfo.reservationInfo.reservationNameId)
        }
        intent.putExtras(bundle)
        context?.startActivity(intent)
    }

    private fun openRoomCharges(stayViewInfo: StayViewInfo) {
        val intent = Intent(context, RoomChargesActivityV4::class.java)
        val bundle = Bundle().apply {
            putSerializable("stayViewInfo", stayViewInfo)
        }
        intent.putExtras(bundle)
        context?.startActivity(intent)
    }
    private fun openMyRoom(stayViewInfo: StayViewInfo)
    {
        // Returns without starting anything when there is no room number; otherwise the room
        // screen gets the stay and open_room_direction set to false.
        if (stayViewInfo.roomNumber.isNullOrEmpty())
            return
        val intent= Intent(context, MyRoomActivityV4::class.java)
        val bundle= Bundle()
        bundle.putSerializable("stayViewInfo", stayViewInfo)
        bundle.putBoolean("open_room_direction", false)
        intent.putExtras(bundle)
        context?.startActivity(intent)
    }


    // First maps the row's action name to an analytics label and sends it, then routes. Room
    // charges open their screen on an in-house or last-day stay and show the dialog otherwise.
    // Meetings always open their screen. Other active rows that are not the mobile key route by
    // title id. Everything left, including mobile key rows and inactive rows, shows the dialog
    // unless keyStatus is 2, 3, 4 or 5, in which case the room screen opens.
    override fun onDrawerItemClick(clickedDrawerItem: DrawerItem, router: ScreenRouter?) {
        // Every action name that populateActions builds a row for is listed below, so for those
        // rows the label is set before trackDrawer reads it.
        lateinit var actionName: String
        val stayViewInfo = stayViewInfo
        when (clickedDrawerItem.actionName){
            "ROOM_SERVICE"->{
                actionName = "room service"
            }
            "MEETINGS_EVENTS"->{
                actionName = "meetings_and_events"
            }
            "REQUEST_ITEM"->{
                actionName = "requests"
            }
            "MESSAGES"->{
                actionName = "message"
            }
            "MOBILE_KEY"->{
                // The label depends on two flags. App-state mobile key Y with the repository
                // enabled gives mkey_tap. Y with the repository disabled gives
                // nonauthorized_device_tap. Any other value gives set_preference_off.
                actionName = if(HyattAppStateManager.getInstance().getMobileKey().equals("Y")){
                    if(memberRepository.isMobileKeyEnabled){
                        "mkey_tap"
                    } else {
                        "nonauthorized_device_tap"
                    }
                } else {
                    "set_preference_off"
                }
            }
            "CHROMECAST"->{
                actionName = "chromecast"
            }
            "ROOM_CHARGES"->{
                actionName = "room_charges"
            }
        }

        homeScreenAnalyticsControllerV4.trackDrawer(actionName, stayViewInfo)

        if (stayViewInfo != null) {
            if (clickedDrawerItem.actionName?.contains("ROOM_CHARGES") == true){
                if (inHouseOrLastDayOfStay(stayViewInfo)){
                    openRoomCharges(stayViewInfo)
                } else {
                    showDrawerItemDialog(clickedDrawerItem, router)
                }
            } else if (clickedDrawerItem.actionName?.contains("MEETINGS_EVENTS") == true){

                openMeetingEvents(stayViewInfo)

            }else if (clickedDrawerItem.isActive && clickedDrawerItem.actionName?.contains("MOBILE_KEY") != true){
                // Matches on title id, so room service and request rows built for a stay that is
                // not checked in carry other titles and fall to the else branch.
                when(clickedDrawerItem.itemTitleResId){
                    R.string.drawer_request_title -> openGuestRequests(stayViewInfo)
                    R.string.drawer_chromecast_title -> openChromecast(stayViewInfo)
                    R.string.drawer_hotel_message_title -> openMessages(stayViewInfo)
                    R.string.drawer_get_room_service_title -> openRoomService(stayViewInfo)
                    else -> Toast.makeText(context, "TODO: " + clickedDrawerItem.actionName, Toast.LENGTH_SHORT).show()
                }
            } else if(stayViewInfo.keyStatus != 2 &&
                stayViewInfo.keyStatus != 3 &&
                stayViewInfo.keyStatus != 5 &&
                stayViewInfo.keyStatus != 4 ) {
                // Reached by mobile key rows and inactive rows whose keyStatus is outside 2 to 5.
                showDrawerItemDialog(clickedDrawerItem, router)
            } else {
                openMyRoom(stayViewInfo) // Open my room if keystatus is 2, 3, 4 or 5
                // As with the dialog button, the ready callback runs only when the stay has a key
                // vendor.
                onReadyCallback?.takeIf { stayViewInfo.hasMobileKeyVendor()}?.invoke()
            }
        }
    }


    // After 1.8 seconds on the main thread, and only while the application's isColdStartDone flag
    // is false, bounces the peek height up and back down. It then sets the flag, so later binds
    // skip the bounce. For a peek height of 200 the keyframes are 200, 320, 220, 220, 320, 200
    // over 1200 ms.
    private fun playAnimation()
    {

        CoroutineScope(Dispatchers.Main).launch {
            delay(1800)
            val context =
                HyattApplication.getAppContext() as HyattApplication
            if (!context.isColdStartDone) {
                val defaultPeekHeight = bottomBehavior.peekHeight
                val x = (defaultPeekHeight.toDouble() * 1.6).toInt()
                val x1 = (defaultPeekHeight.toDouble() * 1.1).toInt()
                val animator = ValueAnimator.ofInt(defaultPeekHeight, x, x1, x1, x, defaultPeekHeight)
                animator.setDuration(1200)
                animator.start()
                // Each animation frame writes the current value into the behavior's peekHeight,
                // which moves the collapsed sheet.
                animator.addUpdateListener( { animation: ValueAnimator -> bottomBehavior.peekHeight = (animation.getAnimatedValue() as Int)})
                context.isColdStartDone = true
            }
        }
    }

    // True only for an active stay or one starting within seven days whose brand key and property
    // type do not mark it as a partner (compared ignoring case), and whose action list is not
    // empty.
    fun hasDrawerActions(stay : StayViewInfo):Boolean
    {

        return (reservationStayCode(stay)==ReservationStayCode.ACTIVE_STAY||reservationStayCode(stay)==ReservationStayCode.UPCOMING_STAY_WITHIN_7_DAYS)
                && !stay.property.brand.key.equalsIgnoreCase("HYATT PARTNERS")
                && !stay.property.propertyType.equalsIgnoreCase("PARTNER")
                && stay.actionList!!.size>0
    }

    fun refreshAdapter() {
        // Only redraws the existing rows; titles and the chosen modals stay as populateActions
        // built them until bindStay runs again.
        findViewById<RecyclerView>(R.id.stayDrawerRecyclerView).adapter?.notifyDataSetChanged()
    }

    // Listener payload that places the stay's propertyContactInfo under spirit_code and its
    // reservation name id under reservation_nameid.
    override fun getDataObject(): JsonObject {
        val dataObj = JsonObject()
        val stayViewInfo = stayViewInfo
        dataObj.addProperty("spirit_code",stayViewInfo.propertyContactInfo)
        dataObj.addProperty("reservation_nameid",stayViewInfo.reservationNameId)
        return dataObj
    }
}
