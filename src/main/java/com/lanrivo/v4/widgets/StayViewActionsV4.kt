/*
 * A custom ConstraintLayout that inflates a stay-action layout and fills its ctaList container
 * with call-to-action rows. Action names are mapped to the Cta enum, and each Cta becomes a
 * HomeCta holding a title, an icon and a priority. showCta then inflates a primary or secondary
 * row for it, appends the row and wires a throttled click that reports the Cta and stay info to
 * the view model. Nothing in this class removes rows, so each showCta call appends another row
 * after the earlier ones.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.reservation.Action
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.utils.setThrottleOnClickListener
import com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4

class StayViewActionsV4(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

  enum class CtaPriority {
    PRIMARY,
    SECONDARY
  }

  enum class Cta {
    CHECK_IN,
    CHECK_OUT,
    ADD_ON,
    ROOM_NUMBER,
    LIVE_CHAT,
    UPGRADE;

    companion object CtaFactory {
      /**
       * Every case takes its title from a string resource except ROOM_NUMBER, whose title is the
       * roomNumber argument itself; for example, "412" becomes the row text.
       */
      fun create(context: Context, cta: Cta, roomNumber: String, priority: CtaPriority): HomeCta {
        return when (cta) {
          CHECK_IN -> HomeCta(
            context.getString(R.string.stay_check_in_cta),
            R.drawable.v4_ic_checkin,
            priority,
            cta
          )
          CHECK_OUT -> HomeCta(
            context.getString(R.string.stay_check_out_cta),
            R.drawable.v4_ic_checkout,
            priority,
            cta
          )
          ADD_ON -> HomeCta(
            context.getString(R.string.stay_add_ons),
            R.drawable.v4_ic_add_ons,
            priority,
            cta
          )
          ROOM_NUMBER -> HomeCta(
            roomNumber,
            R.drawable.v4_ic_mobile_key,
            priority,
            cta
          )
          LIVE_CHAT -> HomeCta(
            context.getString(R.string.stay_live_chat),
            R.drawable.v4_ic_live_chat,
            priority,
            cta
          )
          UPGRADE -> HomeCta(
            context.getString(R.string.stay_upgrade),
            R.drawable.v4_ic_upgrade,
            priority,
            cta
          )
        }
      }

      // Unknown action names fall back to LIVE_CHAT.
      fun mapActions(actions: List<Action>?): List<Cta>? {
        // A null list returns null and an empty list returns an empty list. The output keeps the
        // input's order and length, including duplicates.
        return actions?.map {
          // Matching is exact and case-sensitive, so "check_in" falls to the LIVE_CHAT branch.
          when (it.name) {
            "CHECK_IN" -> CHECK_IN
            "CHECK_OUT" -> CHECK_OUT
            "ADD_ON" -> ADD_ON
            "ROOM_NUMBER" -> ROOM_NUMBER
            "LIVE_CHAT" -> LIVE_CHAT
            "UPGRADE" -> UPGRADE
            else -> LIVE_CHAT
          }
        }
      }
    }
  }

  /**
   * Describes one row. ctaId is the value handed back to the view model when that row is clicked.
   */
  data class HomeCta(
    val title: String,
    @DrawableRes val iconId: Int,
    val ctaPriority: CtaPriority,
    val ctaId: Cta
  )
    init {
      inflate(context, R.layout.view_v4_stay_action, this)
      /**
       * In the layout editor preview, one sample primary row and one sample secondary row are
       * added so the design shows without data.
       */
      if (isInEditMode) {
        rootView.findViewById<LinearLayout>(R.id.ctaList).addView(LayoutInflater.from(context).inflate(R.layout.view_v4_home_cta_primary, rootView.findViewById<LinearLayout>(R.id.ctaList), false))
        rootView.findViewById<LinearLayout>(R.id.ctaList).addView(LayoutInflater.from(context).inflate(R.layout.view_v4_home_cta_secondary, rootView.findViewById<LinearLayout>(R.id.ctaList), false))
      }
    }

  private fun bindClick(view: View, homeCta: HomeCta, viewModel: HomeFragmentViewModelV4, stayViewInfo: StayViewInfo) {
    // Every row routes through onCtaClicked with its Cta, so the view model alone decides what
    // each row does.
    view.setThrottleOnClickListener {
        viewModel.onCtaClicked(homeCta.ctaId, stayViewInfo)
      }
  }

  private fun addPrimaryCta(homeCta: HomeCta, viewModel: HomeFragmentViewModelV4, stayViewInfo: StayViewInfo) {
    // The list is passed as parent so layout params resolve, but the row is not attached yet; it
    // is added only after its icon and text are set.
    val view = LayoutInflater.from(context).inflate(R.layout.view_v4_home_cta_primary, rootView.findViewById<LinearLayout>(R.id.ctaList), false)
    view.findViewById<ImageView>(R.id.ctaIcon).setImageResource(homeCta.iconId)
    view.findViewById<TextView>(R.id.ctaText).text = homeCta.title
    // A room-number row hides its icon when the stay has no add-on. GONE also drops the icon's
    // space, unlike the INVISIBLE used for secondary rows.
    if (homeCta.ctaId == Cta.ROOM_NUMBER && !stayViewInfo.hasAddOn()) {
      view.findViewById<ImageView>(R.id.ctaIcon).visibility = View.GONE
    }
    rootView.findViewById<LinearLayout>(R.id.ctaList).addView(view)
    bindClick(view, homeCta, viewModel, stayViewInfo)
  }

  private fun addSecondaryCta(homeCta: HomeCta, viewModel: HomeFragmentViewModelV4, stayViewInfo: StayViewInfo) {
    val view = LayoutInflater.from(context).inflate(R.layout.view_v4_home_cta_secondary, rootView.findViewById<LinearLayout>(R.id.ctaList), false)
    view.findViewById<ImageView>(R.id.secondaryCtaIcon).setImageResource(homeCta.iconId)
    view.findViewById<TextView>(R.id.secondaryCtaText).text = homeCta.title
    if (homeCta.ctaId == Cta.ROOM_NUMBER && !stayViewInfo.hasAddOn()) {
      // INVISIBLE keeps the icon's space, so the secondary row's text stays aligned with its
      // icon-bearing siblings.
      view.findViewById<ImageView>(R.id.secondaryCtaIcon).visibility = View.INVISIBLE
    }
    rootView.findViewById<LinearLayout>(R.id.ctaList).addView(view)
    bindClick(view, homeCta, viewModel, stayViewInfo)
  }

  fun showCta(cta: Cta, roomNumber: String, homeFragmentViewModelV4: HomeFragmentViewModelV4, stayViewInfo: StayViewInfo, priority: CtaPriority) {
    // LIVE_CHAT never gets a row, so action names that fall back to LIVE_CHAT add nothing.
    if (cta == Cta.LIVE_CHAT) return
    val homeCta = Cta.create(context, cta, roomNumber, priority)
    // ctaPriority here always equals the priority argument, since create copies it unchanged.
    if (homeCta.ctaPriority == CtaPriority.PRIMARY) {
      addPrimaryCta(homeCta, homeFragmentViewModelV4, stayViewInfo)
    } else {
      addSecondaryCta(homeCta, homeFragmentViewModelV4, stayViewInfo)
    }
  }


}
