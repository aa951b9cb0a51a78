/*
 * Member injector for ItemDetailFragment, and the nested factory that dagger-android calls to
 * create it per fragment.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.ItemDetailFragment;
import dagger.android.AndroidInjector;

public interface ItemDetailFragmentSubcomponent extends AndroidInjector<ItemDetailFragment> {
    interface ItemDetailFragmentSubcomponentFactory extends AndroidInjector.Factory<ItemDetailFragment>{}
}
