/*
 * Declares the member injector for EditAddressActivityV4 and a factory that builds it from an
 * activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.EditAddressActivityV4;
import dagger.android.AndroidInjector;

public interface EditAddressSubcomponent extends AndroidInjector<EditAddressActivityV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<EditAddressActivityV4> { }
}
