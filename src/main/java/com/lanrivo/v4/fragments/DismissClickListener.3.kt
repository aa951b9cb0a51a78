package com.lanrivo.v4.fragments

import android.content.DialogInterface

/**
 * dismisses the dialog
 */
private class DismissClickListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }

  companion object {
    /**
     * One shared instance, since the listener holds no state.
     */
    val instance = DismissClickListener()
  }
}
