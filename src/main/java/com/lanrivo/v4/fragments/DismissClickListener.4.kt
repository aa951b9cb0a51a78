package com.lanrivo.v4.fragments

import android.content.DialogInterface

/**
 * A getter, so every read returns a new listener that only dismisses the dialog.
 */
internal val DismissClickListener: DialogInterface.OnClickListener get() = DialogInterface.OnClickListener { dialog, _ ->
    dialog.dismiss()
}
