package com.lanrivo.v4.widgets

import android.content.DialogInterface
import android.view.View

/**
 * A dialog that shows a custom view (a success or room-ready message) with one confirm button.
 */
data class CelebrationDialogInfo(
    val customView: View,
    val confirmButtonText: String,
    val confirmListener: DialogInterface.OnClickListener?
) : DialogInfo()
