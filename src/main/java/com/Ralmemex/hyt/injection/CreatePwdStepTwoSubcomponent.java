/*
 * Declares the Dagger Android injector for CreatePwdStepTwoFragmentV4; the nested Builder creates
 * one from the fragment to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.CreatePwdStepTwoFragmentV4;
import dagger.android.AndroidInjector;

public interface CreatePwdStepTwoSubcomponent extends AndroidInjector<CreatePwdStepTwoFragmentV4> {

    interface Builder extends AndroidInjector.Factory<CreatePwdStepTwoFragmentV4>{}
}
