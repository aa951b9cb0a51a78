/*
 * Injects members into ProfileGeneralActivityV4 using an injector that the nested factory creates
 * per activity instance.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.ProfileGeneralActivityV4;
import dagger.android.AndroidInjector;

public interface ProfileGeneralActivityInjector extends AndroidInjector<ProfileGeneralActivityV4>{
    interface ProfileGeneralActivityInjectorFactory extends AndroidInjector.Factory<ProfileGeneralActivityV4>{
    }
}
