/*
 * Shows a swipeable full-screen gallery of hotel or guest images that zooms in from the rectangle
 * of the thumbnail that opened it, and zooms back out to it. The companion's start methods pack
 * the image list, the starting index and the thumbnail's screen bounds into the intent. onCreate
 * binds the views, then initFromIntent reads those extras, attaches the pager and plays the enter
 * animation. The pager adapter and updateImageInfo both read the shared imageUrls list at
 * currentIndex, which page selection keeps up to date. On rotation the layout is swapped, the
 * views are re-bound and the pager is re-attached, and the recorded orientation decides whether
 * back zooms out or closes at once.
 */
package com.Ralmemex.hyt.activities

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.contenthome.GuestImages
import com.Ralmemex.hyt.restservice.model.contenthome.HotelImages
import com.Ralmemex.hyt.widgets.EllipsizingTextView
import com.Ralmemex.hyt.widgets.TouchImageView
import com.lanrivo.v4.utils.ImageUrlUtils
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.ViewUtils

class PicFullScreenActivity : BaseActivity() {
    companion object Launcher {
        /**
         * The extra keys written here must match the ones read in initFromIntent. The list goes in
         * as a Serializable, so its elements travel inside the intent.
         */
        fun start(
            context: Context,
            imageUrls: ArrayList<HotelImages>,
            currentIndex: Int,
            originalX: Int,
            originalY: Int,
            originalWidth: Int,
            originalHeight: Int,
        ) {
            val intent = Intent(context, PicFullScreenActivity::class.java)
            val bundle =
                Bundle().apply {
                    putSerializable("imageUrls", imageUrls)
                    putInt("current_index", currentIndex)
                    putInt("original_location_x", originalX)
                    putInt("original_location_y", originalY)
                    putInt("original_width", originalWidth)
                    putInt("original_height", originalHeight)
                }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun startFromView(
            context: Context,
            imageUrls: ArrayList<HotelImages>,
            currentIndex: Int,
            view: View,
        ) {
            // getLocationOnScreen fills the array as [x, y] in absolute screen pixels, and the
            // animations later use these as pivot coordinates; view.width and view.height give the
            // size the image scales toward.
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            start(context, imageUrls, currentIndex, location[0], location[1], view.width, view.height)
        }
    }

    /**
     * Screen bounds of the launching thumbnail. Bundle.getInt yields 0 for a missing key, so
     * without extras the zoom pivots on the top-left corner.
     */
    private var originalX = 0
    private var originalY = 0
    private var originalWidth = 0
    private var originalHeight = 0

    private lateinit var rootContent: ViewGroup
    private lateinit var mViewPager: ViewPager
    private var currentIndex = 0
    private lateinit var countText: TextView
    private lateinit var imgTitleLayout: LinearLayout
    private lateinit var imgTitle: TextView
    private lateinit var imgUserLink: TextView
    private lateinit var imgInfo: EllipsizingTextView
    private lateinit var imgAvatar: ImageView
    private lateinit var savepic: Button
    private lateinit var close: LinearLayout
    /**
     * Holds HotelImages or GuestImages elements. The adapter and updateImageInfo branch on the
     * element type, and any other type gets no path and no caption.
     */
    private var imageUrls: ArrayList<*>? = null
    private val animDuration = 300
    /**
     * Set only in onConfigurationChanged, so it reads portrait until the first configuration
     * change arrives.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    override fun onCreate(savedInstanceState: Bundle?) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_full_screen)
        // bindViews must run before initFromIntent, because initFromIntent sets listeners and the
        // pager through these lateinit fields.
        bindViews()
        initFromIntent()
    }

    override fun onDestroy() {
        currentIndex = 0
        imageUrls?.clear()
        imageUrls = null
        super.onDestroy()
    }

    // 设置完成页面点击退出时的动画显示
    private fun playExitAnimation() {
        val alphaAnimation = AlphaAnimation(1.5f, 0f)
        val animationSet = AnimationSet(true)
        var animation: ScaleAnimation? = null
        // The ratio of thumbnail width to screen width. For example, a 270 px thumbnail on a 1080
        // px screen gives 0.25. The pivot is the thumbnail centre, so x = 100 with width 270
        // pivots at 235.
        val currentScale = originalWidth * 1.0f / resources.displayMetrics.widthPixels
        animation =
            ScaleAnimation(
                1f,
                currentScale,
                1f,
                currentScale,
                Animation.ABSOLUTE,
                (originalX + originalWidth / 2).toFloat(),
                Animation.ABSOLUTE,
                (originalY + originalHeight / 2).toFloat(),
            )
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(animation)
        animationSet.duration = animDuration.toLong()
        animationSet.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    // finish runs only once the zoom-out has ended. overridePendingTransition(0,
                    // 0) suppresses the default window transition so that the zoom is the only one
                    // seen.
                    finish()
                    overridePendingTransition(0, 0)
                }

                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationStart(animation: Animation) {
                    countText.visibility = View.GONE
                    imgTitle.visibility = View.GONE
                    imgInfo.visibility = View.GONE
                    close.visibility = View.GONE
                }
            },
        )
        // fillAfter keeps the shrunk, faded frame until the finish takes effect, so the full-size
        // image does not flash back.
        animationSet.fillAfter = true
        rootContent.startAnimation(animationSet)
    }

    private fun handleBackPress() {
        // In landscape the zoom back to the thumbnail is skipped and the activity closes at once.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            playExitAnimation()
        } else {
            finish()
        }
    }

    /**
     * Called again after each setContentView in onConfigurationChanged, because otherwise the
     * lateinit fields would still point into the discarded layout. The caption allows 2 lines in
     * landscape and 3 otherwise, decided by the orientation at the moment of the call.
     */
    fun bindViews() {
        rootContent = findViewById(R.id.root_content)
        mViewPager = findViewById(R.id.viewpager)
        countText = findViewById(R.id.countText)
        imgTitleLayout = findViewById(R.id.img_title_layout)
        imgTitle = findViewById(R.id.img_title)
        imgUserLink = findViewById(R.id.img_user_link)
        imgInfo = findViewById(R.id.img_info)
        imgAvatar = findViewById(R.id.img_avatar)
        close = findViewById(R.id.close)
        savepic = findViewById(R.id.savepic)

        rootContent.setBackgroundResource(R.color.black)
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imgInfo.setMaxLines(2)
        } else {
            imgInfo.setMaxLines(3)
        }
        close.setOnClickListener {
            handleBackPress()
        }
    }

    private fun setupViewPager() {
        mViewPager.adapter = pagerAdapter
        // updateImageInfo dereferences imageUrls at currentIndex, so it runs only when the list
        // has items. Because currentIndex survives rotation, the rebuilt pager reopens on the same
        // page.
        if (imageUrls != null && imageUrls!!.isNotEmpty()) {
            mViewPager.currentItem = currentIndex
            updateImageInfo()
        }
        mViewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(arg0: Int) {}

                override fun onPageScrolled(
                    arg0: Int,
                    arg1: Float,
                    arg2: Int,
                ) {}

                override fun onPageSelected(index: Int) {
                    currentIndex = index
                    updateImageInfo()
                }
            },
        )
        // Keeps up to three pages on each side instantiated, so neighbouring images are already
        // loading before the user swipes to them.
        mViewPager.offscreenPageLimit = 3
    }

    /**
     * Each page is a fresh TouchImageView. That view is also returned as the page key, which
     * isViewFromObject compares by identity and destroyItem removes.
     */
    private val pagerAdapter: PagerAdapter =
        object : PagerAdapter() {
            override fun destroyItem(
                container: ViewGroup,
                position: Int,
                o: Any,
            ) {
                container.removeView(o as View)
            }

            override fun getCount(): Int = if (imageUrls != null) imageUrls!!.size else 0

            override fun instantiateItem(
                container: ViewGroup,
                position: Int,
            ): Any {
                val view = TouchImageView(this@PicFullScreenActivity)
                val obj = (imageUrls!!)[position]

                // HotelImages supply imagePath, and GuestImages supply detailImages.originalImage.
                // Any other element leaves the path null.
                var path: String? = null
                if (obj is HotelImages) {
                    path = obj.imagePath
                } else if (obj is GuestImages) {
                    val detail = obj.detailImages
                    val imageUrl = detail.originalImage
                    path = imageUrl
                }

                val safePath =
                    if ((path != null) && (!path.contains("imwidth"))) { // no width given, request the high size url
                        ImageUrlUtils.getSizedUrl(path, RemoteImageSize.High)
                    } else {
                        // A path that already carries "imwidth" passes through unchanged, and so
                        // does a null path.
                        path
                    }

                ViewUtils.loadImage(view, safePath, R.drawable.img_loading_default_bg, R.drawable.img_loading_default_bg)

                container.addView(view)
                return view
            }

            override fun isViewFromObject(
                view: View,
                arg1: Any,
            ): Boolean = view === arg1
        }

    /**
     * Mirrors playExitAnimation: the content scales from the thumbnail ratio up to 1 around the
     * thumbnail centre while fading from 0.5 to 1 over 300 ms. There is no fillAfter, so the view
     * returns to its untransformed state afterwards. The overlays stay hidden during the zoom and
     * reappear at its end.
     */
    private fun playEnterAnimation() {
        var animation: ScaleAnimation? = null
        val alphaAnimation = AlphaAnimation(0.5f, 1f)
        val animationSet = AnimationSet(true)
        val currentScale = originalWidth * 1.0f / resources.displayMetrics.widthPixels
        animation =
            ScaleAnimation(
                currentScale,
                1f,
                currentScale,
                1f,
                Animation.ABSOLUTE,
                (originalX + originalWidth / 2).toFloat(),
                Animation.ABSOLUTE,
                (originalY + originalHeight / 2).toFloat(),
            )
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(animation)
        animationSet.duration = animDuration.toLong()
        animationSet.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    countText.visibility = View.VISIBLE
                    imgTitle.visibility = View.VISIBLE
                    imgInfo.visibility = View.VISIBLE
                    close.visibility = View.VISIBLE
                    rootContent.setBackgroundResource(R.color.black)
                }

                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationStart(animation: Animation) {
                    countText.visibility = View.GONE
                    imgTitle.visibility = View.GONE
                    imgInfo.visibility = View.GONE
                    close.visibility = View.GONE
                }
            },
        )
        rootContent.startAnimation(animationSet)
    }

    /**
     * For hotel images the counter is 1-based: index 2 in a list of 5 passes "3" and "5" to the
     * of_format string. Guest images hide the counter and load the uploader's avatar instead. The
     * title layout is hidden in both cases.
     */
    private fun updateImageInfo() {
        imgTitleLayout.visibility = View.GONE
        imgInfo.visibility = View.VISIBLE
        val obj = imageUrls!![currentIndex]
        if (obj is HotelImages) {
            imgUserLink.visibility = View.GONE
            imgAvatar.visibility = View.GONE
            countText.visibility = View.VISIBLE
            countText.text =
                String.format(
                    getString(R.string.of_format),
                    "${currentIndex + 1}",
                    "${imageUrls!!.size}",
                )
            imgInfo.text = obj.caption
        } else if (obj is GuestImages) {
            countText.visibility = View.GONE
            imgInfo.text = obj.caption
            ViewUtils.loadImage(imgAvatar, obj.upLoader.avatarUrl, R.drawable.img_loading_default_bg)
        }
        if (TextUtils.isEmpty(imgInfo.text)) {
            imgInfo.visibility = View.VISIBLE
        }
    }

    fun showSaveDialog() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog))
        builder.setTitle(R.string.dialog_tips)
        builder.setMessage("Save this picture?")
        builder.setPositiveButton(R.string.dialog_ok, OkClickListener)
        builder.setNegativeButton(R.string.dialog_cancel, CancelClickListener)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Both listeners are nested objects, so they hold no reference to the activity, and each only
     * dismisses the dialog it is given.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(
            di: DialogInterface,
            i: Int,
        ) {
            di.dismiss()
        }
    }

    private object OkClickListener : DialogInterface.OnClickListener {
        override fun onClick(
            di: DialogInterface,
            i: Int,
        ) {
            di.dismiss()
        }
    }

    /**
     * Routes the system back through the same path as the close button, so both honour the
     * orientation check.
     */
    public override fun onBackPressed() {
        handleBackPress()
    }

    // inital activity when activity is created
    private fun initFromIntent() {
        val intent = intent
        val bundle = intent.extras
        // When there are no extras the activity closes before the pager or animation are set up.
        if (bundle == null) {
            finish()
            return
        }
        // This cast is unchecked. A missing key yields null, and the adapter then reports zero
        // pages.
        imageUrls = bundle.getSerializable("imageUrls") as ArrayList<*>?
        originalX = (bundle.getInt("original_location_x"))
        originalY = (bundle.getInt("original_location_y"))
        originalWidth = (bundle.getInt("original_width"))
        originalHeight = (bundle.getInt("original_height"))
        currentIndex = (bundle.getInt("current_index", 0))
        setupViewPager()

        savepic.setOnClickListener {
            showSaveDialog()
        }

        // Runs last, once the pager is populated, so the zoom starts on the selected image.
        playEnterAnimation()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        m.a.a_2.d("[onConfigurationChanged] between portrait and landscape orientation")
        // Recorded before bindViews so that the caption line limit and handleBackPress see the new
        // orientation. The two branches differ only in the layout resource. The enter animation is
        // not replayed, and the pager is rebuilt on the new view instance.
        orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // ORIENTATION_LANDSCAPE
            setContentView(R.layout.activity_pic_full_screen_land)
            bindViews()
            setupViewPager()
        } else {
            // ORIENTATION_PORTRAIT
            setContentView(R.layout.activity_pic_full_screen)
            bindViews()
            setupViewPager()
        }
        super.onConfigurationChanged(newConfig)
    }
}
