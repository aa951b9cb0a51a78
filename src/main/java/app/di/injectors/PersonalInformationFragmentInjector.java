/*
 * Declares the PersonalInformationFragmentV4 injector and a nested factory, wrapped over two
 * lines, that creates it per fragment.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.PersonalInformationFragmentV4;
import dagger.android.AndroidInjector;

public interface PersonalInformationFragmentInjector extends AndroidInjector<PersonalInformationFragmentV4>{
    interface PersonalInformationFragmentInjectorFactory
            extends AndroidInjector.Factory<PersonalInformationFragmentV4>{
    }
}
