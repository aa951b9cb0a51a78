package com.lanrivo.v4.widgets

import android.content.DialogInterface
import android.view.View

/**
 * A standard dialog that can show title, message, and have a yes and a no button.
 */
data class StandardDialogInfo(val title: String = "",
                              val customTitleView: View? = null,
                              val message: String = "",
                              val customContentView: View? = null,
                              val positiveButtonText: String = "",
                              val positiveListener: DialogInterface.OnClickListener? = null,
                              val negativeButtonText: String = "",
                              val negativeListener: DialogInterface.OnClickListener? = null,
                              val centerButton: Boolean = false): DialogInfo()
