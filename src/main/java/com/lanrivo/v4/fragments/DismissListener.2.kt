package com.lanrivo.v4.fragments

import android.content.DialogInterface

/**
 * Shared listener that only dismisses the dialog it is attached to.
 */
private object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }

}
