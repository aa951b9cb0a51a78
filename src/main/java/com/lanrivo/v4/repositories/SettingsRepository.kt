/*
 * Loads app-wide configuration from a settings service into the session cache and keeps a rotating
 * set of landing background images in the app's files directory. getSettings starts the main path:
 * on success it stores the drawer config, password rules, lists and disabled features, and may
 * send all-disabled notification preferences. It then passes the 1080x1920 home image URLs to
 * saveImgs, which prunes the persisted URL-to-file map and downloads images not yet mapped.
 * updateBackground later reads files from that directory and records the chosen name and time in
 * the session cache. Device-token registration and preference lookup go through the notification
 * service.
 */
package com.lanrivo.v4.repositories

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.Ralmemex.resources.HyattBaseApplication
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.businesslogic.PushRegistrationHelper
import com.Ralmemex.hyt.restservice.ApiResponseHandler
import com.Ralmemex.hyt.restservice.BytesRequestApi
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.settings.NotificationPreference
import com.Ralmemex.hyt.restservice.model.settings.NotificationPreferenceResponse
import com.Ralmemex.hyt.sonifi.SonifiConfig
import com.Ralmemex.hyt.utils.FileUtils
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.stay.StayActionsDrawer
import com.lanrivo.v4.network.addons.GlobalSettingsService
import com.lanrivo.v4.network.addons.NotificationApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.CollectionUtils
import java.io.File
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsRepository(
    private val application: HyattBaseApplication,
    private val settingsRetrofitService: GlobalSettingsService,
    private val preferenceRetrofitService: NotificationApi
) {
    /**
     * Memo of the drawer config, filled by getSettings or lazily from the session cache by
     * getStayConfig.
     */
    private var stayConfig: StayActionsDrawer? = null
    /**
     * Must be assigned by a caller before forceSyncNotificationSettings sends its update, because
     * reading an unassigned lateinit property throws.
     */
    lateinit var preferenceV1RetrofitService: NotificationApi
    /**
     * Stays null until getSettings succeeds, so until then isFeatureEnabled reports every feature
     * as enabled.
     */
    private var disabledFeatures: List<String?>? = null
    /**
     * Ends with a separator so a file name can be appended directly, as loadBitmapDrawable does
     * when decoding.
     */
    private val landingImageDirectory = application.filesDir.path + File.separator + "device_images" + File.separator + "landing" + File.separator + "1080" + File.separator

    /**
     * Keeps only the entries whose URL key is in the new list and edits lastMap in place, so the
     * caller's reference sees the pruned map before it is saved. Example: map {a→x, b→y} with list
     * [b, c] leaves {b→y}. Only the map shrinks; no image files are deleted here.
     */
    private fun prunePersistedImages(lastMap: HashMap<String, String>, list: MutableList<String>) {
        val updatedList = HashMap<String, String>()
        for (ele in list) {
            if (lastMap.containsKey(ele)) {
                updatedList[ele] = lastMap[ele]!!
            }
        }
        lastMap.clear()
        lastMap.putAll(updatedList)
        FileUtils.saveMap(lastMap, File(landingImageDirectory))
    }

    /**
     * Asynchronous fetch: the file is written and the URL recorded only when a non-null body
     * arrives, so a failed download leaves no map entry and the URL is fetched again on a later
     * saveImgs.
     */
    private fun downloadImageToCache(urlStr: String, imageName: String) {
        BytesRequestApi.fetchBytes(urlStr, object : ApiResponseHandler<ByteArray?>() {
            override fun handleError(error: HyattError?): Boolean {
                return false
            }

            override fun onStart() {
            }

            override fun onFinish() {
            }

            override fun onSuccess(bytes: ByteArray?) {
                if (bytes != null) {
                    FileUtils.saveBytes(landingImageDirectory, imageName, bytes)
                    recordImage(urlStr, imageName)
                }
            }
        })
    }

    /**
     * Yields null when the directory is missing or empty, the chosen file is absent, or anything
     * throws. With replaceAtRandom it redraws while the pick equals the current name, unless only
     * one file exists. Example: files [a, b] with defaultName a always ends on b. The chosen name
     * is stored in the session cache even when it was not drawn at random.
     */
    private fun loadBitmapDrawable(defaultName: String, replaceAtRandom: Boolean): BitmapDrawable? {
        try {
            val imageDir = File(landingImageDirectory)
            if (!imageDir.exists()) {
                return null
            }
            var imageName = defaultName
            val files = imageDir.listFiles()
            if (files.isNullOrEmpty()) {
                return null
            }
            if (replaceAtRandom) {
                imageName = files[Random().nextInt(files.size)].name
                while (files.size > 1 && imageName == defaultName) {
                    imageName = files[Random().nextInt(files.size)].name
                }
            }

            // Without random replacement the name comes from the session cache and may not match
            // any file, which also ends in null.
            if (FileUtils.fileExists(landingImageDirectory, imageName)) {
                val bitmap = BitmapFactory.decodeFile(landingImageDirectory + imageName)
                SessionCache.getInstance().setLastImageReplaceName(imageName)
                return BitmapDrawable(application.resources, bitmap)
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Fire-and-forget on the Default dispatcher; a null or empty list does nothing and leaves the
     * persisted map untouched. Pruning runs first so the downloads below are compared against a
     * map holding only current URLs.
     */
    private fun saveImgs(deviceImages: MutableList<String>?) {
        CoroutineScope(Dispatchers.Default).launch {
            deviceImages?.run {
                if (isNotEmpty()) {
                    val lastMap = SessionCache.getInstance().deviceImages
                    prunePersistedImages(lastMap, this)
                    for (queueImage in this) {
                        // A timestamp prefix keeps file names distinct between runs; the rest is
                        // the text after the last "/", or the whole string when no "/" exists,
                        // since lastIndexOf returns -1.
                        val imageId = System.currentTimeMillis().toString() + queueImage.substring(queueImage.lastIndexOf("/") + 1)
                        // Matching on the URL skips images already downloaded; new entries arrive
                        // later through recordImage in the download callback.
                        if (!lastMap.containsKey(queueImage)) {
                            downloadImageToCache(queueImage, imageId)
                        }
                    }
                }
            }
        }
    }

    /**
     * The background changes only when both the drawable and the view exist. The timestamp is
     * updated only on a random replacement, so the five-minute window in updateBackground restarts
     * only when the image rotates.
     */
    private fun applyBackground(defaultName: String, imageView: View?, replaceAtRandom: Boolean) {
        val bitmapDrawable = loadBitmapDrawable(defaultName, replaceAtRandom)
        if (bitmapDrawable != null && imageView != null) {
            imageView.background = bitmapDrawable
            if (replaceAtRandom) {
                SessionCache.getInstance().setLastImageReplaceTime(System.currentTimeMillis())
            }
        }
    }

    /**
     * A null URL is ignored. The map is read, extended and written back through the session cache
     * setter.
     */
    private fun recordImage(urlStr: String?, imageName: String?) {
        urlStr ?: return
        val lastMap = SessionCache.getInstance().getDeviceImages()
        lastMap[urlStr] = imageName
        SessionCache.getInstance().setDeviceImages(lastMap)
    }

    /**
     * Acts only when system notifications are off. It builds a preference entry, disabled, for
     * every cached category by display name and sends the list in the background. The
     * push-settings helper runs at once on the calling thread, without waiting for the request,
     * and the request's result is not acted on.
     */
    fun forceSyncNotificationSettings() {
        if (!FormatUtils.areSystemNotificationsEnabled()) {
            CoroutineScope(Dispatchers.Default).launch {
                val notificationPreferenceResponse = NotificationPreferenceResponse()
                val notificationPreferenceList = ArrayList<NotificationPreference>()
                notificationPreferenceResponse.notificationPreferenceList = notificationPreferenceList
                for (nc in SessionCache.getInstance().getNotificationCategories()) {
                    val aCategory = NotificationPreference()
                    aCategory.enabled = false
                    aCategory.categoryName = nc.getDisplayName()
                    notificationPreferenceList.add(aCategory)
                }

                val call = preferenceV1RetrofitService.updateNotificationPreferences(notificationPreferenceResponse)
                when (val result = awaitResult(call)) {
                    is ApiResult.Success -> {
                    }
                    else -> if (result is ApiResult.Failure) {
                    }
                }
            }
            PushRegistrationHelper.updateAdobePushSettings(false)
        }
    }

    /**
     * Returns the first non-null value found; after that the session cache is not read again,
     * though getSettings can still replace the memo.
     */
    fun getStayConfig(): StayActionsDrawer? {
        stayConfig = stayConfig ?: SessionCache.getInstance().getDrawerResource()
        return stayConfig
    }

    /**
     * Runs on the IO dispatcher; any non-success result is ignored, so values cached earlier stay
     * in place.
     */
    fun getSettings() {
        CoroutineScope(Dispatchers.IO).launch {
            val call = settingsRetrofitService.fetchGlobalSettings()
            when (val result = awaitResult(call)) {
                is ApiResult.Success -> {
                    val globalSettings = result.data
                    val guestUserHyattComUrl = globalSettings.guestUserHyattComUrl
                    // The guest URL is overwritten only when present, unlike stayConfig below,
                    // which is assigned even when the response has none.
                    if (guestUserHyattComUrl != null) {
                        SessionCache.getInstance().setGuestUserUrl(guestUserHyattComUrl)
                    }
                    stayConfig = globalSettings.stayActions
                    SessionCache.getInstance().setDrawerResource(stayConfig)
                    SessionCache
                        .getInstance()
                        .setPasswordRequirements(globalSettings.requirements)

                    // Null entries are filtered out of the nullable certificate lists before they
                    // are passed on.
                    globalSettings.sonifiSettings?.let {
                        SonifiConfig.getInstance().setSonifiConfig(
                            it.authorizationHeader,
                            it.sonifiBaseUrl,
                            it.privacyLink,
                            it.certHashValuesList?.filterNotNull(),
                            it.certNameList?.filterNotNull(),
                            it.sonifiManualHelpURL,
                            it.sonifiManualPairingURL
                        )
                    }

                    // Lists are saved only when non-empty, so an empty or missing list keeps the
                    // previously stored one.
                    if (CollectionUtils.isNotEmpty(globalSettings.awardCategoryToPointsList)) {
                        SessionCache.getInstance().saveList(
                            "award_category_to_point_key",
                            globalSettings.awardCategoryToPointsList
                        )
                    }

                    if (CollectionUtils.isNotEmpty(globalSettings.hyattTermsConditionsHelpUrlList)) {
                        SessionCache.getInstance().saveList(
                            SessionCache.helpUrlListKey,
                            globalSettings.hyattTermsConditionsHelpUrlList
                        )
                    }

                    // The forced sync runs only when the response carries a category list, and
                    // only after that list has been saved.
                    globalSettings.notificationSettings?.notificationCategoryList?.let {
                        SessionCache.getInstance().saveList(
                            "key_notification_category",
                            it
                        )
                        forceSyncNotificationSettings()
                    }
                    // Replaced wholesale, so a response without disabled features turns every
                    // feature back on.
                    disabledFeatures = globalSettings.disabledFeatures
                    // Only the 1080x1920 home images are used; the copy to a mutable list suits
                    // the MutableList that pruning takes.
                    saveImgs(globalSettings.deviceImages?.home?.img1080x1920?.toMutableList())
                }
                else -> {}
            }
        }
    }

    /**
     * Matching ignores case and skips null entries. Example: disabled ["Chat"] with feature "chat"
     * returns false.
     */
    fun isFeatureEnabled(feature: String): Boolean {
        disabledFeatures?.forEach {
            if (it?.equals(feature, true) == true) {
                return false
            }
        }
        return true
    }

    /**
     * Passes tokenUpdated as false, so a successful send does not store the token locally.
     */
    fun registerDeviceToken(deviceType: String, deviceToken: String) {
        registerNotificationToServer(deviceType, deviceToken)
    }

    /**
     * An empty type or token sends nothing. The token is stored only after a successful send and
     * only when tokenUpdated is true, so a failed send keeps the previously stored token.
     */
    fun registerNotificationToServer(
        deviceType: String,
        deviceToken: String,
        tokenUpdated: Boolean = false
    ) {
        if (deviceType.isNotEmpty() && deviceToken.isNotEmpty()) {
            CoroutineScope(Dispatchers.Main).launch {
                val jsonObject = JsonObject().apply {
                    addProperty("device_type", deviceType)
                    addProperty("device_token", deviceToken)
                }
                val call = preferenceRetrofitService.updateNotificationRegistration(jsonObject)
                when (awaitResult(call)) {
                    is ApiResult.Success -> {
                        m.a.a_2.a("[sendRegistrationToServer onSuccess] FCM token was sent to BE")

                        if (tokenUpdated) {
                            SessionCache.getInstance().putUserString(
                                "key_fcm_token",
                                deviceToken
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Fetches the notification preferences and passes the enabled flag of the
     * "world_of_hyatt" category to [action]; true when no such entry exists.
     */
    fun retrieveAdobeNotificationPreference(action: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val call = preferenceRetrofitService.getNotificationPreferences()
            // On failure action is never invoked. The category match is case-sensitive and the
            // first match wins; a null enabled flag counts as true.
            when (val result = awaitResult(call)) {
                is ApiResult.Success -> {
                    var value = true
                    result.data.notificationPreferenceList?.apply {
                        firstOrNull { it.categoryName.equals("world_of_hyatt", false) }?.also {
                            value = it.enabled ?: true
                        }
                    }
                    action.invoke(value)
                }
                else -> {}
            }
        }
    }

    // Picks a new random background image once five minutes have passed since the last change
    fun updateBackground(imageView: View?) {
        val currentTime = System.currentTimeMillis()
        // Elapsed milliseconds since the last rotation, compared against 5 * 60 * 1000 = 300000.
        // Example: a change 120000 ms ago keeps the current image, while 300000 ms or more draws a
        // random one.
        val lastChangeTime = currentTime - SessionCache.getInstance().lastImageReplaceTime
        val fileName = SessionCache.getInstance().lastImageReplaceName
        if (lastChangeTime < 5 * 60 * 1000) {
            applyBackground(fileName, imageView, false)
        } else {
            applyBackground(fileName, imageView, true)
        }
    }

}
