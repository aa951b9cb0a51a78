/*
 * Types a member injector for AALinkDetailFragmentV4, paired with a nested factory that builds it
 * per fragment.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.AALinkDetailFragmentV4;
import dagger.android.AndroidInjector;

public interface AALinkDetailFragmentInjector extends AndroidInjector<AALinkDetailFragmentV4>{
    interface AALinkDetailFragmentInjectorFactory extends AndroidInjector.Factory<AALinkDetailFragmentV4>{
    }
}
