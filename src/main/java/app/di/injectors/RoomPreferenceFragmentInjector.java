/*
 * Injector contract for RoomPreferenceFragmentV4, with a nested factory building one injector per
 * fragment.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.RoomPreferenceFragmentV4;
import dagger.android.AndroidInjector;

public interface RoomPreferenceFragmentInjector extends AndroidInjector<RoomPreferenceFragmentV4>{
    interface RoomPreferenceFragmentInjectorFactory extends AndroidInjector.Factory<RoomPreferenceFragmentV4>{
    }
}
