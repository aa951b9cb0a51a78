/*
 * Types member injection for AwardsFragmentV4, with a nested factory that creates an injector per
 * fragment.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.AwardsFragmentV4;
import dagger.android.AndroidInjector;

public interface AwardsFragmentInjector extends AndroidInjector<AwardsFragmentV4>{
    interface AwardsFragmentInjectorFactory extends AndroidInjector.Factory<AwardsFragmentV4>{
    }
}
