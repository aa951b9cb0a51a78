/*
 * Shows one audio content card (image, title, description), a list of the other cards, and a
 * player with play, skip and seek controls. The audio is found by name among raw resources, so
 * onCreate first checks that the on-demand module is installed and starts an install through the
 * split-install manager if it is not. The listener registered in onResume then shows loading, asks
 * for user confirmation, shows an error dialog, or calls preparePlayer once the module is
 * installed. updateContentView must set rawResourceName before preparePlayer reads it, and
 * preparePlayer starts a ticker thread that posts positions to a handler while playbackActive is
 * true. Picking another card stops the player, refreshes the views and prepares a new player, and
 * a process lifecycle observer may pause playback on ON_STOP.
 */
package com.lanrivo.v4.activities

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.LayoutResources
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.appstate.LinkUtils
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.widgets.SpacingItemDecoration
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.lanrivo.v4.adapters.HeadSpaceAdapterV4
import com.lanrivo.v4.analytics.HeadspaceAnalytics
import com.lanrivo.v4.models.stay.ContentCard
import com.lanrivo.v4.models.stay.ContentCardType
import com.lanrivo.v4.models.stay.lookupContentCardType
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.widgets.HytDialog
import kotlinx.android.synthetic.main.activity_v4_headspace_detail.*
import m.a.a_2

/**
 * Acts as the click listener both for the playback buttons and for the alternative-card list, so
 * both route back into this activity's state.
 */
class HeadSpaceDetailActivityV4 : BaseActivityV42(), View.OnClickListener, HeadSpaceAdapterV4.OnContentCardClickListener {

    companion object Launcher {
        /**
         * onCreate reads these extras back under the same keys, casting the card and the list back
         * from Serializable, so keys and types here must match those reads.
         */
        fun createIntent(context: Context,
                         contentCard: ContentCard,
                         spiritCode: String,
                         operaStatus: String,
                         contentCardList: ArrayList<ContentCard>): Intent {
            val intent = Intent(context, HeadSpaceDetailActivityV4::class.java)
            intent.putExtra("extra_content_card", contentCard)
            intent.putExtra("extra_spirit_code", spiritCode)
            intent.putExtra("extra_opera_status", operaStatus)
            intent.putExtra("extra_headspace_all", contentCardList)

            return intent
        }
    }

    /**
     * Assigned in onCreate, which runs before onResume registers the install listener on it.
     */
    private lateinit var splitInstallManager: SplitInstallManager

    /**
     * Lazy, so getString runs only once the activity has a usable context.
     */
    private val moduleName by lazy {
        getString(StringIds2.module_headspace)
    }

    private lateinit var customDialog: HytDialog

    /**
     * Holds the Resources used to look up the audio id. onCreate sets it to the activity's own
     * resources, and a finished install replaces it with the installed package context's
     * resources; preparePlayer dereferences it with !!.
     */
    private var contentResources: Resources? = null

    private lateinit var contentCard: ContentCard

    private lateinit var contentCardList: ArrayList<ContentCard>

    lateinit var analyticsController: HeadspaceAnalytics

    private lateinit var mediaPlayer: MediaPlayer

    /**
     * Gates the ticker loop, the seek bar and the buttons. While it is false, a tap on any control
     * prepares a player instead of acting on one, and a running ticker leaves its loop.
     */
    private var playbackActive = false

    /**
     * The adapter holds this same list, so updateContentView clears and refills it in place and
     * then notifies the adapter.
     */
    private val alternativeCards = ArrayList<ContentCard>()

    private var rawResourceName = ""

    private val foregroundBackgroundListener = ForegroundBackgroundListener()

    private val splitInstallListener = object : SplitInstallStateUpdatedListener {
        override fun onStateUpdate(state: SplitInstallSessionState) {
            a_2.b("SplitInstallStateUpdatedListener %s", state.status())
            // PENDING, INSTALLED and REQUIRES_USER_CONFIRMATION return early, and UNKNOWN, FAILED
            // and CANCELED fall through to the error dialog below. Every other status is ignored.
            when (state.status()) {
                SplitInstallSessionStatus.PENDING -> {
                    showLoading()
                    return
                }
                SplitInstallSessionStatus.INSTALLED -> {
                    hideLoading()
                    // A fresh package context gets SplitCompat installed so the new module's
                    // resources can be reached, and its resources replace contentResources before
                    // preparePlayer looks up the audio.
                    val context = createPackageContext(packageName, 0)
                    SplitCompat.install(context)
                    contentResources = context.resources
                    preparePlayer()
                    return
                }
                SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> {
                    // Request code 1 is matched in onActivityResult, where a cancelled
                    // confirmation finishes the activity.
                    splitInstallManager.startConfirmationDialogForResult(
                        state,
                        this@HeadSpaceDetailActivityV4,
                        1
                    )
                    return
                }
                SplitInstallSessionStatus.UNKNOWN,
                SplitInstallSessionStatus.FAILED,
                SplitInstallSessionStatus.CANCELED -> {}
                else -> return
            }
            showErrorDialog("SplitInstallStateUpdatedListener${state.status()}")
        }
    }

    // msg.what carries the current playback position in milliseconds
    private val progressHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            seek_bar.progress = msg.what
            time_played.text = FormatUtils.formatElapsedMinutes(msg.what)
            // Remaining time subtracts the position, truncated to whole seconds, from the
            // duration. For example, max 180000 with what 65432 gives 180000 - 65000 = 115000 ms.
            time_remaining.text = "-" + FormatUtils.formatElapsedMinutes(
                seek_bar.max - msg.what / 1000 * 1000
            )
        }
    }

    /**
     * Runs on its own thread and posts the player position to progressHandler every 300 ms. The
     * handler was built on the main thread, so the view updates happen there. A failed tick is
     * printed and the loop goes on until playbackActive turns false.
     */
    inner class PlaybackProgressTicker : Runnable {
        override fun run() {
            while (playbackActive) {
                try {
                    Thread.sleep(300)
                    progressHandler.sendEmptyMessage(mediaPlayer.currentPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * An installed module prepares the player at once. Otherwise an install starts and its
     * progress arrives through splitInstallListener, while only a failure to start is reported
     * here.
     */
    private fun ensureModuleInstalled() {
        if (splitInstallManager.installedModules.contains(moduleName)) {
            preparePlayer()
        } else {
            val request = SplitInstallRequest.newBuilder()
                .addModule(moduleName)
                .build()
            splitInstallManager.startInstall(request).addOnFailureListener { e ->
                a_2.b("addOnFailureListener $e")
                showErrorDialog(e.toString())
            }
        }
    }

    /**
     * Each call builds a new dialog and replaces customDialog. Retry re-runs
     * ensureModuleInstalled, cancel finishes the activity, and the raw error text goes to
     * configureError.
     */
    private fun showErrorDialog(error: String) {
        dismissLoading()
        customDialog = HytDialog(
            this,
            "",
            getString(StringIds2.system_error_message),
            getString(StringIds2.fingerprint_confirm_try),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                ensureModuleInstalled()
            },
            getString(StringIds2.dialog_cancel),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                finish()
            }
        )
        customDialog.configureError(true, error)
        customDialog.show()
    }

    override fun onClick(v: View?) {
        if (playbackActive) {
            when (v?.id) {
                ViewIdResources.play -> {
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                        play.setImageResource(DrawableResources.v4_ic_play)
                        analyticsController.trackPause()
                    } else {
                        mediaPlayer.start()
                        play.setImageResource(DrawableResources.v4_ic_pause)
                        analyticsController.trackPlay()
                    }
                }
                // Forward and rewind move the position by 15000 ms either way from where it is
                // now.
                ViewIdResources.forward -> mediaPlayer.seekTo(mediaPlayer.currentPosition + 15000)
                ViewIdResources.rewind -> mediaPlayer.seekTo(mediaPlayer.currentPosition - 15000)
            }
        } else {
            // Any tap before a player is ready retries preparePlayer.
            preparePlayer()
        }
    }

    private fun preparePlayer() {
        try {
            // A player left from an earlier card is released before a new one replaces it.
            if (::mediaPlayer.isInitialized) {
                playbackActive = false
                mediaPlayer.release()
            }
            // The audio is looked up by name among the app's raw resources, where it ships, so
            // rawResourceName must already be set by updateContentView.
            val resourceId = contentResources!!.getIdentifier(rawResourceName, "raw", packageName)
            // A package context with SplitCompat installed lets MediaPlayer.create open a resource
            // that ships in the installed module.
            val playerContext = createPackageContext(packageName, 0)
            SplitCompat.install(playerContext)
            mediaPlayer = MediaPlayer.create(playerContext, resourceId)
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            mediaPlayer.setScreenOnWhilePlaying(true)
            // On completion the button shows play and the position returns to 0. playbackActive
            // stays true, so the next tap starts again from the beginning.
            mediaPlayer.setOnCompletionListener {
                play.setImageResource(DrawableResources.v4_ic_play)
                mediaPlayer.seekTo(0)
            }
            // The seek bar range is the duration in ms, the same unit as the positions the ticker
            // posts.
            seek_bar.max = mediaPlayer.duration
            playbackActive = true
            // A new ticker starts for each prepared player. The previous ticker's loop ended when
            // playbackActive was set false above.
            Thread(PlaybackProgressTicker()).start()
        } catch (e: Exception) {
            // A failure before playbackActive is set leaves it false, so the next control tap
            // tries preparePlayer again.
            e.printStackTrace()
        }
    }

    /**
     * Picks image, texts and rawResourceName by card type, and an unmatched type leaves all of
     * them as they were. It then keeps every listed card whose type differs from the current one,
     * ignoring case: with unwind, reflect and sleep listed and reflect selected, unwind and sleep
     * are kept.
     */
    private fun updateContentView() {
        when (contentCard.lookupContentCardType()) {
            ContentCardType.HEADSPACE_UNWIND -> {
                (image as ImageView).setImageResource(DrawableResources.headspace_large_unwind)
                content_title.text = getString(StringIds2.headspace_title_unwind)
                content_description.text = getString(StringIds2.headspace_description_unwind)
                rawResourceName = "headspace_unwind"
            }
            ContentCardType.HEADSPACE_REFLECT -> {
                (image as ImageView).setImageResource(DrawableResources.headspace_large_reflect)
                content_title.text = getString(StringIds2.headspace_title_reflect)
                content_description.text = getString(StringIds2.headspace_description_reflect)
                rawResourceName = "headspace_reflect"
            }
            ContentCardType.HEADSPACE_SLEEP -> {
                (image as ImageView).setImageResource(DrawableResources.headspace_large_sleep)
                content_title.text = getString(StringIds2.headspace_title_sleep)
                content_description.text = getString(StringIds2.headspace_description_sleep)
                rawResourceName = "headspace_sleep"
            }
            else -> {}
        }

        alternativeCards.clear()
        contentCardList.forEach {
            if (!it.type.equalsIgnoreCase(contentCard.type)) {
                alternativeCards.add(it)
            }
        }
        // The adapter already exists here, because setupViews assigns it before its first call to
        // updateContentView.
        alternativeRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(layoutInflater.inflate(LayoutResources.activity_v4_headspace_detail, null), null)
        setToolbarTitle(getString(StringIds2.headspace_title))
        splitInstallManager = SplitInstallManagerFactory.create(this)
        contentCard = intent.getSerializableExtra("extra_content_card") as ContentCard
        @Suppress("UNCHECKED_CAST")
        contentCardList = intent.getSerializableExtra("extra_headspace_all") as ArrayList<ContentCard>
        analyticsController.setStatus(
            intent.getStringExtra("extra_spirit_code") ?: "",
            intent.getStringExtra("extra_opera_status") ?: ""
        )
        // Set before ensureModuleInstalled so that, when the module is already present,
        // preparePlayer has resources to search for the audio.
        contentResources = resources
        setupViews()
        analyticsController.trackState()
        ensureModuleInstalled()

        // The observer is process-wide and outlives this activity unless onDestroy removes it.
        val lifecycleOwner = ProcessLifecycleOwner.get()
        lifecycleOwner.lifecycle.addObserver(foregroundBackgroundListener)
    }

    fun setupViews() {
        alternativeRecyclerView.addItemDecoration(
            SpacingItemDecoration(hashMapOf("top_decoration" to FormatUtils.dpToPx(this, 5)))
        )
        // The adapter must be set before updateContentView fills alternativeCards and notifies it.
        alternativeRecyclerView.adapter = HeadSpaceAdapterV4(alternativeCards, this)
        updateContentView()

        seek_bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek the player. Progress set by progressHandler arrives with
                // fromUser false and so does not feed back into the player.
                if (fromUser && playbackActive) {
                    mediaPlayer.seekTo(progress)
                }
            }
        })

        play.setOnClickListener(this)
        forward.setOnClickListener(this)
        rewind.setOnClickListener(this)

        // Opens the promotional page with the current locale tag in its path, then records the
        // tap.
        promotion_button.setOnClickListener {
            FormatUtils.openUrl(
                this,
                "https://www.hotels.example\u200b/${LinkUtils.getLocaleTag()}/promo/headspace"
            )
            analyticsController.trackFindOutMore()
        }
    }

    /**
     * Stops the current player and swaps the card. updateContentView must run before preparePlayer
     * so the new rawResourceName is used, and preparePlayer then releases the stopped player.
     */
    override fun onContentCardClick(contentCard: ContentCard) {
        if (playbackActive) {
            playbackActive = false
            mediaPlayer.stop()
        }

        this.contentCard = contentCard
        updateContentView()
        preparePlayer()
        rootView.scrollTo(0, 0)
        // The new player is prepared but not started, so the button shows play.
        play.setImageResource(DrawableResources.v4_ic_play)
        analyticsController.trackCard(contentCard)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Lets this activity reach the module's code and resources once it is installed.
        SplitCompat.installActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the split install confirmation dialog
        if (requestCode == 1) {
            // Only cancellation finishes the activity; an accepted confirmation continues through
            // the listener's later status updates.
            if (resultCode == Activity.RESULT_CANCELED) {
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        analyticsController.trackNavBack()
    }

    override fun onDestroy() {
        // The process-wide observer is removed so it no longer refers to this destroyed activity.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(foregroundBackgroundListener)
        super.onDestroy()
        if (::mediaPlayer.isInitialized) {
            // Clearing the flag before release makes the ticker leave its loop.
            playbackActive = false
            mediaPlayer.release()
        }
    }

    override fun onPause() {
        // The listener is registered only while the activity is resumed, so install updates that
        // arrive while it is paused do not reach it.
        splitInstallManager.unregisterListener(splitInstallListener)
        super.onPause()
    }

    override fun onResume() {
        splitInstallManager.registerListener(splitInstallListener)
        super.onResume()
    }

    /**
     * Observes the whole process's lifecycle, so ON_STOP signals the app as a whole leaving the
     * foreground rather than this activity stopping.
     */
    internal inner class ForegroundBackgroundListener : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun stop() {
            // Pauses only when a player exists and is playing, the app is not in the foreground,
            // and the screen is interactive. The isInitialized check guards the lateinit player.
            if (playbackActive
                && this@HeadSpaceDetailActivityV4::mediaPlayer.isInitialized
                && mediaPlayer.isPlaying
                && !FormatUtils.isAppInForeground()
                && FormatUtils.isScreenInteractive()
            ) {
                mediaPlayer.pause()
                play.setImageResource(DrawableResources.v4_ic_play)
            }
        }
    }
}
