/*
 * Member injector for WelcomeMobileKeyActivityV4 whose one-line nested factory turns an activity
 * instance into its injector.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.WelcomeMobileKeyActivityV4;
import dagger.android.AndroidInjector;

/**
 * The subcomponent for WelcomeMobileKeyActivityV4
 */
public interface WelcomeMobileKeyActivityInjector extends AndroidInjector<WelcomeMobileKeyActivityV4>{
	
	interface WelcomeMobileKeyActivityInjectorFactory extends AndroidInjector.Factory<WelcomeMobileKeyActivityV4>{}
}
