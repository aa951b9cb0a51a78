/*
 * Dagger Android injector for the room details activity, created through its nested Builder
 * factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.RoomDetailsActivityV4;
import dagger.android.AndroidInjector;

public interface RoomDetailsActivitySubcomponent extends AndroidInjector<RoomDetailsActivityV4> {
    interface Builder extends AndroidInjector.Factory<RoomDetailsActivityV4> {
    }
}
