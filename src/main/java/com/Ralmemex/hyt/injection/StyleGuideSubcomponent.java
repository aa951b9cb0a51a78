/*
 * Declares the Dagger Android injector for StyleGuideActivityV4; Builder is its factory, taking
 * the activity to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.StyleGuideActivityV4;
import dagger.android.AndroidInjector;

public interface StyleGuideSubcomponent extends AndroidInjector<StyleGuideActivityV4> {

    interface Builder extends AndroidInjector.Factory<StyleGuideActivityV4>{}
}
