/*
 * Declares the injector for RoomPreferenceActivityV4 and a nested factory whose create takes the
 * activity and returns its injector.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.RoomPreferenceActivityV4;
import dagger.android.AndroidInjector;

public interface RoomPreferenceActivityInjector extends AndroidInjector<RoomPreferenceActivityV4>{
    interface RoomPreferenceActivityInjectorFactory extends AndroidInjector.Factory<RoomPreferenceActivityV4>{
    }
}
