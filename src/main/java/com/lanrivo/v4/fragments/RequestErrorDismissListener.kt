/*
 * Supplies a dialog button listener whose only action is closing its dialog.
 */
package com.lanrivo.v4.fragments

import android.content.DialogInterface

internal val RequestErrorDismissListener: DialogInterface.OnClickListener get() = DialogInterface.OnClickListener { dialog, _ ->
    dialog.dismiss()
}
