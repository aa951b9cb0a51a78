/*
 * Builds a CICOCheckInViewModelV4 for Dagger from thirteen providers: the context, property and
 * question services, several mappers, CicoUtils, a ServiceFactory, the reservations repository and
 * the pilot-features service. The constructor and create() only store the providers. get()
 * resolves every one of them and passes the results through newInstance to the view model
 * constructor in one fixed order. No dependency is resolved until get() runs, so a provider that
 * fails surfaces then, not when the factory is created.
 */
package com.lanrivo.v4.viewmodels;

import android.content.Context;

import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.models.cico.CheckInFieldsModelsAdapter;
import com.lanrivo.v4.models.cico.CheckInResponseMapper;
import com.lanrivo.v4.models.cico.CicoUtils;
import com.lanrivo.v4.models.cico.QuestionResponseMapper;
import com.lanrivo.v4.models.cico.RoomSelectionInfoMapper;
import com.lanrivo.v4.models.cico.SvcCicoFlagMapper;
import com.lanrivo.v4.network.addons.CicoQuestionsService;
import com.lanrivo.v4.network.addons.PilotFeaturesService;
import com.lanrivo.v4.network.addons.PropertyApi;
import com.lanrivo.v4.network.addons.PropertyInfoApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CICOCheckInViewModelFactory implements Factory<CICOCheckInViewModelV4> {
  private final Provider<Context> contextProvider;

  private final Provider<PropertyInfoApi> cicoServiceProvider;

  private final Provider<PropertyApi> cicoApiProvider;

  private final Provider<CicoQuestionsService> cicoRoomProvider;

  private final Provider<CheckInFieldsModelsAdapter> checkInModelProvider;

  /**
   * Field names do not always follow the provided type; for example checkOutModelProvider supplies
   * a RoomSelectionInfoMapper. Match fields by type when editing the argument lists.
   */
  private final Provider<RoomSelectionInfoMapper> checkOutModelProvider;

  private final Provider<QuestionResponseMapper> cicoEventModelProvider;

  private final Provider<SvcCicoFlagMapper> cicoDateModelProvider;

  private final Provider<CicoUtils> cicoPolicyModelProvider;

  private final Provider<ServiceFactory> appUtilsProvider;

  private final Provider<ReservationsRepository> reservationsRepositoryProvider;

  private final Provider<CheckInResponseMapper> cicoConfigProvider;

  private final Provider<PilotFeaturesService> cicoCheckInApiProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory never triggers
   * dependency creation.
   */
  public CICOCheckInViewModelFactory(Provider<Context> contextProvider,
      Provider<PropertyInfoApi> cicoServiceProvider, Provider<PropertyApi> cicoApiProvider,
      Provider<CicoQuestionsService> cicoRoomProvider,
      Provider<CheckInFieldsModelsAdapter> checkInModelProvider,
      Provider<RoomSelectionInfoMapper> checkOutModelProvider,
      Provider<QuestionResponseMapper> cicoEventModelProvider,
      Provider<SvcCicoFlagMapper> cicoDateModelProvider,
      Provider<CicoUtils> cicoPolicyModelProvider, Provider<ServiceFactory> appUtilsProvider,
      Provider<ReservationsRepository> reservationsRepositoryProvider,
      Provider<CheckInResponseMapper> cicoConfigProvider,
      Provider<PilotFeaturesService> cicoCheckInApiProvider) {
    this.contextProvider = contextProvider;
    this.cicoServiceProvider = cicoServiceProvider;
    this.cicoApiProvider = cicoApiProvider;
    this.cicoRoomProvider = cicoRoomProvider;
    this.checkInModelProvider = checkInModelProvider;
    this.checkOutModelProvider = checkOutModelProvider;
    this.cicoEventModelProvider = cicoEventModelProvider;
    this.cicoDateModelProvider = cicoDateModelProvider;
    this.cicoPolicyModelProvider = cicoPolicyModelProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.reservationsRepositoryProvider = reservationsRepositoryProvider;
    this.cicoConfigProvider = cicoConfigProvider;
    this.cicoCheckInApiProvider = cicoCheckInApiProvider;
  }

  @Override
  public CICOCheckInViewModelV4 get() {
    // Resolves the providers left to right in the same order as the constructor's parameters. Each
    // call builds a new view model and asks every provider again, so whether dependencies are
    // shared across view models is decided by the providers, not here.
    return newInstance(contextProvider.get(), cicoServiceProvider.get(), cicoApiProvider.get(), cicoRoomProvider.get(), checkInModelProvider.get(), checkOutModelProvider.get(), cicoEventModelProvider.get(), cicoDateModelProvider.get(), cicoPolicyModelProvider.get(), appUtilsProvider.get(), reservationsRepositoryProvider.get(), cicoConfigProvider.get(), cicoCheckInApiProvider.get());
  }

  /**
   * Same as calling the constructor; returns a fresh factory holding the given providers.
   */
  public static CICOCheckInViewModelFactory create(Provider<Context> contextProvider,
      Provider<PropertyInfoApi> cicoServiceProvider, Provider<PropertyApi> cicoApiProvider,
      Provider<CicoQuestionsService> cicoRoomProvider,
      Provider<CheckInFieldsModelsAdapter> checkInModelProvider,
      Provider<RoomSelectionInfoMapper> checkOutModelProvider,
      Provider<QuestionResponseMapper> cicoEventModelProvider,
      Provider<SvcCicoFlagMapper> cicoDateModelProvider,
      Provider<CicoUtils> cicoPolicyModelProvider, Provider<ServiceFactory> appUtilsProvider,
      Provider<ReservationsRepository> reservationsRepositoryProvider,
      Provider<CheckInResponseMapper> cicoConfigProvider,
      Provider<PilotFeaturesService> cicoCheckInApiProvider) {
    return new CICOCheckInViewModelFactory(contextProvider, cicoServiceProvider, cicoApiProvider, cicoRoomProvider, checkInModelProvider, checkOutModelProvider, cicoEventModelProvider, cicoDateModelProvider, cicoPolicyModelProvider, appUtilsProvider, reservationsRepositoryProvider, cicoConfigProvider, cicoCheckInApiProvider);
  }

  /**
   * Passes the thirteen dependencies positionally, so this parameter order must match the
   * CICOCheckInViewModelV4 constructor. It can also be called directly with ready objects,
   * bypassing the providers.
   */
  public static CICOCheckInViewModelV4 newInstance(Context context, PropertyInfoApi cicoService,
      PropertyApi cicoApi, CicoQuestionsService cicoRoom,
      CheckInFieldsModelsAdapter checkInModel, RoomSelectionInfoMapper checkOutModel,
      QuestionResponseMapper cicoEventModel, SvcCicoFlagMapper cicoDateModel,
      CicoUtils cicoPolicyModel, ServiceFactory appUtils,
      ReservationsRepository reservationsRepository, CheckInResponseMapper cicoConfig,
      PilotFeaturesService cicoCheckInApi) {
    return new CICOCheckInViewModelV4(context, cicoService, cicoApi, cicoRoom, checkInModel, checkOutModel, cicoEventModel, cicoDateModel, cicoPolicyModel, appUtils, reservationsRepository, cicoConfig, cicoCheckInApi);
  }
}
