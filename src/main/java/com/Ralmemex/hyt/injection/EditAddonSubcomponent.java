/*
 * Declares the member injector for EditAddonActivityV4 and a factory that builds it from an
 * activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.EditAddonActivityV4;
import dagger.android.AndroidInjector;

public interface EditAddonSubcomponent extends AndroidInjector<EditAddonActivityV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<EditAddonActivityV4> { }
}
