/*
 * Declares the member injector for PersonalInformationActivityV4 and a factory that creates it
 * from an activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.PersonalInformationActivityV4;
import dagger.android.AndroidInjector;

public interface PersonalInformationSubcomponent extends AndroidInjector<PersonalInformationActivityV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<PersonalInformationActivityV4> { }
}
