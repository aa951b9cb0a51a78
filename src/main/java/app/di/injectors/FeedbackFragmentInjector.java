/*
 * Types member injection for FeedbackFragment; the nested factory returns an injector for the
 * fragment passed in.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.FeedbackFragment;
import dagger.android.AndroidInjector;

public interface FeedbackFragmentInjector extends AndroidInjector<FeedbackFragment>{
    interface FeedbackFragmentInjectorFactory extends AndroidInjector.Factory<FeedbackFragment>{
    }
}
