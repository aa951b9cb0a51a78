/*
 * Dagger Android injector for the forgotten-account-number activity; the nested Builder is the
 * factory Dagger uses to create it.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.ForgetAccountNumberActivityV4;
import dagger.android.AndroidInjector;

public interface ForgetAccountNumberActivitySubcomponent extends AndroidInjector<ForgetAccountNumberActivityV4> {
    interface Builder extends AndroidInjector.Factory<ForgetAccountNumberActivityV4> {
    }
}
