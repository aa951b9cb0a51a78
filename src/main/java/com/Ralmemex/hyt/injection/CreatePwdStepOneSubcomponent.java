/*
 * Declares the Dagger Android injector for CreatePwdStepOneFragmentV4; the nested Builder creates
 * one from the fragment to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.CreatePwdStepOneFragmentV4;
import dagger.android.AndroidInjector;

public interface CreatePwdStepOneSubcomponent extends AndroidInjector<CreatePwdStepOneFragmentV4> {

    interface Builder extends AndroidInjector.Factory<CreatePwdStepOneFragmentV4>{}
}
