/*
 * Declares the Dagger Android injector for BookFilterActivityV4; the nested Builder creates it
 * from the activity to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.BookFilterActivityV4;
import dagger.android.AndroidInjector;

public interface BookFilterSubcomponent extends AndroidInjector<BookFilterActivityV4> {

    interface Builder extends AndroidInjector.Factory<BookFilterActivityV4> {}
}
