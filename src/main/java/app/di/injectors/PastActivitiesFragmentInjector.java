/*
 * Injector for PastActivitiesFragmentV4 whose nested factory yields an injector for the fragment
 * instance supplied.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.PastActivitiesFragmentV4;
import dagger.android.AndroidInjector;

public interface PastActivitiesFragmentInjector extends AndroidInjector<PastActivitiesFragmentV4>{
    interface PastActivitiesFragmentInjectorFactory extends AndroidInjector.Factory<PastActivitiesFragmentV4>{
    }
}
