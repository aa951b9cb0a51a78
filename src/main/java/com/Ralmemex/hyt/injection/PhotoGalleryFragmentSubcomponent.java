/*
 * Dagger Android injector for the photo gallery fragment, created through its nested Builder
 * factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.PhotoGalleryFragmentV4;
import dagger.android.AndroidInjector;

public interface PhotoGalleryFragmentSubcomponent extends AndroidInjector<PhotoGalleryFragmentV4> {
    interface Builder extends AndroidInjector.Factory<PhotoGalleryFragmentV4> {
    }
}
