/*
 * Dagger Android injector for the property review activity, which Dagger creates through the
 * nested Builder factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.PropertyReviewActivityV4;
import dagger.android.AndroidInjector;

public interface PropertyReviewActivitySubcomponent extends AndroidInjector<PropertyReviewActivityV4> {
    interface Builder extends AndroidInjector.Factory<PropertyReviewActivityV4> {
    }
}
