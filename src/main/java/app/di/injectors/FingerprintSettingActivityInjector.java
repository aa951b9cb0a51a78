/*
 * Declares the injector for FingerprintSettingActivityV4 along with a nested factory whose create
 * accepts that activity.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.FingerprintSettingActivityV4;
import dagger.android.AndroidInjector;

public interface FingerprintSettingActivityInjector extends AndroidInjector<FingerprintSettingActivityV4>{
    interface FingerprintSettingActivityInjectorFactory extends AndroidInjector.Factory<FingerprintSettingActivityV4>{
    }
}
