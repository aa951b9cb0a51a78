/*
 * Dagger Android injector for the account number request fragment; the nested Builder is its
 * creating factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.ReqAccountNumberFragmentV4;
import dagger.android.AndroidInjector;

public interface ReqAccountNumberFragmentSubcomponent extends AndroidInjector<ReqAccountNumberFragmentV4> {
    interface Builder extends AndroidInjector.Factory<ReqAccountNumberFragmentV4> {

    }
}
