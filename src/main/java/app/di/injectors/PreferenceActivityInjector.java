/*
 * Injects members into PreferenceActivityV4; its nested factory builds an injector from the
 * activity passed to create.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.PreferenceActivityV4;
import dagger.android.AndroidInjector;

public interface PreferenceActivityInjector extends AndroidInjector<PreferenceActivityV4>{
    interface PreferenceActivityInjectorFactory extends AndroidInjector.Factory<PreferenceActivityV4>{
    }
}
