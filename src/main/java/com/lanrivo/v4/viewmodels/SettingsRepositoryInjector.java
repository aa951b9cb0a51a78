/*
 * Sets the settingsRepository field on an existing BrandPortfolioViewModel directly, using the
 * given repository.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.repositories.SettingsRepository;

public final class SettingsRepositoryInjector {
    public static void injectRepository(BrandPortfolioViewModel viewModel,SettingsRepository profileRepository){
        viewModel.settingsRepository = profileRepository;
    }
}
