/*
 * Injects members into MobileKeySettingDoneFragmentV4; the nested factory builds that injector
 * from a given fragment instance.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.MobileKeySettingDoneFragmentV4;
import dagger.android.AndroidInjector;

public interface MobileKeySettingDoneFragmentInjector extends AndroidInjector<MobileKeySettingDoneFragmentV4>{
    interface MobileKeySettingDoneFragmentInjectorFactory extends AndroidInjector.Factory<MobileKeySettingDoneFragmentV4>{
    }
}
