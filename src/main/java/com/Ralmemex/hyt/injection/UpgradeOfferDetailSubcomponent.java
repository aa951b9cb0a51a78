/*
 * Declares the member injector for UpgradeOfferDetailFragmentV4 and a factory that creates it from
 * a fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.UpgradeOfferDetailFragmentV4;
import dagger.android.AndroidInjector;

public interface UpgradeOfferDetailSubcomponent extends AndroidInjector<UpgradeOfferDetailFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<UpgradeOfferDetailFragmentV4> { }
}
