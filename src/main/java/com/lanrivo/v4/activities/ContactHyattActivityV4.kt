/*
 * Hosts the contact fragment that ContactRouter builds from the launching extras and adds a close
 * action to the options menu. createIntent stores the account-locked flag under
 * "is_account_locked", so it reaches the router through those extras.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.navigation.ContactRouter
import com.Ralmemex.resources.MenuIds
import com.Ralmemex.resources.ViewIdResources

class ContactHyattActivityV4 : BaseActivityV42() {
    /**
     * This is lateinit, so it must be assigned before the first-creation branch of onCreate reads
     * it, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var contactFeatureNavigator: ContactRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val intent = intent
            showFragment(
                contactFeatureNavigator.createContactFragment(intent.extras),
                false,
                0
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.menu_v4_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The close item finishes the activity and returns true to mark the selection handled,
            // and other items go to the base class.
            ViewIdResources.menu_close -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            isAccountLocked: Boolean = false
        ): Intent {
            val args = Bundle().apply {
                putBoolean("is_account_locked", isAccountLocked)
            }

            return Intent(context, ContactHyattActivityV4::class.java).apply {
                this.putExtras(args)
            }
        }
    }
}
