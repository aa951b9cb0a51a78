/*
 * Hosts TrustedTravelerFragment and passes it the launching intent's extras. createIntent builds
 * that intent with a "debug_mode" extra set to true.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.TrustedTravelerFragment
import com.lanrivo.v4.models.reservation.PropertyInfo

class TrustedTravelerActivityV4 : BaseActivityV42(), BundleCallback {

   companion object {
      fun createIntent(context: Context, propertyInfo: PropertyInfo?): Intent {
         return Intent(context, TrustedTravelerActivityV4::class.java).apply {
            putExtras(Bundle().apply {
               putBoolean("debug_mode", true)
            })
         }
      }
   }

   override fun onResult(bundle: Bundle) {
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      // Fragment is added only on first creation.
      if (savedInstanceState == null) {
         // The fragment gets intent.extras directly, so it sees the "debug_mode" flag that
         // createIntent put in.
         showFragment(TrustedTravelerFragment.newInstance(intent.extras), false, 0)
      }
   }
}
