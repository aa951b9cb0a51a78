/*
 * Shows a ParkingTransportationFragment built from the launch intent's extras, which launch fills
 * with the transportation info and an optional code. Back finishes the activity directly instead
 * of popping the fragment back stack.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.lanrivo.v4.fragments.ParkingTransportationFragment
import com.lanrivo.v4.models.property.TransportationInfo

class WrittenDirectionActivityV4 : BaseActivityV42(), FragmentManager.OnBackStackChangedListener {


    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // Registered only on first creation, and the callback does nothing.
            supportFragmentManager.addOnBackStackChangedListener(this)
            val fragment = ParkingTransportationFragment.newInstance(intent.extras)
            // Added to the back stack, though onBackPressed finishes the activity instead of
            // popping it.
            showFragment(fragment, true, 0)
        }
    }

    override fun onBackStackChanged() {
        // NO-OP
    }

    companion object {
        fun launch(context: Context, transportationInfo: TransportationInfo, spiritCode: String? = null) {
            val intent = Intent(context, WrittenDirectionActivityV4::class.java)
            intent.putExtra("transportation_info", transportationInfo)
            // A null code is still stored under this key.
            intent.putExtra("spiritCode", spiritCode)
            context.startActivity(intent)
        }
    }

}
