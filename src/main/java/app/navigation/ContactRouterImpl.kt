/*
 * Implements ContactRouter by handing the optional Bundle, unchanged, to the fragment class's
 * newInstance factory and returning the result as a BaseFragment.
 */
package app.navigation

import android.os.Bundle
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.fragments.ContactHyattFragmentV4

class ContactRouterImpl : ContactRouter {
    override fun createContactFragment(bundle: Bundle?): BaseFragment {
        return ContactHyattFragmentV4.newInstance(bundle)
    }
}
