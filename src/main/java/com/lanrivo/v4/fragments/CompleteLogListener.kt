/*
 * Logs one fixed message when a Play Core task without a result completes, never reading the
 * task's outcome.
 */
package com.lanrivo.v4.fragments

import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import app.logging.Logger2 as Logger

private object CompleteLogListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        Logger.log("start addOnCompleteListener")
    }
}
