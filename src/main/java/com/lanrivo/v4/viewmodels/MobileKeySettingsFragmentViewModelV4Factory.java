/*
 * Dagger factory for MobileKeySettingsFragmentViewModelV4 that combines constructor injection and
 * member injection. Three dependencies, the mobile key API, the member profile service and the
 * device models mapper, reach the constructor through newInstance. MobileKeySettingsInjector then
 * sets the member repository and content repository on the finished object. Only get() performs
 * both steps, so it is the one path here that returns a view model with all five set.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.repository.MemberRepository;
import com.lanrivo.v4.models.mobilekeys.DeviceModelsMapper;
import com.lanrivo.v4.network.addons.MemberProfileService;
import com.lanrivo.v4.network.addons.MobileKeyApi;
import com.lanrivo.v4.repositories.ContentRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MobileKeySettingsFragmentViewModelV4Factory implements Factory<MobileKeySettingsFragmentViewModelV4> {
  private final Provider<MobileKeyApi> mobileKeyServiceProvider;

  /**
   * Supplies the MemberProfileService, passed second to the constructor.
   */
  private final Provider<MemberProfileService> mobileKeyApiProvider;

  /**
   * Supplies the DeviceModelsMapper, passed third to the constructor.
   */
  private final Provider<DeviceModelsMapper> mobileKeysModelProvider;

  /**
   * Not a constructor argument. This provider and the content repository provider are read only in
   * get(), after the view model exists.
   */
  private final Provider<MemberRepository> memberRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  public MobileKeySettingsFragmentViewModelV4Factory(
      Provider<MobileKeyApi> mobileKeyServiceProvider,
      Provider<MemberProfileService> mobileKeyApiProvider,
      Provider<DeviceModelsMapper> mobileKeysModelProvider,
      Provider<MemberRepository> memberRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    this.mobileKeyServiceProvider = mobileKeyServiceProvider;
    this.mobileKeyApiProvider = mobileKeyApiProvider;
    this.mobileKeysModelProvider = mobileKeysModelProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  public static MobileKeySettingsFragmentViewModelV4Factory create(
      Provider<MobileKeyApi> mobileKeyServiceProvider,
      Provider<MemberProfileService> mobileKeyApiProvider,
      Provider<DeviceModelsMapper> mobileKeysModelProvider,
      Provider<MemberRepository> memberRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    return new MobileKeySettingsFragmentViewModelV4Factory(mobileKeyServiceProvider, mobileKeyApiProvider, mobileKeysModelProvider, memberRepositoryProvider, contentRepositoryProvider);
  }

  /**
   * Covers only the constructor step. The injector calls in get() are what set the member and
   * content repositories, so a caller using this method alone must set them itself.
   */
  public static MobileKeySettingsFragmentViewModelV4 newInstance(MobileKeyApi mobileKeyService,
      MemberProfileService mobileKeyApi, DeviceModelsMapper mobileKeysModel) {
    return new MobileKeySettingsFragmentViewModelV4(mobileKeyService, mobileKeyApi, mobileKeysModel);
  }

  @Override
  public MobileKeySettingsFragmentViewModelV4 get() {
    MobileKeySettingsFragmentViewModelV4 instance = newInstance(mobileKeyServiceProvider.get(), mobileKeyApiProvider.get(), mobileKeysModelProvider.get());
    // Member injection can only follow construction, so the constructor cannot rely on either
    // repository. The member repository is set first, then the content repository.
    MobileKeySettingsInjector.injectMemberRepository(instance, memberRepositoryProvider.get());
    MobileKeySettingsInjector.injectContentRepository(instance, contentRepositoryProvider.get());
    return instance;
  }
}
