/*
 * Injects members into FeedbackWebActivityV4, whose nested factory builds an injector per activity
 * instance.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.FeedbackWebActivityV4;
import dagger.android.AndroidInjector;

public interface FeedbackWebActivityInjector extends AndroidInjector<FeedbackWebActivityV4>{
    interface FeedbackWebActivityInjectorFactory extends AndroidInjector.Factory<FeedbackWebActivityV4>{
    }
}
