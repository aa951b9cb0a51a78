/*
 * Declares the Dagger Android injector for HyattFeature, created by the nested Builder from the
 * instance to inject.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.callback.HyattFeature;
import dagger.android.AndroidInjector;

public interface HyattFeatureSubcomponent extends AndroidInjector<HyattFeature> {

    interface Builder extends AndroidInjector.Factory<HyattFeature>{}
}
