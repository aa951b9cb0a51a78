/*
 * Declares the member injector for PdfPagerActivity and a factory that builds it from an activity
 * instance.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.activities.PdfPagerActivity;
import dagger.android.AndroidInjector;

public interface PdfPagerSubcomponent extends AndroidInjector<PdfPagerActivity> {
    interface SubcomponentFactory extends AndroidInjector.Factory<PdfPagerActivity> { }
}
