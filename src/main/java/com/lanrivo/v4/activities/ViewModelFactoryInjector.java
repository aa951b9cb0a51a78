/*
 * Static setter that writes a given ViewModelProvider.Factory into a BaseActivityV4's field from
 * outside it.
 */
package com.lanrivo.v4.activities;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {

    public static void setViewModelFactory(BaseActivityV4 baseActivityV4, ViewModelProvider.Factory viewModelFactory) {
        baseActivityV4.viewModelFactory = viewModelFactory;
    }
}
