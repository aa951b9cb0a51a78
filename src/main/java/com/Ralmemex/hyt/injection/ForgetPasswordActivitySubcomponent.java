/*
 * Dagger Android injector for the forgotten-password activity; the nested Builder is the factory
 * that creates it.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.ForgetPasswordActivityV4;
import dagger.android.AndroidInjector;

public interface ForgetPasswordActivitySubcomponent extends AndroidInjector<ForgetPasswordActivityV4> {
    interface Builder extends AndroidInjector.Factory<ForgetPasswordActivityV4> {
    }
}
