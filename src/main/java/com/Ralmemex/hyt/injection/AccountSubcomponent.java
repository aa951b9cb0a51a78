/*
 * Declares the member injector for AccountFragment and a factory that creates it from a fragment
 * instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.AccountFragment;
import dagger.android.AndroidInjector;

public interface AccountSubcomponent extends AndroidInjector<AccountFragment> {
    interface SubcomponentFactory extends AndroidInjector.Factory<AccountFragment> { }
}
