/*
 * Runs a pairing screen. onCreate reads a spirit code, a reservation name id and a flag from the
 * launching extras, and the flag picks which of two fragments appears first. When a fragment
 * reports back through onResult, the activity checks Wi-Fi, then either asks SonifiService to pair
 * with the two values or opens the configured manual pairing URL. SonifiService reports the
 * outcome through the listener methods, which are registered in onResume and cleared in onPause. A
 * ready pairing swaps in the connected fragment, and a failure becomes one of three error dialogs.
 */
package com.lanrivo.v4.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.sonifi.SonifiConfig
import com.Ralmemex.hyt.sonifi.SonifiService
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.gson.JsonObject
import com.lanrivo.v4.fragments.ChromecastConnectFragmentV4
import com.lanrivo.v4.fragments.ChromecastConnectedFragment
import com.lanrivo.v4.logging.DeviceLoggingService
import com.lanrivo.v4.widgets.HytDialog
import org.json.JSONException
import org.json.JSONObject

class ChromecastActivityV4 : BaseActivityV42(), BundleCallback, SonifiService.SonifiListener {

    /**
     * Both fragments are assigned only on a first creation, so after recreation they stay
     * uninitialized until onPairingReady builds the connected one.
     */
    lateinit var chromecastConnectFragmentV4: ChromecastConnectFragmentV4
    lateinit var chromecastConnectedFragmentV4: ChromecastConnectedFragment

    /**
     * Stays null when the extras lack it, and a null or blank value in either field sends onResult
     * down the manual pairing path instead of a PIN request.
     */
    private var spiritCode: String? = null
    private var reservationNameId: String? = null
    private var showConnectedFragment: Boolean = false

    private fun initToolbar() {
        setToolbarTitle(getString(StringIds2.chromecast_title))
        setUpEnabled(false)
        setToolbarVisible(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val extras = intent?.extras
        if (extras != null) {
            extras.getString(SonifiService.spiritCodeKey)?.let {
                spiritCode = it
            }
            extras.getString(SonifiService.reservationNameIdKey)?.let {
                reservationNameId = it
            }
            // getBoolean returns false when the key is absent, so the connect fragment is the
            // default.
            showConnectedFragment = extras.getBoolean(SonifiService.showConnectedFragmentKey)
            extras.getString(SonifiService.pinKey)
        }

        // With saved state, the fragment manager restores the shown fragment, so no new fragments
        // are built or shown here.
        if (savedInstanceState == null) {
            initToolbar()
            chromecastConnectFragmentV4 = ChromecastConnectFragmentV4.newInstance(extras)
            chromecastConnectedFragmentV4 = ChromecastConnectedFragment.newInstance(extras)
            if (showConnectedFragment) {
                showFragment(chromecastConnectedFragmentV4, false, 0)
            } else {
                showFragment(chromecastConnectFragmentV4, false, 0)
            }
        }
    }

    override fun onResume() {
        // The listener is set before super.onResume and cleared in onPause, so it is registered
        // only while the activity is resumed.
        SonifiService.getInstance().setListener(this)
        super.onResume()
    }

    override fun onPause() {
        SonifiService.getInstance().clearListener()
        super.onPause()
    }

    override fun onResult(data: Bundle?) {

        // Wi-Fi is checked first, and without it only a dismissible notice is shown and data is
        // ignored.
        if (!FormatUtils.isWifiConnected()) {
            val dialog = HytDialog(this,
                    getString(StringIds2.chromecast_ssid_title),
                    null,
                    getString(StringIds2.dialog_ok),
                    DismissOnlyListener,
                    null,
                    null)
            dialog.show()
        } else {
            // A null bundle does nothing. With spiritCode "ABC" and reservationNameId "123", a PIN
            // pairing request is sent. If either is blank, the page view is tracked, the manual
            // pairing URL from SonifiConfig is opened with ACTION_VIEW, and the step is logged.
            data?.let {
                if (!spiritCode.isNullOrBlank() && !reservationNameId.isNullOrBlank()) {
                    pairWithPin(spiritCode!!, reservationNameId!!)
                } else {
                    SonifiService.getInstance().trackPageView("Chromecast:PinPair:MobileApp", "connect_now")
                    val config = SonifiConfig.getInstance()
                    val uri = Uri.parse(config.manualPairUrl)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    DeviceLoggingService.logWithDetails("SONIFI", "Chromecast_Manual_PIN_Pair",
                            null, "INFO")
                }
            }
        }
    }

    /**
     * Reports the two pairing values as a JSON object, and a value that was never set is passed to
     * addProperty as null.
     */
    override fun getDataObject(): JsonObject? {
        val jsonObject = JsonObject()
        jsonObject.addProperty("spirit_code", spiritCode)
        jsonObject.addProperty("reservation_nameid", reservationNameId)
        return jsonObject
    }

    /**
     * The loading indicator stays up until SonifiService answers through onPairFail or
     * onPairingReady, and each of those hides it.
     */
    private fun pairWithPin(spiritCode: String, nameId: String) {
        showLoading()
        SonifiService.getInstance().requestPairPin(spiritCode, nameId)
    }

    /**
     * An "ssid" key gives the SSID dialog. A "detail" containing "Room does not exist" gives the
     * room dialog with a call option. Anything else goes to the general error dialog, including a
     * missing "detail", where getString throws. A null error only hides the loading indicator.
     */
    override fun onPairFail(pairError: JSONObject?) {
        hideLoading()
        pairError?.let {
            try {
                if (pairError.has("ssid")) {
                    val ssid = pairError.getString("ssid")
                    val title = getString(StringIds2.chromecast_ssid_title)
                    val message = String.format(getString(StringIds2.chromecast_ssid_error), ssid)

                    val dialog = HytDialog(this,
                            title,
                            message,
                            getString(StringIds2.dialog_ok),
                            SsidErrorDismissListener,
                            null,
                            null)
                    dialog.show()
                    return
                } else {
                    val detail = pairError.getString("detail")
                    if (detail.indexOf("Room does not exist") >= 0) {
                        val title = getString(StringIds2.chromecast_general_error_title)
                        val message = getString(StringIds2.chromecast_room_notexist_error)
                        val dialog = HytDialog(this,
                                title,
                                message,
                                getString(StringIds2.dialog_cancel),
                                RoomNotExistDismissListener,
                                getString(StringIds2.dialog_contact),
                                DialogInterface.OnClickListener { di, i ->
                                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SonifiConfig.SUPPORT_PHONE))
                                    startActivity(intent)
                                })
                        dialog.show()
                        return
                    }
                }
            } catch (e: JSONException) {
                // After logging the exception, control continues to the general error dialog
                // below.
                e.printStackTrace()
            }

            // Error dialogs with a contact button dial SonifiConfig.SUPPORT_PHONE through
            // ACTION_DIAL, which opens the dialer without placing the call.
            val dialog = HytDialog(this,
                    getString(StringIds2.chromecast_general_error_title),
                    getString(StringIds2.chromecast_general_error),
                    getString(StringIds2.dialog_cancel),
                    GeneralErrorDismissListener,
                    getString(StringIds2.dialog_contact),
                    DialogInterface.OnClickListener { di, i ->
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SonifiConfig.SUPPORT_PHONE))
                        startActivity(intent)
                    })
            dialog.show()
        }
    }

    override fun onPairingReady() {
        // After recreation onCreate leaves this field unassigned, so the fragment is rebuilt here
        // from the current intent's extras.
        if (!::chromecastConnectedFragmentV4.isInitialized) {
            chromecastConnectedFragmentV4 = ChromecastConnectedFragment.newInstance(intent?.extras)
        }
        showFragment(chromecastConnectedFragmentV4, false, 0)
        hideLoading()

        trackGetStarted()
    }

    override fun onPairCheck(connected: Boolean) {

    }

    override fun onChromecastHelp(url: String?) {
        // A null URL is ignored; otherwise the page opens in the web activity under the help
        // title.
        url?.let {
            val title = getString(StringIds2.chromecast_help)
            HyattWebActivityV4.openHtml(this, title, url)
        }
    }

    /**
     * The four listener objects are stateless singletons that only dismiss the dialog, one per
     * dialog kind.
     */
    private object DismissOnlyListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    private object SsidErrorDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    private object RoomNotExistDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    private object GeneralErrorDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    private fun trackGetStarted() {
        val map = HashMap<String, String>()
        map.put("page_name", "ChromecastDetails:MobileApp")
        analyticsManager.trackEvent("get_started", map)
    }
}
