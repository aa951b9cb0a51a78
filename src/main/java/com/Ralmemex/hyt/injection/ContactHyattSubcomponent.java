/*
 * Declares the Dagger Android injector for ContactHyattActivityV4; Builder is its factory, taking
 * the activity to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.ContactHyattActivityV4;
import dagger.android.AndroidInjector;

public interface ContactHyattSubcomponent extends AndroidInjector<ContactHyattActivityV4> {

    interface Builder extends AndroidInjector.Factory<ContactHyattActivityV4>{}
}
