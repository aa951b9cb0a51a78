/*
 * Contract for a screen that exposes a class name and builds its launching Intent.
 */
package app.navigation

import android.content.Context
import android.content.Intent

interface ActivityRouter {

    val className: String

    fun getActivityIntent(context: Context): Intent
}
