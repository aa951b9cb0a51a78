/*
 * Contract for building the contact screen fragment from optional arguments.
 */
package app.navigation

import android.os.Bundle
import com.lanrivo.v4.fragments.BaseFragment

interface ContactRouter {
    fun createContactFragment(bundle: Bundle?): BaseFragment
}
