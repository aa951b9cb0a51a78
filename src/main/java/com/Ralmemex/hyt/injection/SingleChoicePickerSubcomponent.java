/*
 * Declares the Dagger Android injector for SingleChoicePickerActivityV4; the nested Builder
 * creates one from the activity to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.SingleChoicePickerActivityV4;
import dagger.android.AndroidInjector;

public interface SingleChoicePickerSubcomponent extends AndroidInjector<SingleChoicePickerActivityV4> {

    interface Builder extends AndroidInjector.Factory<SingleChoicePickerActivityV4>{}
}
