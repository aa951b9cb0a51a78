/*
 * Dagger Android injector for the property map activity, created through its nested Builder
 * factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.PropertyMapActivityV4;
import dagger.android.AndroidInjector;

public interface PropertyMapActivitySubcomponent extends AndroidInjector<PropertyMapActivityV4> {
    interface Builder extends AndroidInjector.Factory<PropertyMapActivityV4> {
    }
}
