/*
 * Types injection for MobileKeyEnterCodeActivityV4; its nested factory creates an injector bound
 * to one activity instance.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.MobileKeyEnterCodeActivityV4;
import dagger.android.AndroidInjector;

public interface MobileKeyEnterCodeActivityInjector extends AndroidInjector<MobileKeyEnterCodeActivityV4>{
    interface MobileKeyEnterCodeActivityInjectorFactory extends AndroidInjector.Factory<MobileKeyEnterCodeActivityV4>{
    }
}
