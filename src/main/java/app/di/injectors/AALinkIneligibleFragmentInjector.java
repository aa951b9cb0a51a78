/*
 * Binds the AndroidInjector contract to AALinkIneligibleFragmentV4; its nested Factory.create
 * receives the fragment and yields that fragment's injector.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.AALinkIneligibleFragmentV4;
import dagger.android.AndroidInjector;

public interface AALinkIneligibleFragmentInjector extends AndroidInjector<AALinkIneligibleFragmentV4>{
    interface AALinkIneligibleFragmentInjectorFactory extends AndroidInjector.Factory<AALinkIneligibleFragmentV4>{
    }
}
