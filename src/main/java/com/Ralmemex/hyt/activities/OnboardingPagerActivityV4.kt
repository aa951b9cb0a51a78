/*
 * Runs a four-page swipeable onboarding screen, where each page pairs a Lottie animation with a
 * title and detail text taken from three parallel lists. onCreate inflates every page up front
 * into `pages`, hands that same list to a small PagerAdapter, and listens for page changes to
 * start each page's animation and switch the shared skip/done button label. Every exit (join,
 * sign-in, skip or done) first clears the first-run flag through appInitRepository and then
 * finishes this activity. LocationHelper is initialized in onCreate and released in onDestroy.
 */
package com.Ralmemex.hyt.activities

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.core.analytics.OnboardingAnalyticsController
import app.navigation.StartIntentFactory as AppNavigator
import app.ui.res.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.appstate.LocationHelper
import com.Ralmemex.hyt.repository.AppInitRepository
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.BaseActivityV4
import com.lanrivo.v4.activities.JoinHyattActivityV4
import com.lanrivo.v4.activities.LandingActivityV4
import com.lanrivo.v4.activities.SignInActivityV4
import com.lanrivo.v4.utils.prepareLaunch
import com.lanrivo.v4.utils.startActivityAnimationOptions as startActivityWithOptions
import com.lanrivo.v4.widgets.ViewPagerIndicator
import kotlinx.android.synthetic.main.activity_v4_onboarding_pager.*
import kotlinx.android.synthetic.main.view_v4_onboarding_page.view.*

class OnboardingPagerActivityV4 : BaseActivityV4(), ViewPager.OnPageChangeListener {

    // The intent carries no extras, so the pages depend only on the fixed lists and the signed-in
    // state at creation.
    companion object Launcher {
        fun newIntent(context: Context): Intent {
            return Intent(context, OnboardingPagerActivityV4::class.java)
        }
    }

    // Lateinit, so it must be assigned before any button is tapped, or the click handler throws
    // UninitializedPropertyAccessException.
    lateinit var onboardingAnalyticsController: OnboardingAnalyticsController

    lateinit var appInitRepository: AppInitRepository

    // The three lists are read by the same index i in addPages, so they must stay the same length
    // and order; animations.size also sets the page count.
    private val animations =
            listOf(R.raw.onboarding_1, R.raw.onboarding_2, R.raw.onboarding_4, R.raw.onboarding_3)

    private val titleIds =
            listOf(
                    R.string.onboarding_page_one_title_1,
                    R.string.onboarding_page_two_title_1,
                    R.string.onboarding_page_three_title_1,
                    R.string.onboarding_page_four_title_1
            )

    private val detailIds =
        listOf(
            R.string.onboarding_page_one_detail_1,
            R.string.onboarding_page_two_detail_1,
            R.string.onboarding_page_three_detail_1,
            R.string.onboarding_page_four_detail_1
        )

    // Filled once in addPages and shared by reference with the adapter, so page positions match
    // list indices.
    private val pages = ArrayList<View>()
    private val indicators = arrayOfNulls<ImageView>(animations.size)

    // Starts Landing and Join as a new task stack, so Back from Join lands on Landing rather than
    // returning here.
    private fun navigateToJoin() {
        appInitRepository.setFirstInV4(false)
        val joinIntent = JoinHyattActivityV4.newIntent(this)
        TaskStackBuilder.create(this)
            .addNextIntent(LandingActivityV4.createIntent(this, false))
            .addNextIntent(joinIntent)
            .startActivities()
        finish()
    }

    private fun navigateToHome() {
        appInitRepository.setFirstInV4(false)
        val intent = AppNavigator.createIntent(this, "onboarding")
        intent.prepareLaunch(this)
        startActivityWithOptions(intent, true)
        finish()
    }

    private fun navigateToSignIn() {
        appInitRepository.setFirstInV4(false)
        val intent = SignInActivityV4.createIntent(this)
        TaskStackBuilder.create(this)
            .addNextIntent(LandingActivityV4.createIntent(this, false))
            .addNextIntent(intent)
            .startActivities()
        finish()
    }

    // Pages are inflated without a parent; the adapter attaches them when the pager asks for a
    // position.
    private fun addPages() {
        for (i in animations.indices) {
            val v = LayoutInflater.from(this).inflate(R.layout.view_v4_onboarding_page, null)
            val animationView = v.titleAnimation
            val titleView = v.onboardTitle
            val detailView = v.onboardDetail
            animationView.setAnimation(animations[i])
            titleView.text = getString(titleIds[i])
            detailView.text = getString(detailIds[i])
            bindButtons(v)
            // Only the last page offers sign-in and join, and only to signed-out users
            if (i == 3 && !HyattAppStateManager.getInstance().isLoggedIn) {
                v.signInButton.visibility = View.VISIBLE
                v.joinButton.visibility = View.VISIBLE
            } else {
                v.signInButton.visibility = View.GONE
                v.joinButton.visibility = View.GONE
            }
            // The pager does not call onPageSelected for the initial page 0, so its animation is
            // started here.
            if (i == 0) {
                v.titleAnimation.playAnimation()
            }
            pages.add(v)
        }
    }

    private fun bindButtons(v: View) {
        v.joinButton.setOnClickListener {
            onboardingAnalyticsController.trackJoin()
            navigateToJoin()
        }

        v.signInButton.setOnClickListener {
            onboardingAnalyticsController.trackSignIn()
            navigateToSignIn()
        }

        // skipOrDone lives in the activity layout, so each page's call replaces the same listener.
        // The current label decides which analytics event fires before going home.
        skipOrDone.setOnClickListener {
            val button: MaterialButton = skipOrDone
            if (button.text == getString(R.string.skip)) {
                onboardingAnalyticsController.trackSkip()
            } else {
                onboardingAnalyticsController.trackDone()
            }
            navigateToHome()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede addPages, because bindButtons reads skipOrDone from this layout.
        setContentView(R.layout.activity_v4_onboarding_pager)
        addPages()

        onboardPager.adapter = OnboardingPagerAdapter(pages)
        onboardPager.addOnPageChangeListener(this)
        // The indicator starts at the pager's current item, which is 0 on a fresh adapter.
        onboardPageIndicator.setViewPager(onboardPager, onboardPager.currentItem)
        LocationHelper.getInstance().initialize(this, null)
        LocationHelper.getInstance().checkLocationSettings(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocationHelper.getInstance().release(this)
    }

    override fun onPageScrolled(
        i: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    // For example, swiping to position 3 replays that page's animation and sets the label to Done.
    // Swiping back to 2 sets it to Skip again.
    override fun onPageSelected(position: Int) {
        pages[position].titleAnimation.playAnimation()
        indicators.forEachIndexed { i, imageView ->
            imageView?.isEnabled = position == i
        }

        if (position == 3) {
            val button: MaterialButton = skipOrDone
            button.text = getString(R.string.done)
        } else {
            val button: MaterialButton = skipOrDone
            button.text = getString(R.string.skip)
        }
    }

    override fun onPageScrollStateChanged(i: Int) {
    }

    // Serves prebuilt views with no recycling. A null list yields zero pages.
    private class OnboardingPagerAdapter(private val pages: List<View>?) : PagerAdapter() {

        override fun getCount(): Int {
            return pages?.size ?: 0
        }

        override fun isViewFromObject(
            view: View,
            `object`: Any
        ): Boolean {
            // Each page's key object is its own view, so an identity check is enough.
            return view === `object`
        }

        /**
         * Adds the stored view for this position and returns that same view as the key.
         */
        override fun instantiateItem(
            container: View,
            position: Int
        ): Any {
            (container as ViewPager).addView(pages?.get(position))
            return pages?.get(position)!!
        }

        /**
         * Detaches the view, but it stays in `pages` for reuse when the pager asks for that
         * position again.
         */
        override fun destroyItem(
            container: View,
            position: Int,
            `object`: Any
        ) {
            (container as ViewPager).removeView(pages?.get(position))
        }
    }
}
