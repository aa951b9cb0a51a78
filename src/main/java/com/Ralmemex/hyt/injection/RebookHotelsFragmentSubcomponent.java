/*
 * Dagger Android injector for RebookHotelsFragment, created through the nested Builder factory
 * interface.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.RebookHotelsFragment;
import dagger.android.AndroidInjector;

public interface RebookHotelsFragmentSubcomponent extends AndroidInjector<RebookHotelsFragment> {
    interface Builder extends AndroidInjector.Factory<RebookHotelsFragment> {
    }
}
