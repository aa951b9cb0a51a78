/*
 * Shows the room screen for one stay, with its room number, a room key code and any special
 * message. onViewCreated reads a StayViewInfo from the fragment arguments, fills in the room
 * number and asks the view model for special messages by property spiritCode and
 * reservationNameId. The observer registered in onCreate passes each successful SpecialMessage to
 * showSpecialMessage. That method combines the message with the stored stayViewInfo to decide
 * which views are visible, so the field must be set before a result arrives. Tapping a generated
 * key code opens it full screen in a dialog.
 */
package com.lanrivo.v4.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.BarcodeBitmapTask
import com.Ralmemex.hyt.utils.QrCodeBitmapTask
import com.Ralmemex.hyt.restservice.model.cico.SpecialMessage
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.utils.orEmpty
import com.lanrivo.v4.viewmodels.CICOMyRoomViewModelV4
import com.lanrivo.v4.viewmodels.SimpleState

class CicoMyRoomFragment : BaseFragment() {
  private var stayViewInfo: StayViewInfo? = null

  lateinit var cicoMyRoomViewModel: CICOMyRoomViewModelV4

  companion object {
    /**
     * onViewCreated looks in these arguments for a serializable StayViewInfo under the key
     * "stayViewInfo". If it is absent, no messages are requested and the room number is not set.
     */
    fun newInstance(args: Bundle?): CicoMyRoomFragment {
      val fragment = CicoMyRoomFragment()
      fragment.arguments = args.orEmpty()
      return fragment
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    cicoMyRoomViewModel = ViewModelProvider(
        this,
        viewModelFactory
    ).get(CICOMyRoomViewModelV4::class.java)
    // The observer is tied to the fragment's own lifecycle. Loading and error states are ignored,
    // and so is a Success whose result is not a SpecialMessage.
    cicoMyRoomViewModel.specialMessages.observe(this, Observer { state ->
      when (state) {
        is SimpleState.Success<*> -> {
          (state.result as? SpecialMessage)?.also { specialMessage ->
            showSpecialMessage(specialMessage)
          }
        }
        else -> {}
      }
    })
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_v4_cico_my_room, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    arguments?.also { bundle ->
      val json = bundle.getSerializable("stayViewInfo") as StayViewInfo?
      stayViewInfo = json

      stayViewInfo?.also { data ->
        val spiritCode = data.property?.spiritCode
        val reservationNameId = data.reservationInfo?.reservationNameId
        // spiritCode and reservationNameId may be null and are passed on as they are. A new
        // request is made each time the view is created.
        cicoMyRoomViewModel.getSpecialMessages(spiritCode, reservationNameId)

        view.findViewById<TextView>(R.id.roomNumber).text = data.reservationInfo?.roomInfo?.roomNumber
      }
    }
  }

  fun showSpecialMessage(specialMessage: SpecialMessage) {
    // Nothing happens if the fragment has no view when the result arrives.
    view?.apply {
      // Every section is hidden first, so a repeated call rebuilds visibility from scratch instead
      // of keeping the state from an earlier message.
      findViewById<Group>(R.id.roomDirectionGroup).visibility = View.GONE
      findViewById<View>(R.id.divider).visibility = View.GONE
      findViewById<Group>(R.id.keyGroup).visibility = View.GONE
      findViewById<TextView>(R.id.specialInfoTV).visibility = View.GONE

      stayViewInfo?.apply {
        // A missing type becomes "", which matches none of the branches below.
        val type: String? = reservationInfo?.roomInfo?.keyMachineType ?: ""

        // The key appears only on the check-in day and for any keyStatus other than 3. With an
        // unmatched type, the key group and info text stay visible but no code is drawn and no tip
        // is set.
        if (isCheckInToday && keyStatus != 3) {
          findViewById<Group>(R.id.keyGroup).visibility = View.VISIBLE
          findViewById<TextView>(R.id.specialInfoTV).visibility = View.VISIBLE

          when {
            type.equalsIgnoreCase(
                "KEY_DISPENSER"
            ) || type.equalsIgnoreCase(
                "KEY_DISPENSER_ENCRYPTED"
            ) -> {
              // The QR code is square, size by size pixels, and encodes the room's qrCodeValue.
              val size = resources.getDimensionPixelSize(R.dimen.qrcode_pic_h)
              QrCodeBitmapTask(findViewById(R.id.keyCode), size, size).execute(
                  reservationInfo?.roomInfo?.qrCodeValue.orEmpty()
              )
              findViewById<TextView>(R.id.specialInfoTV).text =
                  getString(R.string.cico_room_key_qr_code_tip)
              findViewById<ImageView>(R.id.keyCode).setOnClickListener { showEnlargedImage(it as ImageView) }
            }
            type.equalsIgnoreCase(
                "KIOSK"
            ) -> {
              // The barcode is three times as wide as it is tall, so a 100 px height gives 300 by
              // 100. It encodes the reservationNameId.
              val size = resources.getDimensionPixelSize(R.dimen.barcode_pic_h)
              BarcodeBitmapTask(
                  findViewById(R.id.keyCode), 3 * size, size
              ).execute(reservationInfo?.reservationNameId.orEmpty())
              findViewById<TextView>(R.id.specialInfoTV).text =
                  getString(R.string.cico_room_key_bar_code_tip)

              findViewById<ImageView>(R.id.keyCode).setOnClickListener { showEnlargedImage(it as ImageView) }
            }
            type.equalsIgnoreCase(
                "NONE"
            ) -> {
              // For NONE the key group is hidden again, but the info text stays visible with the
              // no-key tip.
              findViewById<Group>(R.id.keyGroup).visibility = View.GONE
              findViewById<TextView>(R.id.specialInfoTV).text =
                  getString(R.string.cico_room_key_none_code_tip)
            }
          }
        }
      }

      // Non-empty specificInfo replaces any key tip set above.
      if (specialMessage.specificInfo.isNotNullOrEmpty()) {
        findViewById<TextView>(R.id.specialInfoTV).text = specialMessage.specificInfo
      }

      if (specialMessage.roomDirections.isNotNullOrEmpty()) {
        findViewById<Group>(R.id.roomDirectionGroup).visibility = View.VISIBLE
        findViewById<TextView>(R.id.roomDirectionTV).text = specialMessage.roomDirections
        // The divider appears only when both the directions and the key sections are showing.
        if (findViewById<Group>(R.id.keyGroup).visibility == View.VISIBLE) {
          findViewById<View>(R.id.divider).visibility = View.VISIBLE
        }
      }

      // If neither section ends up visible, the info text is shown as a fallback.
      if (findViewById<Group>(R.id.roomDirectionGroup).visibility == View.GONE) {
        if (findViewById<Group>(R.id.keyGroup).visibility == View.GONE) {
          findViewById<TextView>(R.id.specialInfoTV).visibility = View.VISIBLE
        }
      }
    }
  }

  private fun showEnlargedImage(view: ImageView) {
    // The drawing cache gives a bitmap of what the ImageView currently shows, and the dialog
    // reuses that bitmap.
    view.isDrawingCacheEnabled = true
    val bitmap = view.drawingCache

    val dialogView = View.inflate(requireContext(), R.layout.dialog_big_pic, null)
    val dialog = Dialog(requireContext(), R.style.ProgressBarDialogV4Theme)
    dialogView.findViewById<ImageView>(R.id.img).setImageBitmap(bitmap)
    dialog.window?.setContentView(dialogView)
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()

    // The window attributes are changed after show() so the dialog fills the screen. Touching
    // outside it closes the dialog.
    val lp: WindowManager.LayoutParams? = dialog.window?.attributes
    dialog.window?.setGravity(Gravity.CENTER)
    lp?.height = WindowManager.LayoutParams.MATCH_PARENT
    lp?.width = WindowManager.LayoutParams.MATCH_PARENT
    dialog.window?.attributes = lp
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
