/*
 * Builds the app's shared objects and hands them to the application, screens, services and
 * workers. Property initializers run top to bottom at construction, but they only create
 * providers: the network layer (Gson, OkHttp clients, Retrofits, API services), then repositories
 * and helpers on top of it, then the view-model and worker maps, and last the init block that
 * fills the class-to-injector map. An object is built on the first get() of its provider, mostly
 * from inject(app) at startup or from a screen's inject function. Providers made by single or
 * DoubleCheck give one instance per component; plain Provider lambdas build a new object on every
 * get().
 */
package com.Ralmemex.hyt.injection

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.ListenableWorker
import app.core.analytics.OnboardingAnalyticsController
import app.navigation.ActivityRouter
import app.navigation.ContactRouter
import app.navigation.ContactRouterImpl
import app.navigation.ScreenRouter
import app.navigation.ScreenRouterImpl
import app.navigation.StartActivityRouter
import app.picasso.factory.PicassoConfigurer
import com.Ralmemex.hyt.activities.BaseActivity
import com.Ralmemex.hyt.activities.BaseActivityInjector
import com.Ralmemex.hyt.activities.InterstitialActivity
import com.Ralmemex.hyt.activities.OnboardingActivityV4
import com.Ralmemex.hyt.activities.OnboardingPagerActivityV4
import com.Ralmemex.hyt.activities.SplashActivity
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.businesslogic.ReservationActions
import com.Ralmemex.hyt.businesslogic.ReservationActionsFactory
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.AccountRepositoryFactory
import com.Ralmemex.hyt.repository.AppInitRepository
import com.Ralmemex.hyt.repository.AppInitRepositoryFactory
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.CurrencyRepositoryFactory
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.repository.MemberRepositoryFactory
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.repository.SessionKeyProvider
import com.Ralmemex.hyt.tls.CertificateChainTrustManager
import com.Ralmemex.hyt.tls.CertificateChainTrustManagerProvider
import com.Ralmemex.hyt.tls.HyattTrustManagerProvider
import com.Ralmemex.hyt.tls.SonifiTrustManagerProvider
import com.Ralmemex.hyt.utils.ActivityAccess
import com.Ralmemex.hyt.utils.ChildWorkerFactory
import com.Ralmemex.hyt.utils.CollatorProvider
import com.Ralmemex.hyt.utils.MapWorkerFactory
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.resources.HyattApplicationMembersInjector
import com.Ralmemex.resources.HyattBaseApplication
import com.google.gson.Gson
import com.lanrivo.v4.activities.ActivityFieldInjector
import com.lanrivo.v4.activities.BaseActivityV4
import com.lanrivo.v4.activities.BaseActivityV42
import com.lanrivo.v4.activities.BaseActivityV4MembersInjector
import com.lanrivo.v4.activities.LandingActivityV4
import com.lanrivo.v4.activities.LandingActivityV4MembersInjector
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.activities.MainActivityV4MembersInjector
import com.lanrivo.v4.activities.ViewModelFactoryInjector
import com.lanrivo.v4.analytics.FindHotelsAnalytics
import com.lanrivo.v4.analytics.LandingPageAnalytics
import com.lanrivo.v4.analytics.MyReservationsAnalytics
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.fragments.HomeFragmentV4
import com.lanrivo.v4.fragments.MapFragmentV4
import com.lanrivo.v4.fragments.ReservationListFragmentV4
import com.lanrivo.v4.fragments.ReservationListFragmentV4MembersInjector
import com.lanrivo.v4.fragments.SearchAndRecentFragmentV4
import com.lanrivo.v4.fragments.SearchAndRecentFragmentV4MembersInjector
import com.lanrivo.v4.activities.BookFilterActivityV4
import com.lanrivo.v4.activities.FindHotelsResultActivityV4
import com.lanrivo.v4.activities.FindHotelsActivityV4
import com.lanrivo.v4.activities.TimePickerActivityV4
import com.lanrivo.v4.activities.AALinkActivityV4
import com.lanrivo.v4.activities.StyleGuideActivityV4
import com.lanrivo.v4.activities.DebugActivityV4
import com.lanrivo.v4.activities.FinishingActivity
import com.lanrivo.v4.fragments.CreditCardFragment
import com.lanrivo.v4.fragments.DatePickerPointsCashFragment
import com.lanrivo.v4.fragments.HotelInfoDetailFragment
import com.Ralmemex.hyt.activities.PdfPagerActivity
import com.lanrivo.v4.fragments.CreditCardPickerFragmentV4
import com.lanrivo.v4.fragments.EditTravelerTypeFragmentV4
import com.lanrivo.v4.fragments.EditTravelerTypeFragmentV4MembersInjector
import com.lanrivo.v4.fragments.TimePickerFragmentV4
import com.lanrivo.v4.fragments.AALinkDetailFragmentV4
import com.lanrivo.v4.fragments.AALinkIneligibleFragmentV4
import com.lanrivo.v4.fragments.AAAccountLinkedFragmentV4
import com.lanrivo.v4.fragments.SetupFragmentInjector
import com.lanrivo.v4.fragments.LogFragmentInjector
import com.lanrivo.v4.fragments.AAAccountLinkedFragmentInjector
import com.lanrivo.v4.fragments.ReservationDetailsFragmentInjector
import com.lanrivo.v4.analytics.AccountLinkingAnalytics
import com.lanrivo.v4.viewmodels.AALinkViewModelV4
import com.lanrivo.v4.viewmodels.AALinkViewModelV4Factory
import com.lanrivo.v4.viewmodels.EventViewModel
import com.lanrivo.v4.viewmodels.ContextViewModelFactory
import com.Ralmemex.hyt.mobilekey.BgMobileKeyIntentService
import com.lanrivo.v4.activities.HotelInfoActivityV4
import com.lanrivo.v4.analytics.HotelSearchAnalytics
import com.lanrivo.v4.fragments.AmenitiesFragment
import com.lanrivo.v4.fragments.FindHotelsFragmentV4
import com.lanrivo.v4.fragments.FindHotelsFragmentV4MembersInjector
import com.lanrivo.v4.fragments.MemberFragmentInjector
import com.lanrivo.v4.fragments.RebookHotelsFragment
import com.lanrivo.v4.viewmodels.PropertySearchViewModel
import com.lanrivo.v4.fragments.FindHotelsResultFragmentV4
import com.lanrivo.v4.fragments.FindHotelsResultMapFragmentV4
import com.lanrivo.v4.fragments.HotelFilterFragment
import com.lanrivo.v4.activities.PropertyMapActivityV4
import com.lanrivo.v4.activities.PhotoListActivityV4
import com.lanrivo.v4.fragments.PhotoListFragment
import com.lanrivo.v4.fragments.PhotoGalleryFragmentV4
import com.Ralmemex.hyt.activities.PicFullScreenActivity
import com.lanrivo.v4.activities.PropertyReviewActivityV4
import com.lanrivo.v4.activities.WeatherActivityV4
import com.lanrivo.v4.fragments.DiningOptionsFragment
import com.lanrivo.v4.fragments.DiningDetailFragment
import com.lanrivo.v4.fragments.AttractionsOverviewFragment
import com.lanrivo.v4.fragments.AttractionsDetailFragmentV4
import com.lanrivo.v4.activities.MeetingEventsActivityV4
import com.lanrivo.v4.fragments.MeetingEventsFragmentV4
import com.lanrivo.v4.fragments.MeetingEventsFragmentV4Injector
import com.lanrivo.v4.fragments.HotelInfoFragmentV4
import com.lanrivo.v4.fragments.HotelInfoFragmentV4MembersInjector
import com.lanrivo.v4.fragments.HotelLocationSuggestionFragmentV4
import com.lanrivo.v4.models.award.AwardPointsRoomTypeMapper
import com.lanrivo.v4.models.award.AwardRoomTypesMapper
import com.lanrivo.v4.models.weather.WeatherInfoMapper
import com.lanrivo.v4.viewmodels.AwardRedemptionViewModelV4
import com.lanrivo.v4.viewmodels.HotelInfoFragmentViewModelV4
import com.lanrivo.v4.viewmodels.HotelLocationSuggestionViewModelV4
import com.lanrivo.v4.viewmodels.HotelResultSorter
import com.lanrivo.v4.viewmodels.MapPriceViewModel
import com.lanrivo.v4.viewmodels.WeatherViewModelV4
import com.lanrivo.v4.fragments.WebContentFragment
import com.lanrivo.v4.fragments.WebContentFragmentMembersInjector
import com.lanrivo.v4.models.cico.CheckInFieldsModelsAdapter
import com.lanrivo.v4.models.cico.CheckInResponseMapper
import com.lanrivo.v4.models.cico.CicoUtils
import com.lanrivo.v4.models.cico.QuestionResponseMapper
import com.lanrivo.v4.models.cico.RoomSelectionInfoMapper
import com.lanrivo.v4.models.cico.SvcCicoFlagMapper
import com.lanrivo.v4.models.favorite.FavoriteHotelsMapper
import com.lanrivo.v4.models.mobilekeys.DeviceModelsMapper
import com.lanrivo.v4.models.property.PropertyDetailMapper
import com.lanrivo.v4.models.reservation.ReservationMapper
import com.lanrivo.v4.network.interceptors.DefaultHeadersInterceptor
import com.lanrivo.v4.network.interceptors.DeviceLoggingInterceptor
import com.lanrivo.v4.network.logging.LogcatLogger
import com.lanrivo.v4.network.logging.LoggingInterceptor
import com.lanrivo.v4.repositories.AppShortcutManager
import com.lanrivo.v4.repositories.ContentCardsRepository
import com.lanrivo.v4.repositories.ContentRepository
import com.lanrivo.v4.repositories.FavoriteRepository
import com.lanrivo.v4.repositories.GeneralDataUpdateRepository
import com.lanrivo.v4.repositories.LoginRepository
import com.lanrivo.v4.repositories.NoStayBgRepository
import com.lanrivo.v4.repositories.OffersRepository
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.AlertDialogRegistry
import com.lanrivo.v4.utils.GsonParser
import com.lanrivo.v4.utils.StartupTimeTracker
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4
import com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4
import com.lanrivo.v4.viewmodels.NavigationViewModel
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4
import com.lanrivo.v4.viewmodels.UpSellViewModelV4
import com.lanrivo.v4.viewmodels.WelcomeAnimationViewModel
import com.lanrivo.v4.workers.ReservationWorker
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DoubleCheck
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import javax.inject.Provider
import com.Ralmemex.hyt.repository.AddonsRepository
import com.Ralmemex.hyt.repository.CurrencyErrorHandler
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.repository.OverrideCurrencyCodeResetter
import com.Ralmemex.hyt.sonifi.SonifiService
import com.lanrivo.v4.analytics.HeadspaceAnalytics
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.analytics.MyRoomAnalytics
import com.lanrivo.v4.analytics.UpgradeAnalytics
import com.lanrivo.v4.repositories.CreditCardRepository
import com.lanrivo.v4.viewmodels.CICOMyRoomViewModelV4
import com.lanrivo.v4.viewmodels.ModifyReviewViewModelV4
import com.lanrivo.v4.viewmodels.SearchReservationsViewModelV4
import com.lanrivo.v4.activities.SearchReservationActivityV4
import com.lanrivo.v4.activities.ReservationDetailsActivityV4
import com.lanrivo.v4.activities.StayDetailActivityV4
import com.lanrivo.v4.activities.UpgradeReservationActivityV4
import com.lanrivo.v4.activities.EditAddonActivityV4
import com.lanrivo.v4.activities.AddonsConfirmationActivityV4
import com.lanrivo.v4.activities.SpecialRequestsActivityV4
import com.lanrivo.v4.activities.GuestRequestsActivityV4
import com.lanrivo.v4.activities.CICOCheckOutActivityV4
import com.lanrivo.v4.activities.MyRoomActivityV4
import com.lanrivo.v4.activities.RoomChargesActivityV4
import com.lanrivo.v4.activities.OperaMessagesActivityV4
import com.lanrivo.v4.activities.ChromecastActivityV4
import com.lanrivo.v4.activities.UberActivityV4
import com.lanrivo.v4.activities.MapDirectionActivityV4
import com.lanrivo.v4.activities.WrittenDirectionActivityV4
import com.lanrivo.v4.viewmodels.MapDirectionViewModelV4
import com.lanrivo.v4.viewmodels.DiningViewModel
import com.lanrivo.v4.viewmodels.OnsiteDiningViewModel
import com.lanrivo.v4.viewmodels.HotelDetailViewModel
import com.lanrivo.v4.viewmodels.HotelAttractionsViewModel
import com.lanrivo.v4.activities.HeadSpaceDetailActivityV4
import com.lanrivo.v4.activities.PastStayDetailActivityV4
import com.lanrivo.v4.activities.PastStayCreditRequestActivityV4
import com.lanrivo.v4.fragments.UpcomingStayListFragmentV4
import com.lanrivo.v4.fragments.PastStayListFragmentV4
import com.lanrivo.v4.fragments.SearchReservationFragmentV4
import com.lanrivo.v4.fragments.ReservationSearchResultFragment
import com.lanrivo.v4.fragments.ReservationDetailsFragmentV4
import com.lanrivo.v4.fragments.StayDetailFragmentV4
import com.lanrivo.v4.fragments.StayDetailSectionFragment
import com.lanrivo.v4.fragments.ReservationUpgradeFragment
import com.lanrivo.v4.fragments.UpgradeOfferDetailFragmentV4
import com.lanrivo.v4.fragments.AddonsFragmentV4
import com.lanrivo.v4.fragments.AddOnBookingFragmentV4
import com.lanrivo.v4.fragments.AddonsReviewFragmentV4
import com.lanrivo.v4.fragments.AddonsConfirmationFragmentV4
import com.lanrivo.v4.fragments.GuestRequestsFragmentV4
import com.lanrivo.v4.fragments.RequestDetailFragment
import com.lanrivo.v4.fragments.MyRequestsFragment
import com.lanrivo.v4.fragments.ParkingTransportationFragment
import com.lanrivo.v4.fragments.CICOCheckOutFragmentV4
import com.lanrivo.v4.activities.CICOCheckInActivityV4
import com.lanrivo.v4.fragments.EtaFragment
import com.lanrivo.v4.fragments.CICORoomSelectionFragmentV4
import com.lanrivo.v4.fragments.CicoArrivalDepartureTimeFragment
import com.lanrivo.v4.fragments.CheckInAdditionalDetailsFragment
import com.lanrivo.v4.fragments.CicoCheckInConfirmationFragment
import com.lanrivo.v4.fragments.CICOCheckInConfirmFragmentV4
import com.lanrivo.v4.fragments.CicoTermsFragment
import com.lanrivo.v4.fragments.HousekeepingFragment
import com.lanrivo.v4.fragments.CicoHelpFragment
import com.lanrivo.v4.fragments.MobileKeySettingsFragmentV4
import com.lanrivo.v4.analytics.CheckInAnalytics
import com.lanrivo.v4.analytics.MobileKeyPreferenceAnalytics
import com.lanrivo.v4.activities.WelcomeMobileKeyActivityV4
import com.lanrivo.v4.activities.MobileKeyEnterCodeActivityV4
import com.lanrivo.v4.activities.MobileKeySettingsActivityV4
import com.lanrivo.v4.activities.UsingMobileKeyActivityV4
import com.lanrivo.v4.activities.UsingMobileKeyAnimationActivityV4
import com.lanrivo.v4.fragments.WelcomeMobileKeyFragmentV4
import com.lanrivo.v4.fragments.MobileKeyEnterPasscodeFragmentV4
import com.lanrivo.v4.fragments.MobileKeySettingDoneFragmentV4
import com.lanrivo.v4.fragments.MobileKeyScanFragment
import com.lanrivo.v4.fragments.UsingMobileKeyFragmentFactory
import com.lanrivo.v4.analytics.MobileEntrySendEmailAnalytics
import com.lanrivo.v4.analytics.MkeyAuthorizationAnalytics
import com.lanrivo.v4.analytics.MkeyScanningAnalytics
import com.Ralmemex.hyt.mobilekey.Salto.SaltoLockController
import com.Ralmemex.hyt.mobilekey.Salto.SaltoMobileKeyService
import com.Ralmemex.hyt.mobilekey.Salto.SaltoMobileKeyServiceInjector
import com.Ralmemex.hyt.mobilekey.Assaabloy.ASSAMobileKeyService
import com.Ralmemex.hyt.mobilekey.Kaba.KABAMobileKeyService
import com.Ralmemex.hyt.mobilekey.Kaba.KabaMobileKeyServiceInjector
import com.Ralmemex.hyt.mobilekey.MobileKeyUsage.MobileKeyUsageService
import com.lanrivo.v4.viewmodels.MobileKeySettingsFragmentViewModelV4
import com.lanrivo.v4.fragments.CicoMyRoomFragment
import com.lanrivo.v4.fragments.RoomTabsFragment
import com.lanrivo.v4.fragments.OperaMessagesFragment
import com.lanrivo.v4.fragments.ChromecastConnectFragmentV4
import com.lanrivo.v4.fragments.ChromecastConnectedFragment
import com.lanrivo.v4.fragments.PastStayDetailFragmentV4
import com.lanrivo.v4.fragments.PastStayCreditRequestFragmentV4
import com.lanrivo.v4.fragments.PastActivitiesFragmentV4
import com.lanrivo.v4.activities.RoomsRatesActivityV4
import com.lanrivo.v4.activities.RoomDetailsActivityV4
import com.lanrivo.v4.activities.CheckAvailabilityActivityV4
import com.lanrivo.v4.activities.BookingActivityV4
import com.lanrivo.v4.activities.CustomPaymentActivityV4
import com.lanrivo.v4.activities.PaymentActivityV4
import com.lanrivo.v4.activities.CreditCardActivityV4
import com.lanrivo.v4.activities.FavoriteActivityV4
import com.lanrivo.v4.activities.OffersPromotionsActivityV4
import com.Ralmemex.hyt.activities.SearchSpiritCodeResultActivity
import com.Ralmemex.hyt.activities.PromoRegisterActivity
import com.Ralmemex.hyt.activities.SearchSpiritCodeActivity
import com.lanrivo.v4.fragments.RoomsRatesFragmentV4
import com.lanrivo.v4.fragments.RoomDetailFragmentV4
import com.lanrivo.v4.fragments.RoomTypeFragmentV4
import com.lanrivo.v4.fragments.OffersFragment
import com.lanrivo.v4.fragments.OfferDetailFragment
import com.lanrivo.v4.fragments.CheckAvailableFragmentV4
import com.lanrivo.v4.fragments.GuestInformationFragmentV4
import com.lanrivo.v4.fragments.ModifyReviewFragmentV4
import com.lanrivo.v4.fragments.CustomPaymentFragmentV4
import com.lanrivo.v4.fragments.AddCreditCardFragmentV4
import com.lanrivo.v4.fragments.FavoritesFragmentV4
import com.Ralmemex.hyt.activities.FingerprintConfirmActivity
import com.lanrivo.v4.activities.CreatePasswordActivityV4
import com.lanrivo.v4.activities.FingerprintEnableActivityV4
import com.lanrivo.v4.activities.FingerprintEnableActivityV4MembersInjector
import com.lanrivo.v4.activities.ForgetAccountNumberActivityV4
import com.lanrivo.v4.activities.ForgetPasswordActivityV4
import com.lanrivo.v4.activities.JoinHyattActivityV4
import com.lanrivo.v4.activities.SignInActivityV4
import com.lanrivo.v4.fragments.ChangePasswordFragmentV4
import com.lanrivo.v4.fragments.ChangePasswordFragmentV4Injector
import com.lanrivo.v4.fragments.CreatePwdStepOneFragmentV4
import com.lanrivo.v4.fragments.CreatePwdStepTwoFragmentV4
import com.lanrivo.v4.fragments.FingerprintEnableFragmentV4
import com.lanrivo.v4.fragments.JHConfirmationFragmentV4
import com.lanrivo.v4.fragments.JoinHyattFragmentV4
import com.lanrivo.v4.fragments.JoinHyattFragmentV4MembersInjector
import com.lanrivo.v4.fragments.ReqAccountNumberFragmentInjector
import com.lanrivo.v4.fragments.ReqAccountNumberFragmentV4
import com.lanrivo.v4.fragments.ResetPasswordFragmentV4
import com.lanrivo.v4.fragments.ResetPasswordFragmentV4MembersInjector
import com.lanrivo.v4.fragments.SignInFragmentV4
import com.lanrivo.v4.fragments.SignInFragmentV4Injector
import com.lanrivo.v4.fragments.UpdatePasswordFragmentV4
import com.lanrivo.v4.repositories.CredentialManager
import com.lanrivo.v4.analytics.MyAccountAnalytics
import com.lanrivo.v4.fragments.ProfileFragment
import com.lanrivo.v4.viewmodels.ProfileFragmentViewModelV4
import com.lanrivo.v4.fragments.SettingsFragment
import com.lanrivo.v4.fragments.AccountOverviewFragmentV4
import com.lanrivo.v4.fragments.AwardsFragmentV4
import com.lanrivo.v4.fragments.PersonalInformationFragmentV4
import com.lanrivo.v4.fragments.EditEmailFragmentV4
import com.lanrivo.v4.fragments.EditUserNameFragmentV4
import com.lanrivo.v4.fragments.ManageAddressFragmentV4
import com.lanrivo.v4.fragments.SelectCountryStateFragmentV4
import com.lanrivo.v4.fragments.PreferenceFragmentV4
import com.lanrivo.v4.fragments.RoomPreferenceFragmentV4
import com.lanrivo.v4.fragments.RoomPreferenceFragmentV4MembersInjector
import com.lanrivo.v4.activities.RoomPreferenceActivityV4
import com.lanrivo.v4.fragments.PaymentCardsFragment
import com.lanrivo.v4.fragments.FingerprintSettingsFragment
import com.lanrivo.v4.fragments.FeedbackFragment
import com.lanrivo.v4.activities.EditAddressActivityV4
import com.lanrivo.v4.activities.PreferenceActivityV4
import com.lanrivo.v4.activities.FingerprintSettingActivityV4
import com.lanrivo.v4.activities.FeedbackWebActivityV4
import com.lanrivo.v4.activities.HyattWebActivityV4
import com.lanrivo.v4.analytics.PaymentAnalytics
import com.lanrivo.v4.viewmodels.PaymentFragmentViewModelV4
import com.lanrivo.v4.fragments.AppSettingsFragment
import com.lanrivo.v4.fragments.LanguageFragmentV4
import com.lanrivo.v4.fragments.CurrencySettingFragmentV4
import com.lanrivo.v4.fragments.NotificationSettingsFragmentV4
import com.lanrivo.v4.fragments.AboutFragmentV4
import com.lanrivo.v4.fragments.LegalFragmentV4
import com.lanrivo.v4.activities.ProfileGeneralActivityV4
import com.lanrivo.v4.activities.TierInfoActivityV4
import com.lanrivo.v4.activities.TierBenefitsActivityV4
import com.lanrivo.v4.fragments.TierBenefitsFragmentV4
import com.lanrivo.v4.fragments.ViewAllTiersFragmentV4
import com.lanrivo.v4.activities.PersonalInformationActivityV4
import com.lanrivo.v4.activities.AppSettingsActivityV4
import com.lanrivo.v4.activities.LanguageSettingActivityV4
import com.lanrivo.v4.activities.CurrencySettingActivityV4
import com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4
import com.lanrivo.v4.viewmodels.PersonalInformationViewModelV4
import com.lanrivo.v4.viewmodels.CurrencyFragmentViewModelV4
import com.lanrivo.v4.viewmodels.NotificationSettingsViewModelV4
import com.lanrivo.v4.analytics.PersonalProfileAnalytics
import com.lanrivo.v4.analytics.AppSettingsAnalytics
import com.lanrivo.v4.analytics.ProfilePreferencesAnalytics
import com.lanrivo.v4.models.brand.BrandInfoMapper
import com.Ralmemex.hyt.callback.OffersPromotionsFragment
import com.lanrivo.v4.analytics.AddCardAnalytics
import com.lanrivo.v4.analytics.BookingFlowAnalytics
import com.lanrivo.v4.analytics.GuestInfoAnalytics
import com.lanrivo.v4.analytics.ModifyConfirmationAnalytics
import com.lanrivo.v4.models.member.CreditCardDtoMapper
import com.lanrivo.v4.models.member.SupportCardMapper
import com.lanrivo.v4.viewmodels.GuestInformationViewModelV4
import com.lanrivo.v4.viewmodels.CustomPaymentViewModelV4
import com.lanrivo.v4.viewmodels.MarketingOffersViewModel
import com.lanrivo.v4.viewmodels.RoomViewModel
import com.lanrivo.v4.viewmodels.RoomDetailViewModel
import com.lanrivo.v4.activities.ContactHyattActivityV4
import com.lanrivo.v4.activities.ContactHyattActivityV4MembersInjector
import com.lanrivo.v4.analytics.ContactAnalytics
import com.lanrivo.v4.fragments.ContactHyattFragmentV4
import com.lanrivo.v4.activities.DatePickerActivityV4
import com.lanrivo.v4.activities.HotelsResortsActivityV4
import com.lanrivo.v4.activities.SingleChoicePickerActivityV4
import com.lanrivo.v4.fragments.CountryStateListFragmentV4
import com.lanrivo.v4.fragments.DatePickerFragment
import com.lanrivo.v4.fragments.PropertyListFragmentV4
import com.lanrivo.v4.fragments.RegionFilterFragment
import com.lanrivo.v4.fragments.SingleChoicePickerFragmentV4
import com.Ralmemex.hyt.fcm.CloudMessagingService
import com.Ralmemex.hyt.fcm.CloudMessagingServiceInjector
import com.lanrivo.v4.logging.DeviceLoggingService
import com.lanrivo.v4.logging.DeviceLoggingInjector
import com.lanrivo.v4.network.addons.DeviceLoggerService
import com.lanrivo.v4.fragments.TrackedFragmentInjector
import com.lanrivo.v4.viewmodels.DiningViewModelFactory
import com.lanrivo.v4.viewmodels.OnsiteDiningViewModelFactory
import com.lanrivo.v4.viewmodels.HotelDetailViewModelFactory
import com.lanrivo.v4.viewmodels.HotelAttractionsViewModelFactory
import com.lanrivo.v4.activities.PropertyMapActivityV4MembersInjector
import com.lanrivo.v4.fragments.AccountFragmentInjector
import com.lanrivo.v4.fragments.EditUserNameFragmentV4MembersInjector
import com.lanrivo.v4.fragments.ManageAddressFragmentV4Injector
import com.lanrivo.v4.fragments.PreferenceFragmentV4Injector
import app.picasso.factory.PicassoWrapperFactory
import com.lanrivo.v4.fragments.AddOnBookingFragmentV4Factory
import com.lanrivo.v4.fragments.AddonsFragmentV4Factory
import com.lanrivo.v4.fragments.AddonsReviewFragmentV4Factory
import com.lanrivo.v4.viewmodels.GsonInjectingViewModelFactory
import com.lanrivo.v4.viewmodels.PaymentFragmentViewModelFactory
import com.lanrivo.v4.viewmodels.HomeFragmentViewModelFactory
import com.lanrivo.v4.viewmodels.SearchReservationsViewModelV4Factory
import com.lanrivo.v4.viewmodels.MobileKeySettingsFragmentViewModelV4Factory
import com.lanrivo.v4.viewmodels.WelcomeAnimationViewModelFactory
import com.lanrivo.v4.viewmodels.UpSellViewModelFactory
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelFactory
import com.lanrivo.v4.viewmodels.TrustedTravelerViewModelFactory
import com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4
import com.lanrivo.v4.activities.TrustedTravelerActivityV4
import com.lanrivo.v4.fragments.TrustedTravelerFragment
import com.lanrivo.v4.fragments.TrustedTravelerInfoFragment
import com.lanrivo.v4.fragments.TrustedTravelerPaymentFragment
import com.lanrivo.v4.viewmodels.ModifyReviewViewModelFactory
import com.lanrivo.v4.viewmodels.CICOMyRoomViewModelFactory
import com.lanrivo.v4.viewmodels.ReservationListViewModelFactory
import com.lanrivo.v4.viewmodels.GuestInformationViewModelFactory
import com.lanrivo.v4.viewmodels.CustomPaymentViewModelFactory
import com.lanrivo.v4.viewmodels.AnalyticsViewModelFactory
import com.lanrivo.v4.viewmodels.HotelLocationSuggestionViewModelFactory
import com.lanrivo.v4.viewmodels.HotelResultSorterFactory
import com.lanrivo.v4.viewmodels.AnalyticsManagerViewModelFactory
import com.lanrivo.v4.viewmodels.CurrencyExchangeViewModelFactory
import com.lanrivo.v4.viewmodels.HotelInfoViewModelFactory
import com.lanrivo.v4.viewmodels.WeatherViewModelFactory
import com.lanrivo.v4.viewmodels.MapDirectionViewModelV4Factory
import com.lanrivo.v4.viewmodels.AwardRedemptionViewModelFactory
import com.lanrivo.v4.viewmodels.RoomViewModelFactory
import com.lanrivo.v4.viewmodels.AnalyticsControllerViewModelFactory
import com.lanrivo.v4.viewmodels.ProfileViewModelFactory
import com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4Factory
import com.lanrivo.v4.viewmodels.PersonalInformationViewModelFactory
import com.lanrivo.v4.viewmodels.CurrencyFragmentViewModelFactory
import com.lanrivo.v4.viewmodels.NotificationSettingsViewModelFactory
import com.lanrivo.v4.models.reservation.ReservationInfo
import com.Ralmemex.hyt.activities.PromoRegisterActivityInjector
import com.Ralmemex.hyt.mobilekey.Assaabloy.AssaMobileKeyServiceInjector
import com.Ralmemex.hyt.mobilekey.MobileKeyUsage.MobileKeyUsageServiceInjector
import com.lanrivo.v4.activities.CICOCheckInActivityV4MembersInjector
import com.lanrivo.v4.activities.CICOCheckOutActivityV4MembersInjector
import com.lanrivo.v4.activities.EditAddonActivityV4MembersInjector
import com.lanrivo.v4.activities.HeadSpaceDetailActivityV4MembersInjector
import com.lanrivo.v4.activities.PersonalInformationActivityV4MembersInjector
import com.lanrivo.v4.activities.PropertyReviewActivityV4MembersInjector
import com.lanrivo.v4.activities.RoomChargesActivityV4MembersInjector
import com.lanrivo.v4.activities.SpecialRequestsActivityV4MembersInjector
import com.lanrivo.v4.activities.TierInfoActivityV4MembersInjector
import com.lanrivo.v4.activities.UberActivityV4MembersInjector
import com.lanrivo.v4.activities.UpgradeReservationActivityV4MembersInjector
import com.lanrivo.v4.fragments.AboutFragmentInjector
import com.lanrivo.v4.fragments.AccountOverviewFragmentV4MembersInjector
import com.lanrivo.v4.fragments.AddCreditCardFragmentV4MembersInjector
import com.lanrivo.v4.fragments.AddOnBookingFragmentV4MembersInjector
import com.lanrivo.v4.fragments.AddonsConfirmationFragmentV4MembersInjector
import com.lanrivo.v4.fragments.AddonsFragmentV4MembersInjector
import com.lanrivo.v4.fragments.AddonsReviewFragmentV4MembersInjector
import com.lanrivo.v4.fragments.AmenitiesFragmentMembersInjector
import com.lanrivo.v4.fragments.AppSettingsFragmentMembersInjector
import com.lanrivo.v4.fragments.AttractionsDetailFragmentV4MembersInjector
import com.lanrivo.v4.fragments.AwardsFragmentV4Injector
import com.lanrivo.v4.fragments.CICOCheckInConfirmFragmentInjector
import com.lanrivo.v4.fragments.CICOCheckOutFragmentV4MembersInjector
import com.lanrivo.v4.fragments.CICORoomSelectionFragmentV4MembersInjector
import com.lanrivo.v4.fragments.CheckAvailableFragmentV4Injector
import com.lanrivo.v4.fragments.CicoArrivalDepartureTimeFragmentMembersInjector
import com.lanrivo.v4.fragments.CicoCheckInConfirmationFragmentMembersInjector
import com.lanrivo.v4.fragments.ContactFragmentInjector
import com.lanrivo.v4.fragments.CreatePwdStepOneFragmentInjector
import com.lanrivo.v4.fragments.CreatePwdStepTwoFragmentInjector
import com.lanrivo.v4.fragments.CurrencyRatesFragmentInjector
import com.lanrivo.v4.fragments.CurrencySettingFragmentInjector
import com.lanrivo.v4.fragments.CustomPaymentFragmentV4MembersInjector
import com.lanrivo.v4.fragments.DiningDetailFragmentMembersInjector
import com.lanrivo.v4.fragments.DiningOptionsFragmentMembersInjector
import com.lanrivo.v4.fragments.EditEmailFragmentV4MembersInjector
import com.lanrivo.v4.fragments.FavoritesFragmentV4MembersInjector
import com.lanrivo.v4.fragments.FindHotelsResultFragmentV4Injector
import com.lanrivo.v4.fragments.FindHotelsResultMapFragmentV4Injector
import com.lanrivo.v4.fragments.GuestInformationFragmentInjector
import com.lanrivo.v4.fragments.HomeFragmentInjector
import com.lanrivo.v4.fragments.HotelDetailFragmentInjector
import com.lanrivo.v4.fragments.HotelLocationSuggestionFragmentV4MembersInjector
import com.lanrivo.v4.fragments.HousekeepingFragmentMembersInjector
import com.lanrivo.v4.fragments.JHConfirmationFragmentV4MembersInjector
import com.lanrivo.v4.fragments.LanguageFragmentV4MembersInjector
import com.lanrivo.v4.fragments.LegalFragmentV4MembersInjector
import com.lanrivo.v4.fragments.LoginFragmentInjector
import com.lanrivo.v4.fragments.MobileKeyEnterPasscodeFragmentV4Injector
import com.lanrivo.v4.fragments.ModifyReviewFragmentInjector
import com.lanrivo.v4.fragments.MyRequestsFragmentMembersInjector
import com.lanrivo.v4.fragments.NotificationSettingsFragmentV4MembersInjector
import com.lanrivo.v4.fragments.OperaMessagesFragmentMembersInjector
import com.lanrivo.v4.fragments.ParkingTransportationFragmentMembersInjector
import com.lanrivo.v4.fragments.PastActivitiesFragmentV4MembersInjector
import com.lanrivo.v4.fragments.PastStayCreditRequestFragmentV4MembersInjector
import com.lanrivo.v4.fragments.PastStayDetailFragmentV4MembersInjector
import com.lanrivo.v4.fragments.PastStayListFragmentV4MembersInjector
import com.lanrivo.v4.fragments.PersonalInformationFragmentV4Injector
import com.lanrivo.v4.fragments.PhotoGalleryFragmentV4MembersInjector
import com.lanrivo.v4.fragments.PropertyListFragmentInjector
import com.lanrivo.v4.fragments.ReservationFragmentInjector
import com.lanrivo.v4.fragments.ReservationSearchResultFragmentMembersInjector
import com.lanrivo.v4.fragments.RoomDetailFragmentV4MembersInjector
import com.lanrivo.v4.fragments.RoomTabsFragmentMembersInjector
import com.lanrivo.v4.fragments.RoomTypeFragmentV4MembersInjector
import com.lanrivo.v4.fragments.RoomsRatesFragmentV4MembersInjector
import com.lanrivo.v4.fragments.SaltoFragmentInjector
import com.lanrivo.v4.fragments.SearchReservationFragmentMembersInjector
import com.lanrivo.v4.fragments.SessionFragmentInjector
import com.lanrivo.v4.fragments.StayDetailFragmentInjector
import com.lanrivo.v4.fragments.TrackingFragmentInjector
import com.lanrivo.v4.fragments.UpdatePasswordFragmentInjector
import com.lanrivo.v4.fragments.UpgradeOfferDetailFragmentV4MembersInjector
import com.lanrivo.v4.fragments.UtilsFragmentInjector
import com.lanrivo.v4.fragments.ViewModelFragmentInjector
import com.lanrivo.v4.fragments.WelcomeMobileKeyFragmentV4MembersInjector

/**
 * The application's object graph, written the way Dagger generates a component: the modules
 * (ApplicationHolder, NetworkModule, GsonProvider, SharedPrefsModule) and the generated factories
 * give the objects; app-wide objects are held once (DoubleCheck); each screen gets an
 * AndroidInjector.Factory under its class in the map that the application's
 * DispatchingAndroidInjector dispatches on (AutoInjector injects every Injectable activity and
 * fragment through it).
 *
 * The services are made by the Retrofit whose base path their field names give: "...RetrofitService"
 * api/v1, "...ApiRetrofitService" and "...ApiV2..." api/v2, "...ApiV3..." api/v3, "...V1..." v1,
 * "...V2..." v2, the "kp" (key protected) login through the MobileShield client.
 *
 * A screen is added with one entry in [bindScreens] and one inject function that sets the fields
 * its MembersInjector names (the superclasses' first).
 */
class AppComponentImpl private constructor(private val appModule: ApplicationHolder) : ApplicationComponent {

    /**
     * The component's constructor is private, so this builder is the way in: call setAppModule,
     * then build; a fresh Builder comes from builder().
     */
    class Builder internal constructor() {
        /**
         * Stays null until setAppModule runs; build() refuses to go on while it is still null.
         */
        private var appModule: ApplicationHolder? = null

        fun setAppModule(appModule: ApplicationHolder): Builder {
            // Dagger's Preconditions.checkNotNull throws NullPointerException for a null holder,
            // so the mistake shows at the call that made it rather than later in build().
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule)
            // Returns the same builder so the two calls can be chained.
            return this
        }

        fun build(): ApplicationComponent {
            // Kotlin's checkNotNull throws IllegalStateException with this message when
            // setAppModule was skipped. Each build() makes a new component with its own
            // singletons, so two builds give two graphs that share no repository, client or Gson.
            return AppComponentImpl(checkNotNull(appModule) { "ApplicationHolder must be set" })
        }
    }

    companion object {
        /**
         * JvmStatic lets Java code call AppComponentImpl.builder() without going through
         * Companion; each call gives an empty Builder.
         */
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    /**
     * These three module objects are made once with the component, not taken from the builder, and
     * every provider below calls into these same instances.
     */
    private val networkModule = NetworkModule()
    private val gsonModule = GsonProvider()
    private val sharedPrefsModule = SharedPrefsModule()

    /**
     * DoubleCheck.provider runs create on the first get() only and returns that same object
     * afterwards, locking concurrent first calls so create still runs once. For example, two
     * threads calling sessionKeyProvider.get() at startup both receive the one SessionKeyProvider.
     */
    private fun <T> single(create: () -> T): Provider<T> = DoubleCheck.provider(Provider { create() })

    // ---------------------------------------------------------------- application

    private val applicationProvider: Provider<Application> = ApplicationProvider.create(appModule)
    /**
     * Like applicationProvider, these two read from the ApplicationHolder given to the builder;
     * they are used as they come from their factories, with no DoubleCheck wrapper added here.
     */
    private val contextProvider: Provider<Context> = ContextFactory.create(appModule)
    private val hyattApplicationProvider: Provider<HyattBaseApplication> = AppSettingsProvider.create(appModule)

    // ---------------------------------------------------------------- network

    private val gsonProvider: Provider<Gson> = single { PrimaryGsonFactory.provideGson(gsonModule) }
    /**
     * Held once: sessionKeyProvider takes this repository, so the signing interceptor and the
     * pinned client depend on it, and the splash screen, both onboarding screens and inject(app)
     * receive this same instance.
     */
    private val appInitRepositoryProvider: Provider<AppInitRepository> =
        DoubleCheck.provider(AppInitRepositoryFactory.create(applicationProvider))
    /**
     * One SessionKeyProvider, shared by the signing interceptor of the pinned client, the
     * DeviceLoggingInterceptor of the room-TV client and the application through
     * setRequestRepository.
     */
    private val sessionKeyProvider: Provider<SessionKeyProvider> = single { SessionKeyProvider(appInitRepositoryProvider.get()) }
    /**
     * The same trust manager instance goes into the pinned client and, through
     * setAppTrackingManager, into the application.
     */
    private val certificateChainTrustManagerProvider: Provider<CertificateChainTrustManager> =
        single { CertificateChainTrustManagerProvider.createTrustManager() }
    /**
     * One cache object, used only by the base client; the image client makes its own cache through
     * ImageLoaderCacheFactory instead of sharing this one.
     */
    private val httpCacheProvider: Provider<okhttp3.Cache> = single { CacheFactory.provideCache(networkModule, contextProvider.get()) }
    /**
     * One logging interceptor, shared by the base client, the image client and the room-TV client.
     */
    private val loggingInterceptorProvider = single { networkModule.provideLoggingInterceptor(LogcatLogger()) }
    /**
     * The base client carries the logging interceptor and the cache; the pinned client below is
     * built from it, and nothing else in this graph takes it directly.
     */
    private val baseClientProvider: Provider<OkHttpClient> =
        single { OkHttpClientFactory.provideOkHttpClient(networkModule, loggingInterceptorProvider.get(), httpCacheProvider.get()) }
    /**
     * Takes the shared session key provider; the pinned client is its only user.
     */
    private val signingInterceptorProvider = single { networkModule.provideHyattCommonHeaderInterceptor(sessionKeyProvider.get()) }
    /**
     * The client behind every Retrofit except the room-TV one: built from the base client, the
     * signing interceptor and the certificate-chain trust manager, and also handed to the
     * application by setHttpClient.
     */
    private val pinnedClientProvider: Provider<OkHttpClient> = single {
        CertificatePinnedClientFactory.provideOkHttpClient(networkModule, baseClientProvider.get(),
            signingInterceptorProvider.get(), certificateChainTrustManagerProvider.get())
    }
    /**
     * The image loader's client does not use the pinned client: it has its own cache, its own
     * trust manager and a DefaultHeadersInterceptor, and shares only the logging interceptor.
     * picassoConfigurerProvider is its one user.
     */
    private val imageClientProvider: Provider<OkHttpClient> = single {
        networkModule.provideImageLoaderClient(loggingInterceptorProvider.get(),
            ImageLoaderCacheFactory.provideCache(networkModule, contextProvider.get()),
            HyattTrustManagerProvider.createTrustManager(), DefaultHeadersInterceptor())
    }
    /**
     * The room-TV client: a separate trust manager and a DeviceLoggingInterceptor over the shared
     * session key. retrofitSonifi is built on it, and the pairing service created in inject(app)
     * takes the client itself as well.
     */
    private val sonifiClientProvider: Provider<OkHttpClient> = single {
        networkModule.provideSonifiOkHttpClient(loggingInterceptorProvider.get(),
            SonifiTrustManagerProvider.createTrustManager(), DeviceLoggingInterceptor(sessionKeyProvider.get()))
    }

    /**
     * Like every Retrofit here, built only when the first service on it is read, and returned
     * unchanged afterwards; the device-logging binding and the account-overview view model also
     * read this one directly.
     */
    private val retrofitApiV1 = single { networkModule.provideRetrofit(pinnedClientProvider.get(), gsonProvider.get()) }
    private val retrofitApiV2 = single { networkModule.provideRetrofitApi2(pinnedClientProvider.get(), gsonProvider.get()) }
    /**
     * The api/v3 Retrofit comes from a separate factory class rather than a NetworkModule method;
     * propertyDetailApi is its only service.
     */
    private val retrofitApiV3 = single { LenientRetrofitFactory.provideLenientRetrofit(networkModule, pinnedClientProvider.get(), gsonProvider.get()) }
    /**
     * Read only by notificationApiV1, which runs the same service factory method that
     * notificationApi runs on the api/v1 Retrofit.
     */
    private val retrofitV1 = single { networkModule.provideRetrofitV1(pinnedClientProvider.get(), gsonProvider.get()) }
    /**
     * The v2 Retrofit serves specialRequestApi and upsellOffersService.
     */
    private val retrofitV2 = single { SecureRetrofitProvider.provideSecureRetrofit(networkModule, pinnedClientProvider.get(), gsonProvider.get()) }
    /**
     * Serves only sessionServiceKeyProtected, which goes to the login repository.
     */
    private val retrofitKeyProtected = single { networkModule.provideMobileShieldRetrofit(pinnedClientProvider.get(), gsonProvider.get()) }
    /**
     * The only Retrofit on the room-TV client rather than the pinned one; sonifiDataService is its
     * one service.
     */
    private val retrofitSonifi = single { networkModule.provideSonifiRetrofit(sonifiClientProvider.get(), gsonProvider.get()) }
    /**
     * Gets a fresh LoggingInterceptor of its own in addition to the pinned client and the shared
     * Gson; creditCardTokenService is its only service.
     */
    private val retrofitCreditCardToken = single {
        networkModule.provideCreditCardTokenRetrofit(pinnedClientProvider.get(), gsonProvider.get(), LoggingInterceptor())
    }

    /**
     * Ties a service to one Retrofit and holds it once. The Retrofit is read on the service's
     * first get(), so a Retrofit whose services are never read is never built; changing the first
     * argument is how a service moves to another base path.
     */
    private fun <T> service(retrofit: Provider<Retrofit>, create: (Retrofit) -> T): Provider<T> = single { create(retrofit.get()) }

    /**
     * memberProfileService feeds the member, account and credit-card repositories, the profile and
     * mobile-key settings view models and the contact fragment, so all of them talk through this
     * one api/v1 instance.
     */
    private val memberProfileService = service(retrofitApiV1) { MemberProfileServiceFactory.provideMemberProfileService(networkModule, it) }
    /**
     * mobileKeyApi also goes straight to the mobile-key services and fragments in bindScreens,
     * outside any repository.
     */
    private val mobileKeyApi = service(retrofitApiV1) { MobileKeyApiFactory.provideMobileKeyApi(networkModule, it) }
    /**
     * memberApi is read by LoginRepository and the profile view model.
     */
    private val memberApi = service(retrofitApiV1) { MemberApiFactory.provideMemberApi(networkModule, it) }
    /**
     * currencyService is shared by the currency repository and the exchange-rate repository.
     */
    private val currencyService = service(retrofitApiV1) { networkModule.provideCurrencyService(it) }
    /**
     * propertyInfoApi is shared by PropertyV4Repository and the check-in, my-room and
     * location-suggestion view models.
     */
    private val propertyInfoApi = service(retrofitApiV1) { networkModule.providePropertyInfoApi(it) }
    /**
     * Built on retrofitV2, not on retrofitApiV2 like propertyApi below; both go into
     * PropertyV4Repository.
     */
    private val specialRequestApi = service(retrofitV2) { networkModule.provideSpecialRequestApi(it) }
    /**
     * propertyApi serves the property repository, the check-in, location-suggestion and weather
     * view models and the guest-information fragment.
     */
    private val propertyApi = service(retrofitApiV2) { networkModule.providePropertyApi(it) }
    /**
     * PropertyV4Repository is the one user of this api/v3 service.
     */
    private val propertyDetailApi = service(retrofitApiV3) { networkModule.providePropertyDetailApi(it) }
    /**
     * reservationService is read by ReservationsRepository and by the upsell, search-reservations
     * and reservation-list view models.
     */
    private val reservationService = service(retrofitApiV1) { ReservationServiceFactory.provideService(networkModule, it) }
    /**
     * reservationApi is read by ReservationsRepository and by the search-reservations and
     * guest-information view models.
     */
    private val reservationApi = service(retrofitApiV2) { networkModule.provideReservationApi(it) }
    /**
     * upsellOffersService on the v2 Retrofit is read only by UpSellViewModelV4.
     */
    private val upsellOffersService = service(retrofitV2) { UpsellOffersServiceFactory.provideService(networkModule, it) }
    /**
     * contentCardsService goes only to ContentCardsRepository.
     */
    private val contentCardsService = service(retrofitApiV2) { networkModule.provideContentCardsService(it) }
    /**
     * notificationApiV1 and notificationApi come from the same factory method on two Retrofits (v1
     * and api/v1). SettingsRepository takes both, ContentRepository takes the first and
     * NotificationSettingsViewModelV4 the second.
     */
    private val notificationApiV1 = service(retrofitV1) { TransactionServiceFactory.providePaymentService(networkModule, it) }
    private val notificationApi = service(retrofitApiV1) { TransactionServiceFactory.providePaymentService(networkModule, it) }
    /**
     * globalSettingsService is read only by SettingsRepository.
     */
    private val globalSettingsService = service(retrofitApiV1) { GlobalSettingsServiceFactory.provideService(networkModule, it) }
    /**
     * loginService and sessionServiceV2 are both built on api/v2 and go only to LoginRepository.
     */
    private val loginService = service(retrofitApiV2) { ReservationServiceProvider.provideReservationService(networkModule, it) }
    private val sessionServiceV2 = service(retrofitApiV2) { RatesServiceProvider.provideRatesService(networkModule, it) }
    private val sessionServiceKeyProtected = service(retrofitKeyProtected) { AccountServiceProvider.provideAccountService(networkModule, it) }
    /**
     * offersApi is shared by the offers and no-stay background repositories and by the
     * reservation-list, guest-information and account-overview view models, all with this one
     * instance.
     */
    private val offersApi = service(retrofitApiV1) { OffersApiFactory.provideBookingService(networkModule, it) }
    /**
     * favoriteHotelsService backs FavoriteRepository alone.
     */
    private val favoriteHotelsService = service(retrofitApiV1) { LegacyServiceFactory.provideService(networkModule, it) }
    /**
     * cicoQuestionsService and pilotFeaturesService are both read only by the check-in view model.
     */
    private val cicoQuestionsService = service(retrofitApiV1) { ProfileServiceProvider.provideProfileService(networkModule, it) }
    private val pilotFeaturesService = service(retrofitApiV1) { StayServiceProvider.provideStayService(networkModule, it) }
    /**
     * Goes to the application and to the room-TV pairing service created in inject(app); its
     * Retrofit is the pinned api/v1 one, not the room-TV one.
     */
    private val sonicastPinService = service(retrofitApiV1) { SonicastPinServiceFactory.provideService(networkModule, it) }
    private val sonifiDataService = service(retrofitSonifi) { BookingServiceProvider.provideBookingService(networkModule, it) }

    // ---------------------------------------------------------------- repositories and helpers

    private val analyticsManagerProvider: Provider<HyattAnalyticsManager> = single { HyattAnalyticsManager() }
    /**
     * One tracker, shared by the first onboarding screen, the landing screen, the home fragment
     * and the application through setSessionTimer.
     */
    private val startupTimeTrackerProvider: Provider<StartupTimeTracker> = single { StartupTimeTracker(contextProvider.get()) }
    /**
     * The repository is built once, from a new ActivityAccess over the component's Context, the
     * shared currency service and a new CollatorProvider.
     */
    private val currencyRepositoryProvider: Provider<CurrencyRepository> = DoubleCheck.provider(
        CurrencyRepositoryFactory.create(Provider { ActivityAccess(contextProvider.get()) }, currencyService, Provider { CollatorProvider() }))
    /**
     * Held once; it takes the currency repository's provider, so the member and currency
     * repositories work with the one currency instance.
     */
    private val memberRepositoryProvider: Provider<MemberRepository> = DoubleCheck.provider(
        MemberRepositoryFactory.create(memberProfileService, mobileKeyApi, Provider { DeviceModelsMapper() }, currencyRepositoryProvider))
    /**
     * Built from the shared profile service and the shared Gson provider, so it parses with the
     * same Gson as the rest of the graph.
     */
    private val accountRepositoryProvider: Provider<AccountRepository> =
        DoubleCheck.provider(AccountRepositoryFactory.create(memberProfileService, gsonProvider))
    /**
     * Bundles four property services from three Retrofits with a new PropertyDetailMapper and the
     * application; held once, so every screen, view model and the application given it share one
     * instance.
     */
    private val propertyRepositoryProvider: Provider<PropertyV4Repository> = single {
        PropertyV4Repository(propertyInfoApi.get(), specialRequestApi.get(), propertyApi.get(), propertyDetailApi.get(),
            PropertyDetailMapper(), applicationProvider.get())
    }
    /**
     * lateinit because the ServiceFactory needs the reservations repository, which is declared
     * below the providers that need the factory; the init block below assigns it, and nothing may
     * read it before that block runs.
     */
    private lateinit var serviceFactoryProvider: Provider<ServiceFactory>
    /**
     * The lambda reads serviceFactoryProvider only when called, so creating this provider while
     * that field is unset is fine. Any get() that reached the field during construction, before
     * the init block, would throw UninitializedPropertyAccessException. No DoubleCheck wrapper is
     * added here.
     */
    private val reservationActionsProvider: Provider<ReservationActions> =
        ReservationActionsFactory.create(Provider { serviceFactoryProvider.get() })
    /**
     * Built from eight parts: a new ReservationMapper and shared singletons or services for the
     * rest. Its reservationActionsProvider wraps a lambda over serviceFactoryProvider, so this
     * repository must not be built before the init block below sets that field.
     */
    private val reservationsRepositoryProvider: Provider<ReservationsRepository> = single {
        ReservationsRepository(memberRepositoryProvider.get(), propertyRepositoryProvider.get(), reservationActionsProvider.get(),
            reservationService.get(), reservationApi.get(), ReservationMapper(), gsonProvider.get(), analyticsManagerProvider.get())
    }

    /**
     * Runs after every initializer above it, so the providers the lambda names already exist when
     * it is stored; the lambda reads them only on each get().
     */
    init {
        // Plain Provider, not a single: each get() makes a new ServiceFactory over the shared
        // member and account repositories. The reservations repository goes in as a Lazy, so
        // building a ServiceFactory never builds the repository; it is built on the Lazy's first
        // get(), or earlier if another user reads it.
        serviceFactoryProvider = Provider {
            // DoubleCheck.lazy wraps the held repository provider, so the Lazy and
            // reservationsRepositoryProvider.get() yield the same instance.
            ServiceFactory(memberRepositoryProvider.get(), accountRepositoryProvider.get(), DoubleCheck.lazy(reservationsRepositoryProvider))
        }
    }

    /**
     * Held once; the language fragment, the home view model and the application all get this
     * instance.
     */
    private val contentCardsRepositoryProvider: Provider<ContentCardsRepository> = single { ContentCardsRepository(contentCardsService.get()) }
    /**
     * Held once and shared by the mobile-key screens and view model, the about and legal
     * fragments, the room-TV pairing service and the application.
     */
    private val contentRepositoryProvider: Provider<ContentRepository> = single { ContentRepository(notificationApiV1.get(), gsonProvider.get()) }
    private val settingsRepositoryProvider: Provider<SettingsRepository> = single {
        // The preferenceV1RetrofitService field is set inside the single's lambda, before
        // DoubleCheck stores the object, so no other user ever sees the repository without it.
        SettingsRepository(hyattApplicationProvider.get(), globalSettingsService.get(), notificationApi.get())
            .also { it.preferenceV1RetrofitService = notificationApiV1.get() }
    }
    /**
     * Takes the settings repository, so the first build of the login repository also builds
     * SettingsRepository and its three services, and through them the api/v1 and v1 Retrofits and
     * the pinned client.
     */
    private val loginRepositoryProvider: Provider<LoginRepository> = single {
        LoginRepository(accountRepositoryProvider.get(), settingsRepositoryProvider.get(), memberApi.get(), loginService.get(),
            sessionServiceV2.get(), sessionServiceKeyProtected.get())
    }
    /**
     * The ServiceFactory it takes is a new one, made at the moment this single is first built and
     * kept for its lifetime.
     */
    private val generalDataUpdateRepositoryProvider: Provider<GeneralDataUpdateRepository> = single {
        GeneralDataUpdateRepository(hyattApplicationProvider.get(), reservationsRepositoryProvider.get(), serviceFactoryProvider.get())
    }
    private val offersRepositoryProvider: Provider<OffersRepository> = single { OffersRepository(offersApi.get()) }
    /**
     * Held once with a new FavoriteHotelsMapper; the main screen, the results list, map and list
     * screens, the property map, the favorites screen and the hotel-info view model share it.
     */
    private val favoriteRepositoryProvider: Provider<FavoriteRepository> = single {
        FavoriteRepository(favoriteHotelsService.get(), FavoriteHotelsMapper())
    }
    /**
     * Not held: every get() makes a new StartActivityRouter, so the landing screen, the language
     * fragment, the push-message service and the shortcut manager each get their own.
     */
    private val activityRouterProvider: Provider<ActivityRouter> = Provider { StartActivityRouter() }
    /**
     * Held once, so it keeps the router it received when first built.
     */
    private val appShortcutManagerProvider: Provider<AppShortcutManager> = single {
        AppShortcutManager(applicationProvider.get(), analyticsManagerProvider.get(), activityRouterProvider.get())
    }
    private val noStayBgRepositoryProvider: Provider<NoStayBgRepository> = single {
        // SharedPreferences come from SharedPrefsModule for the application; the repository also
        // takes the context and the offers service, and is held once.
        NoStayBgRepository(contextProvider.get(), SharedPreferencesFactory.providePreferences(sharedPrefsModule, applicationProvider.get()),
            offersApi.get())
    }
    /**
     * Like the activity router, the screen and contact routers are new on every get().
     */
    private val screenRouterProvider: Provider<ScreenRouter> = Provider { ScreenRouterImpl() }
    private val contactRouterProvider: Provider<ContactRouter> = Provider { ContactRouterImpl() }
    /**
     * Not held: each get() builds a new LandingPageAnalytics with a new ServiceFactory, so the
     * home fragment, its view model and the stay-detail fragment each get their own.
     */
    private val landingPageAnalyticsProvider = Provider {
        LandingPageAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get(), memberRepositoryProvider.get())
    }
    // ---------------------------------------------------------------- part T (stays)

    private val addOnsService = service(retrofitApiV1) { AddOnsServiceFactory.provideAddOnsService(networkModule, it) }
    /**
     * addOnsBookingService is read only by the reservation-details fragment, while addOnsService
     * is reached through AddonsRepository.
     */
    private val addOnsBookingService = service(retrofitApiV1) { AddOnsBookingServiceFactory.provideAddOnsBookingService(networkModule, it) }
    /**
     * Shared by the modify-review and guest-information view models.
     */
    private val reservationModifyApi = service(retrofitApiV2) { networkModule.provideReservationModifyApi(it) }
    /**
     * The one service on the credit-card token Retrofit; only CreditCardRepository uses it.
     */
    private val creditCardTokenService = service(retrofitCreditCardToken) { networkModule.provideCreditCardTokenService(it) }
    /**
     * One CurrencyErrorHandler for the whole graph: the results list, currency setting,
     * reservation details, guest information, modify review and custom payment screens and the
     * exchange-rate repository share it.
     */
    private val currencyErrorHandlerProvider: Provider<CurrencyErrorHandler> = single { CurrencyErrorHandler() }
    /**
     * Built from the currency repository, the currency service and the error handler, so its first
     * get() also builds the currency repository if that has not happened yet.
     */
    private val exchangeRateRepositoryProvider: Provider<ExchangeRateRepository> = single {
        ExchangeRateRepository(currencyRepositoryProvider.get(), currencyService.get(), currencyErrorHandlerProvider.get())
    }
    /**
     * Held once over the shared member and currency repositories; the find-hotels, upgrade,
     * reservation-details, stay-detail and check-availability screens all get this instance.
     */
    private val overrideCurrencyCodeResetterProvider: Provider<OverrideCurrencyCodeResetter> =
        single { OverrideCurrencyCodeResetter(memberRepositoryProvider.get(), currencyRepositoryProvider.get()) }
    /**
     * Depends on the exchange-rate repository, so its first get() builds that chain too.
     */
    private val addonsRepositoryProvider: Provider<AddonsRepository> =
        single { AddonsRepository(exchangeRateRepositoryProvider.get(), addOnsService.get(), gsonProvider.get()) }
    /**
     * Held once; the reservation search, guest information and add-card screens share it.
     */
    private val creditCardRepositoryProvider: Provider<CreditCardRepository> =
        single { CreditCardRepository(memberProfileService.get(), creditCardTokenService.get()) }
    /**
     * Not held: each get() builds a new MyReservationsAnalytics with a new ServiceFactory. The
     * upcoming and past stay lists, past-stay detail and search results use this provider, while
     * the reservation-list fragment and view model build theirs inline in the same way.
     */
    private val myReservationsAnalyticsProvider =
        Provider { MyReservationsAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()) }

    // ---------------------------------------------------------------- part B (booking)

    private val awardService = service(retrofitApiV2) { networkModule.provideAwardService(it) }
    /**
     * creditCardApi is shared by the profile, payment and account-link view models and the
     * guest-information fragment.
     */
    private val creditCardApi = service(retrofitApiV1) { networkModule.provideCreditCardApi(it) }
    /**
     * Not held: each get() gives a new analytics controller with a new ServiceFactory, so no two
     * hotel-info view models or fragments share one.
     */
    private val hotelDetailAnalyticsProvider =
        Provider { HotelDetailScreenAnalyticsControllerV4(analyticsManagerProvider.get(), serviceFactoryProvider.get()) }

    /**
     * No DoubleCheck wrapper; inject(app) is its only reader. The downloader lambda builds a new
     * downloader over the one held image client each time it is read.
     */
    private val picassoConfigurerProvider: Provider<PicassoConfigurer> =
        PicassoWrapperFactory.create(Provider { networkModule.provideOkHttp3Downloader(imageClientProvider.get()) })

    // ---------------------------------------------------------------- view models

    private val viewModelProviders: Map<Class<out ViewModel>, Provider<ViewModel>> = mapOf(
        WelcomeAnimationViewModel::class.java to Provider<ViewModel> { WelcomeAnimationViewModelFactory.newInstance() },
        NavigationViewModel::class.java to Provider<ViewModel> {
            // Each entry runs on every request for its class, but ViewModelProvider consults its
            // factory only when the owner's ViewModelStore has no instance yet, so a screen keeps
            // one view model across configuration changes while two screens get two.
            // NavigationViewModel comes from a factory built from the analytics and Gson providers
            // and read at once.
            GsonInjectingViewModelFactory.create(analyticsManagerProvider, gsonProvider).get()
        },
        HomeFragmentViewModelV4::class.java to Provider<ViewModel> {
            // Builds a factory from eleven providers and reads it once; the GsonParser lambda
            // wraps the shared Gson in a new parser for ReservationInfo.
            HomeFragmentViewModelFactory.create(contextProvider, accountRepositoryProvider, serviceFactoryProvider,
                Provider { GsonParser<ReservationInfo>(gsonProvider.get()) }, noStayBgRepositoryProvider, propertyRepositoryProvider,
                contentCardsRepositoryProvider, offersRepositoryProvider, landingPageAnalyticsProvider,
                mobileKeyApi, memberRepositoryProvider).get()
        },
        UpSellViewModelV4::class.java to Provider<ViewModel> { UpSellViewModelFactory.newInstance(reservationService.get(), upsellOffersService.get()) },
        CICOCheckInViewModelV4::class.java to Provider<ViewModel> {
            // Two CheckInFieldsModelsAdapter objects are made here: one handed in directly and a
            // second inside the CheckInResponseMapper. All mappers are new per view model, while
            // the services and repositories are the shared ones.
            CICOCheckInViewModelFactory.newInstance(contextProvider.get(), propertyInfoApi.get(), propertyApi.get(), cicoQuestionsService.get(),
                CheckInFieldsModelsAdapter(), RoomSelectionInfoMapper(), QuestionResponseMapper(), SvcCicoFlagMapper(), CicoUtils(),
                serviceFactoryProvider.get(), reservationsRepositoryProvider.get(), CheckInResponseMapper(CheckInFieldsModelsAdapter()),
                pilotFeaturesService.get())
        },
        SearchReservationsViewModelV4::class.java to Provider<ViewModel> {
            // ReservationMapper goes in as a provider that makes a new mapper on each read.
            SearchReservationsViewModelV4Factory.create(reservationService, reservationApi, Provider { ReservationMapper() }).get()
        },
        ModifyReviewViewModelV4::class.java to Provider<ViewModel> {
            // The modify API, a new ReservationMapper and the shared reservations repository.
            ModifyReviewViewModelFactory.newInstance(reservationModifyApi.get(), ReservationMapper(), reservationsRepositoryProvider.get())
        },
        CICOMyRoomViewModelV4::class.java to Provider<ViewModel> { CICOMyRoomViewModelFactory.newInstance(propertyInfoApi.get()) },
        TrustedTravelerViewModelV4::class.java to Provider<ViewModel> {
            // CheckInAnalytics is new per view model, over the shared analytics manager.
            TrustedTravelerViewModelFactory.newInstance(hyattApplicationProvider.get(), CheckInAnalytics(analyticsManagerProvider.get()))
        },
        MobileKeySettingsFragmentViewModelV4::class.java to Provider<ViewModel> {
            // The only view model that receives the content repository.
            MobileKeySettingsFragmentViewModelV4Factory.create(mobileKeyApi, memberProfileService, Provider { DeviceModelsMapper() },
                memberRepositoryProvider, contentRepositoryProvider).get()
        },
        ReservationListViewModelV4::class.java to Provider<ViewModel> {
            // Builds its MyReservationsAnalytics inline, with a new ServiceFactory.
            ReservationListViewModelFactory.newInstance(hyattApplicationProvider.get(), reservationService.get(), offersApi.get(),
                MyReservationsAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
        },
        GuestInformationViewModelV4::class.java to Provider<ViewModel> {
            // Shares the currency and exchange-rate repositories with the guest-information
            // fragment, which is given the same two instances.
            GuestInformationViewModelFactory.newInstance(reservationApi.get(), reservationModifyApi.get(), offersApi.get(), ReservationMapper(),
                exchangeRateRepositoryProvider.get(), currencyRepositoryProvider.get())
        },
        CustomPaymentViewModelV4::class.java to Provider<ViewModel> {
            CustomPaymentViewModelFactory.newInstance(contextProvider.get(), currencyRepositoryProvider.get(), exchangeRateRepositoryProvider.get())
        },
        MarketingOffersViewModel::class.java to Provider<ViewModel> {
            // The offers-and-promotions screen asks for this class; it gets a new ServiceFactory
            // and the shared analytics manager.
            AnalyticsViewModelFactory.newInstance(serviceFactoryProvider.get(), analyticsManagerProvider.get())
        },
        HotelLocationSuggestionViewModelV4::class.java to Provider<ViewModel> {
            HotelLocationSuggestionViewModelFactory.newInstance(propertyInfoApi.get(), propertyApi.get())
        },
        HotelResultSorter::class.java to Provider<ViewModel> { HotelResultSorterFactory.newInstance() },
        PropertySearchViewModel::class.java to Provider<ViewModel> { AnalyticsManagerViewModelFactory.newInstance(analyticsManagerProvider.get()) },
        MapPriceViewModel::class.java to Provider<ViewModel> {
            // Gets the shared currency and exchange-rate repositories.
            CurrencyExchangeViewModelFactory.newInstance(currencyRepositoryProvider.get(), exchangeRateRepositoryProvider.get())
        },
        HotelInfoFragmentViewModelV4::class.java to Provider<ViewModel> {
            // Gets a new analytics controller, since hotelDetailAnalyticsProvider is not held.
            HotelInfoViewModelFactory.newInstance(contextProvider.get(), propertyRepositoryProvider.get(), hotelDetailAnalyticsProvider.get(),
                favoriteRepositoryProvider.get())
        },
        WeatherViewModelV4::class.java to Provider<ViewModel> {
            // WeatherInfoMapper is new per view model.
            WeatherViewModelFactory.newInstance(WeatherInfoMapper(), propertyApi.get(), hotelDetailAnalyticsProvider.get())
        },
        MapDirectionViewModelV4::class.java to Provider<ViewModel> {
            MapDirectionViewModelV4Factory.newInstance(propertyRepositoryProvider.get(), hotelDetailAnalyticsProvider.get(), applicationProvider.get())
        },
        DiningViewModel::class.java to Provider<ViewModel> { DiningViewModelFactory.newInstance(hotelDetailAnalyticsProvider.get()) },
        OnsiteDiningViewModel::class.java to Provider<ViewModel> { OnsiteDiningViewModelFactory.newInstance(hotelDetailAnalyticsProvider.get()) },
        HotelDetailViewModel::class.java to Provider<ViewModel> { HotelDetailViewModelFactory.newInstance(hotelDetailAnalyticsProvider.get()) },
        HotelAttractionsViewModel::class.java to Provider<ViewModel> { HotelAttractionsViewModelFactory.newInstance(hotelDetailAnalyticsProvider.get()) },
        AwardRedemptionViewModelV4::class.java to Provider<ViewModel> {
            // Uses the api/v2 award service, two new mappers and the shared account repository.
            AwardRedemptionViewModelFactory.newInstance(awardService.get(), AwardRoomTypesMapper(), AwardPointsRoomTypeMapper(), accountRepositoryProvider.get())
        },
        RoomViewModel::class.java to Provider<ViewModel> { RoomViewModelFactory.newInstance(hotelDetailAnalyticsProvider.get()) },
        RoomDetailViewModel::class.java to Provider<ViewModel> { AnalyticsControllerViewModelFactory.newInstance(hotelDetailAnalyticsProvider.get()) },
        ProfileFragmentViewModelV4::class.java to Provider<ViewModel> {
            // Seven parts, among them a new CreditCardDtoMapper and a new ServiceFactory.
            ProfileViewModelFactory.newInstance(accountRepositoryProvider.get(), memberProfileService.get(), creditCardApi.get(),
                CreditCardDtoMapper(), mobileKeyApi.get(), memberApi.get(), serviceFactoryProvider.get())
        },
        AALinkViewModelV4::class.java to Provider<ViewModel> { AALinkViewModelV4Factory.create(creditCardApi, accountRepositoryProvider).get() },
        EventViewModel::class.java to Provider<ViewModel> { ContextViewModelFactory.create(contextProvider).get() },
        AccountOverviewViewModelV4::class.java to Provider<ViewModel> {
            // These three services are created anew from retrofitApiV1 each time this view model
            // is made, unlike the held services above; the Retrofit itself is still the shared
            // one.
            AccountOverviewViewModelV4Factory.newInstance(BrandInfoMapper(), networkModule.provideBrandContentService(retrofitApiV1.get()), offersApi.get(),
                networkModule.provideMemberBenefitsService(retrofitApiV1.get()), networkModule.provideAccountContentService(retrofitApiV1.get()))
        },
        PaymentFragmentViewModelV4::class.java to Provider<ViewModel> {
            // PaymentAnalytics is new per view model, with a new ServiceFactory.
            PaymentFragmentViewModelFactory.newInstance(contextProvider.get(), PaymentAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()),
                creditCardApi.get(), memberProfileService.get(), CreditCardDtoMapper(), SupportCardMapper())
        },
        PersonalInformationViewModelV4::class.java to Provider<ViewModel> {
            PersonalInformationViewModelFactory.newInstance(memberRepositoryProvider.get(), accountRepositoryProvider.get(),
                PersonalProfileAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
        },
        CurrencyFragmentViewModelV4::class.java to Provider<ViewModel> {
            CurrencyFragmentViewModelFactory.newInstance(currencyRepositoryProvider.get(), memberRepositoryProvider.get())
        },
        NotificationSettingsViewModelV4::class.java to Provider<ViewModel> { NotificationSettingsViewModelFactory.newInstance(notificationApi.get()) }
    )
    /**
     * Plain Provider: each get() calls provideViewModelFactory again, so every injected screen
     * gets its own factory object, all over the same viewModelProviders map.
     */
    private val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> =
        Provider { ViewModelFactoryProvider.provideViewModelFactory(viewModelProviders) }

    // ---------------------------------------------------------------- workers

    private val workerFactories: Map<Class<out ListenableWorker>, Provider<ChildWorkerFactory>> = mapOf(
        ReservationWorker::class.java to Provider<ChildWorkerFactory> { ReservationWorker.Factory(reservationsRepositoryProvider) }
    )

    // ---------------------------------------------------------------- screens

    private val injectorFactories: MutableMap<Class<*>, Provider<AndroidInjector.Factory<*>>> = LinkedHashMap()

    /**
     * Registers how to inject one class. The stored Factory's create returns a new AndroidInjector
     * each time, and that injector runs the given function on the instance it is handed. A second
     * bind for the same class replaces the first in the map.
     */
    private fun <T : Any> bind(type: Class<T>, inject: (T) -> Unit) {
        // The argument given to create is not read; the instance reaches the inject function only
        // when the injector's inject is called.
        val factory = AndroidInjector.Factory<T> { AndroidInjector<T> { instance -> inject(instance) } }
        // Stored as a Provider of the same factory object, because DispatchingAndroidInjector
        // takes providers of factories keyed by class.
        injectorFactories[type] = Provider { factory }
    }

    /**
     * Only stores functions; no object of the graph is built here, since each inject function
     * reads its providers when a screen is injected. dagger.android's dispatcher matches the
     * instance's exact class, so a subclass of a bound screen needs its own entry, and an instance
     * of an unbound class makes DispatchingAndroidInjector.inject throw.
     */
    private fun bindScreens() {
        // The splash screen gets the BaseActivityV42 fields plus three of its own through
        // injectSplashActivity.
        bind(SplashActivity::class.java) { injectSplashActivity(it) }
        bind(OnboardingActivityV4::class.java) { injectOnboardingActivity(it) }
        bind(OnboardingPagerActivityV4::class.java) { injectOnboardingPagerActivity(it) }
        // Needs only the base V42 fields, so it points straight at injectBaseActivityV42.
        bind(InterstitialActivity::class.java) { injectBaseActivityV42(it) }
        // The landing and main screens use their own inject functions below, because each sets
        // fields no other screen shares.
        bind(LandingActivityV4::class.java) { injectLandingActivity(it) }
        bind(MainActivityV4::class.java) { injectMainActivity(it) }
        bind(HomeFragmentV4::class.java) { injectHomeFragment(it) }
        bind(SearchAndRecentFragmentV4::class.java) { injectSearchAndRecentFragment(it) }
        bind(ReservationListFragmentV4::class.java) { injectReservationListFragment(it) }
        bind(WebContentFragment::class.java) { injectWebContentFragment(it) }
        bind(MapFragmentV4::class.java) { injectMapFragment(it) }
        // part T (stays)
        bind(SearchReservationActivityV4::class.java) { injectStayActivity(it) }
        // The stay screens all route through injectStayActivity; those without a branch in its
        // when, such as this one, get only the base V42 fields.
        bind(ReservationDetailsActivityV4::class.java) { injectStayActivity(it) }
        bind(StayDetailActivityV4::class.java) { injectStayActivity(it) }
        // One of the eight stay activities with a branch, so it gets fields beyond the base ones.
        bind(UpgradeReservationActivityV4::class.java) { injectStayActivity(it) }
        bind(EditAddonActivityV4::class.java) { injectStayActivity(it) }
        bind(AddonsConfirmationActivityV4::class.java) { injectStayActivity(it) }
        bind(SpecialRequestsActivityV4::class.java) { injectStayActivity(it) }
        bind(GuestRequestsActivityV4::class.java) { injectStayActivity(it) }
        bind(CICOCheckOutActivityV4::class.java) { injectStayActivity(it) }
        bind(CICOCheckInActivityV4::class.java) { injectStayActivity(it) }
        bind(MyRoomActivityV4::class.java) { injectStayActivity(it) }
        bind(RoomChargesActivityV4::class.java) { injectStayActivity(it) }
        bind(OperaMessagesActivityV4::class.java) { injectStayActivity(it) }
        bind(ChromecastActivityV4::class.java) { injectStayActivity(it) }
        bind(UberActivityV4::class.java) { injectStayActivity(it) }
        // The two direction screens take the base V42 fields directly, with the same effect as a
        // stay activity that has no branch.
        bind(MapDirectionActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(WrittenDirectionActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(HeadSpaceDetailActivityV4::class.java) { injectStayActivity(it) }
        bind(PastStayDetailActivityV4::class.java) { injectStayActivity(it) }
        bind(PastStayCreditRequestActivityV4::class.java) { injectStayActivity(it) }
        // Fragments here go through injectStayFragment, which adds fields only for the classes
        // named in its when.
        bind(UpcomingStayListFragmentV4::class.java) { injectStayFragment(it) }
        bind(PastStayListFragmentV4::class.java) { injectStayFragment(it) }
        bind(SearchReservationFragmentV4::class.java) { injectStayFragment(it) }
        bind(ReservationSearchResultFragment::class.java) { injectStayFragment(it) }
        bind(ReservationDetailsFragmentV4::class.java) { injectStayFragment(it) }
        bind(StayDetailFragmentV4::class.java) { injectStayFragment(it) }
        // No branch exists for this class in injectStayFragment, so it receives only the
        // view-model factory and the analytics manager.
        bind(StayDetailSectionFragment::class.java) { injectStayFragment(it) }
        bind(ReservationUpgradeFragment::class.java) { injectStayFragment(it) }
        bind(UpgradeOfferDetailFragmentV4::class.java) { injectStayFragment(it) }
        bind(AddonsFragmentV4::class.java) { injectStayFragment(it) }
        bind(AddOnBookingFragmentV4::class.java) { injectStayFragment(it) }
        bind(AddonsReviewFragmentV4::class.java) { injectStayFragment(it) }
        bind(AddonsConfirmationFragmentV4::class.java) { injectStayFragment(it) }
        bind(GuestRequestsFragmentV4::class.java) { injectStayFragment(it) }
        bind(RequestDetailFragment::class.java) { injectStayFragment(it) }
        bind(MyRequestsFragment::class.java) { injectStayFragment(it) }
        bind(ParkingTransportationFragment::class.java) { injectStayFragment(it) }
        bind(CICOCheckOutFragmentV4::class.java) { injectStayFragment(it) }
        bind(EtaFragment::class.java) { injectStayFragment(it) }
        bind(CICORoomSelectionFragmentV4::class.java) { injectStayFragment(it) }
        bind(CicoArrivalDepartureTimeFragment::class.java) { injectStayFragment(it) }
        bind(CheckInAdditionalDetailsFragment::class.java) { injectStayFragment(it) }
        bind(CicoCheckInConfirmationFragment::class.java) { injectStayFragment(it) }
        bind(CICOCheckInConfirmFragmentV4::class.java) { injectStayFragment(it) }
        bind(CicoTermsFragment::class.java) { injectStayFragment(it) }
        // Listed with the stay fragments; having no branch, it gets only the base fragment fields.
        bind(CreditCardFragment::class.java) { injectStayFragment(it) }
        bind(HousekeepingFragment::class.java) { injectStayFragment(it) }
        bind(CicoHelpFragment::class.java) { injectStayFragment(it) }
        // trusted traveler (ID document and face capture), reached from the debug screen
        bind(TrustedTravelerActivityV4::class.java) { injectBaseActivityV42(it) }
        // The trusted-traveler fragments take only the base fragment fields.
        bind(TrustedTravelerFragment::class.java) { injectBaseFragment(it) }
        bind(TrustedTravelerInfoFragment::class.java) { injectBaseFragment(it) }
        bind(TrustedTravelerPaymentFragment::class.java) { injectBaseFragment(it) }
        // Base fields first, then a new MobileKeyPreferenceAnalytics with its own ServiceFactory.
        bind(MobileKeySettingsFragmentV4::class.java) {
            injectBaseFragment(it)
            TrackingFragmentInjector.injectMobileKeyPreferenceAnalytics(it, MobileKeyPreferenceAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
        }
        // The mobile-key activities need only the base V42 fields.
        bind(WelcomeMobileKeyActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(MobileKeyEnterCodeActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(MobileKeySettingsActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(UsingMobileKeyActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(UsingMobileKeyAnimationActivityV4::class.java) { injectBaseActivityV42(it) }
        // Bound like a fragment and given the base fragment fields, so the class has to be a
        // BaseFragment for this call to compile.
        bind(UsingMobileKeyFragmentFactory::class.java) { injectBaseFragment(it) }
        // Base fields first, then the shared member and content repositories, a new email
        // analytics object and the shared mobile-key service.
        bind(WelcomeMobileKeyFragmentV4::class.java) {
            injectBaseFragment(it)
            WelcomeMobileKeyFragmentV4MembersInjector.injectMemberRepository(it, memberRepositoryProvider.get())
            WelcomeMobileKeyFragmentV4MembersInjector.injectContentRepository(it, contentRepositoryProvider.get())
            WelcomeMobileKeyFragmentV4MembersInjector.injectAnalytics(it, MobileEntrySendEmailAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
            WelcomeMobileKeyFragmentV4MembersInjector.injectNetworkService(it, mobileKeyApi.get())
        }
        bind(MobileKeyEnterPasscodeFragmentV4::class.java) {
            injectBaseFragment(it)
            MobileKeyEnterPasscodeFragmentV4Injector.injectMemberRepository(it, memberRepositoryProvider.get())
            MobileKeyEnterPasscodeFragmentV4Injector.injectNetworkClient(it, mobileKeyApi.get())
            MobileKeyEnterPasscodeFragmentV4Injector.injectPasscodeAnalytics(it, MkeyAuthorizationAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
            // The app-utils field receives a new ServiceFactory.
            MobileKeyEnterPasscodeFragmentV4Injector.injectAppUtils(it, serviceFactoryProvider.get())
        }
        // One extra field, a new MkeyAuthorizationAnalytics, set through SessionFragmentInjector.
        bind(MobileKeySettingDoneFragmentV4::class.java) {
            injectBaseFragment(it)
            SessionFragmentInjector.injectMkeyAuthorizationAnalytics(it, MkeyAuthorizationAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
        }
        // Besides the base fields, the scanning fragment gets a new screen router, two new
        // analytics objects and a new lock controller on each injection.
        bind(MobileKeyScanFragment::class.java) {
            injectBaseFragment(it)
            SaltoFragmentInjector.injectScreenRouter(it, screenRouterProvider.get())
            SaltoFragmentInjector.injectMyRoomAnalytics(it, MyRoomAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
            SaltoFragmentInjector.injectMkeyScanningAnalytics(it, MkeyScanningAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
            SaltoFragmentInjector.injectSaltoLockController(it, SaltoLockController())
        }
        // Services have no base fields: each of the three key services gets only the shared
        // mobile-key API as its REST client.
        bind(ASSAMobileKeyService::class.java) { AssaMobileKeyServiceInjector.setRestClient(it, mobileKeyApi.get()) }
        bind(KABAMobileKeyService::class.java) { KabaMobileKeyServiceInjector.setRestClient(it, mobileKeyApi.get()) }
        bind(SaltoMobileKeyService::class.java) { SaltoMobileKeyServiceInjector.setRestClient(it, mobileKeyApi.get()) }
        // Besides the REST client, the usage service gets a Gson built by DateTimeGsonFactory at
        // each injection, not the shared gsonProvider instance.
        bind(MobileKeyUsageService::class.java) {
            MobileKeyUsageServiceInjector.setRestClient(it, mobileKeyApi.get())
            MobileKeyUsageServiceInjector.setGson(it, DateTimeGsonFactory.provideGson(gsonModule))
        }
        // Set as a plain property rather than through an injector class, so the field has to stay
        // publicly writable.
        bind(BgMobileKeyIntentService::class.java) { it.mobileKeysRetrofitService = mobileKeyApi.get() }
        // Room-screen fragments continue the stay group; CicoMyRoomFragment has no branch in
        // injectStayFragment.
        bind(CicoMyRoomFragment::class.java) { injectStayFragment(it) }
        bind(RoomTabsFragment::class.java) { injectStayFragment(it) }
        bind(OperaMessagesFragment::class.java) { injectStayFragment(it) }
        bind(ChromecastConnectFragmentV4::class.java) { injectStayFragment(it) }
        bind(ChromecastConnectedFragment::class.java) { injectStayFragment(it) }
        bind(PastStayDetailFragmentV4::class.java) { injectStayFragment(it) }
        bind(PastStayCreditRequestFragmentV4::class.java) { injectStayFragment(it) }
        bind(PastActivitiesFragmentV4::class.java) { injectStayFragment(it) }
        // part B (booking)
        bind(RoomsRatesActivityV4::class.java) { injectBaseActivityV42(it) }
        // The booking activities need nothing beyond the base V42 fields.
        bind(RoomDetailsActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(CheckAvailabilityActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(BookingActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(CustomPaymentActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(PaymentActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(CreditCardActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(FavoriteActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(OffersPromotionsActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(SearchSpiritCodeResultActivity::class.java) { injectBaseActivityV42(it) }
        // Uses injectBaseActivity, so no lifecycle helper and no second analytics set, then adds
        // the shared offers repository.
        bind(PromoRegisterActivity::class.java) {
            injectBaseActivity(it)
            PromoRegisterActivityInjector.setOffersRepository(it, offersRepositoryProvider.get())
        }
        bind(SearchSpiritCodeActivity::class.java) { injectBaseActivity(it) }
        // Every class sent to injectBookingFragment has a branch there, so each gets fields beyond
        // the base ones.
        bind(RoomsRatesFragmentV4::class.java) { injectBookingFragment(it) }
        bind(RoomDetailFragmentV4::class.java) { injectBookingFragment(it) }
        bind(RoomTypeFragmentV4::class.java) { injectBookingFragment(it) }
        bind(OffersFragment::class.java) { injectBookingFragment(it) }
        bind(OfferDetailFragment::class.java) { injectBookingFragment(it) }
        bind(CheckAvailableFragmentV4::class.java) { injectBookingFragment(it) }
        bind(GuestInformationFragmentV4::class.java) { injectBookingFragment(it) }
        bind(ModifyReviewFragmentV4::class.java) { injectBookingFragment(it) }
        bind(CustomPaymentFragmentV4::class.java) { injectBookingFragment(it) }
        bind(AddCreditCardFragmentV4::class.java) { injectBookingFragment(it) }
        // Sits among the booking screens but takes only the base fragment fields.
        bind(CreditCardPickerFragmentV4::class.java) { injectBaseFragment(it) }
        bind(FavoritesFragmentV4::class.java) { injectBookingFragment(it) }
        // Needs only the base fields: its view model comes from the view-model factory set here,
        // which is why injection has to happen before its onCreate.
        bind(OffersPromotionsFragment::class.java) { injectBaseFragment(it) }
        // part B (search, results, hotel info)
        bind(FindHotelsFragmentV4::class.java) {
            // Base fields, then the member repository, the currency-code resetter and the property
            // repository, each through a different injector class but all into this one instance.
            injectBaseFragment(it)
            MemberFragmentInjector.injectMemberRepository(it, memberRepositoryProvider.get())
            FindHotelsFragmentV4MembersInjector.injectOverrideCurrencyCodeResetter(it, overrideCurrencyCodeResetterProvider.get())
            FindHotelsFragmentV4MembersInjector.injectPropertyRepository(it, propertyRepositoryProvider.get())
        }
        bind(HotelLocationSuggestionFragmentV4::class.java) {
            injectBaseFragment(it)
            HotelLocationSuggestionFragmentV4MembersInjector.injectAccountRepository(it, accountRepositoryProvider.get())
        }
        bind(RebookHotelsFragment::class.java) { injectBaseFragment(it) }
        bind(FindHotelsActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(FindHotelsResultActivityV4::class.java) { injectBaseActivityV42(it) }
        // Six extra fields; the field that injectSearchRepository sets receives the shared
        // CurrencyErrorHandler.
        bind(FindHotelsResultFragmentV4::class.java) {
            injectBaseFragment(it)
            FindHotelsResultFragmentV4Injector.injectCurrencyRepository(it, currencyRepositoryProvider.get())
            FindHotelsResultFragmentV4Injector.injectExchangeRateRepository(it, exchangeRateRepositoryProvider.get())
            FindHotelsResultFragmentV4Injector.injectPropertyV4Repository(it, propertyRepositoryProvider.get())
            FindHotelsResultFragmentV4Injector.injectAppUtils(it, serviceFactoryProvider.get())
            FindHotelsResultFragmentV4Injector.injectFavoriteRepository(it, favoriteRepositoryProvider.get())
            FindHotelsResultFragmentV4Injector.injectSearchRepository(it, currencyErrorHandlerProvider.get())
        }
        // A new HotelSearchAnalytics per injection, everything else shared.
        bind(FindHotelsResultMapFragmentV4::class.java) {
            injectBaseFragment(it)
            FindHotelsResultMapFragmentV4Injector.injectPropertyV4Repository(it, propertyRepositoryProvider.get())
            FindHotelsResultMapFragmentV4Injector.injectMapAnalytics(it, HotelSearchAnalytics(analyticsManagerProvider.get()))
            FindHotelsResultMapFragmentV4Injector.injectFavoriteRepository(it, favoriteRepositoryProvider.get())
            // The only results screen that is given the settings repository.
            FindHotelsResultMapFragmentV4Injector.injectSettingsRepository(it, settingsRepositoryProvider.get())
        }
        bind(BookFilterActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(HotelFilterFragment::class.java) { injectBaseFragment(it) }
        bind(PropertyMapActivityV4::class.java) {
            injectBaseActivityV42(it)
            PropertyMapActivityV4MembersInjector.injectPropertyRepository(it, propertyRepositoryProvider.get())
            PropertyMapActivityV4MembersInjector.injectAppUtils(it, serviceFactoryProvider.get())
            PropertyMapActivityV4MembersInjector.injectFavoriteRepository(it, favoriteRepositoryProvider.get())
        }
        // hotel info's parts: photos, reviews, weather, dining, attractions
        bind(PhotoListActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(PhotoListFragment::class.java) { injectBaseFragment(it) }
        // The gallery gets a new hotel-detail analytics controller, since
        // hotelDetailAnalyticsProvider is not held.
        bind(PhotoGalleryFragmentV4::class.java) {
            injectBaseFragment(it)
            PhotoGalleryFragmentV4MembersInjector.injectAnalyticsController(it, hotelDetailAnalyticsProvider.get())
        }
        // Uses injectBaseActivity, not the V42 variant.
        bind(PicFullScreenActivity::class.java) { injectBaseActivity(it) }
        bind(PdfPagerActivity::class.java) { injectBaseActivityV42(it) }
        // Mirrors the main screen's first three steps: base activity fields, a new
        // AlertDialogRegistry, and the analytics manager through ActivityFieldInjector.
        bind(FinishingActivity::class.java) {
            injectBaseActivity(it)
            ActivityFieldInjector.setUtilHelper(it, AlertDialogRegistry())
            ActivityFieldInjector.setAnalyticsManager(it, analyticsManagerProvider.get())
        }
        bind(PropertyReviewActivityV4::class.java) {
            injectBaseActivityV42(it)
            PropertyReviewActivityV4MembersInjector.injectPropertyRepository(it, propertyRepositoryProvider.get())
            PropertyReviewActivityV4MembersInjector.injectAnalyticsController(it, hotelDetailAnalyticsProvider.get())
        }
        bind(WeatherActivityV4::class.java) { injectBaseActivityV42(it) }
        // The dining, attractions, meetings, hotel-info and amenity fragments each add the shared
        // property repository to the base fields.
        bind(DiningOptionsFragment::class.java) {
            injectBaseFragment(it)
            DiningOptionsFragmentMembersInjector.injectPropertyRepository(it, propertyRepositoryProvider.get())
        }
        bind(DiningDetailFragment::class.java) {
            injectBaseFragment(it)
            DiningDetailFragmentMembersInjector.injectPropertyRepository(it, propertyRepositoryProvider.get())
        }
        bind(AttractionsOverviewFragment::class.java) {
            injectBaseFragment(it)
            // Written as a property instead of through an injector class, so the field has to stay
            // publicly settable.
            it.propertyRepository = propertyRepositoryProvider.get()
        }
        bind(AttractionsDetailFragmentV4::class.java) {
            injectBaseFragment(it)
            AttractionsDetailFragmentV4MembersInjector.injectPropertyRepository(it, propertyRepositoryProvider.get())
        }
        bind(MeetingEventsActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(MeetingEventsFragmentV4::class.java) {
            injectBaseFragment(it)
            MeetingEventsFragmentV4Injector.injectPropertyV4Repository(it, propertyRepositoryProvider.get())
        }
        bind(HotelInfoActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(HotelInfoFragmentV4::class.java) {
            injectBaseFragment(it)
            HotelInfoFragmentV4MembersInjector.injectPropertyRepository(it, propertyRepositoryProvider.get())
            HotelInfoFragmentV4MembersInjector.injectSettingsRepository(it, settingsRepositoryProvider.get())
        }
        bind(HotelInfoDetailFragment::class.java) {
            injectBaseFragment(it)
            it.propertyRepository = propertyRepositoryProvider.get()
        }
        bind(AmenitiesFragment::class.java) {
            injectBaseFragment(it)
            AmenitiesFragmentMembersInjector.injectPropertyRepository(it, propertyRepositoryProvider.get())
        }
        bind(DatePickerActivityV4::class.java) { injectBaseActivityV42(it) }
        // The date, single-choice and time pickers take only the base fields.
        bind(DatePickerFragment::class.java) { injectBaseFragment(it) }
        bind(DatePickerPointsCashFragment::class.java) { injectBaseFragment(it) }
        bind(SingleChoicePickerActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(SingleChoicePickerFragmentV4::class.java) { injectBaseFragment(it) }
        bind(TimePickerActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(TimePickerFragmentV4::class.java) { injectBaseFragment(it) }
        bind(HotelsResortsActivityV4::class.java) { injectBaseActivityV42(it) }
        // The country and state list gets a new ServiceFactory through UtilsFragmentInjector.
        bind(CountryStateListFragmentV4::class.java) {
            injectBaseFragment(it)
            UtilsFragmentInjector.injectServiceFactory(it, serviceFactoryProvider.get())
        }
        // Adds the shared property repository, a new ServiceFactory and the shared favorites
        // repository.
        bind(PropertyListFragmentV4::class.java) {
            injectBaseFragment(it)
            PropertyListFragmentInjector.injectPropertyV4Repository(it, propertyRepositoryProvider.get())
            PropertyListFragmentInjector.injectServiceFactory(it, serviceFactoryProvider.get())
            PropertyListFragmentInjector.injectFavoriteRepository(it, favoriteRepositoryProvider.get())
        }
        bind(RegionFilterFragment::class.java) {
            injectBaseFragment(it)
            // The myStaysUtilsFactory field holds a new ServiceFactory, set directly.
            it.myStaysUtilsFactory = serviceFactoryProvider.get()
        }
        // part A (sign-in, join, passwords, fingerprint)
        bind(SignInActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(JoinHyattActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(ForgetPasswordActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(ForgetAccountNumberActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(CreatePasswordActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(FingerprintEnableActivityV4::class.java) {
            injectBaseActivityV42(it)
            // A new FingerprintEnableFragmentV4 is made and handed to the activity here; that
            // class is also bound below to injectAccountFragment.
            FingerprintEnableActivityV4MembersInjector.injectFingerprintFragment(it, FingerprintEnableFragmentV4())
        }
        bind(FingerprintConfirmActivity::class.java) { injectBaseActivity(it) }
        // Account fragments share injectAccountFragment, which sets the base fields and then picks
        // each screen's own fields by type.
        bind(SignInFragmentV4::class.java) { injectAccountFragment(it) }
        bind(JoinHyattFragmentV4::class.java) { injectAccountFragment(it) }
        bind(JHConfirmationFragmentV4::class.java) { injectAccountFragment(it) }
        bind(ResetPasswordFragmentV4::class.java) { injectAccountFragment(it) }
        bind(UpdatePasswordFragmentV4::class.java) { injectAccountFragment(it) }
        bind(ReqAccountNumberFragmentV4::class.java) { injectAccountFragment(it) }
        bind(CreatePwdStepOneFragmentV4::class.java) { injectAccountFragment(it) }
        bind(CreatePwdStepTwoFragmentV4::class.java) { injectAccountFragment(it) }
        bind(ChangePasswordFragmentV4::class.java) { injectAccountFragment(it) }
        // No branch exists for this class in injectAccountFragment, so it gets only the base
        // fragment fields.
        bind(FingerprintEnableFragmentV4::class.java) { injectAccountFragment(it) }
        // Sets its login-related fields here rather than through injectAccountFragment.
        bind(ProfileFragment::class.java) {
            injectBaseFragment(it)
            LoginFragmentInjector.injectMyAccountAnalytics(it, MyAccountAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
            LoginFragmentInjector.injectLoginRepository(it, loginRepositoryProvider.get())
            LoginFragmentInjector.injectAppShortcutManager(it, appShortcutManagerProvider.get())
        }
        // part A (account tab, profile, settings)
        bind(SettingsFragment::class.java) { injectBaseFragment(it) }
        bind(AccountOverviewFragmentV4::class.java) {
            injectBaseFragment(it)
            AccountOverviewFragmentV4MembersInjector.injectHelper(it, serviceFactoryProvider.get())
        }
        bind(AwardsFragmentV4::class.java) {
            injectBaseFragment(it)
            AwardsFragmentV4Injector.injectAccountRepository(it, accountRepositoryProvider.get())
        }
        // the airline account link
        bind(AALinkActivityV4::class.java) { injectBaseActivityV42(it) }
        // Each of the three account-link fragments gets a new AccountLinkingAnalytics, each
        // through a different injector class.
        bind(AALinkDetailFragmentV4::class.java) {
            injectBaseFragment(it)
            SetupFragmentInjector.injectAccountLinkingAnalytics(it, AccountLinkingAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
        }
        bind(AALinkIneligibleFragmentV4::class.java) {
            injectBaseFragment(it)
            LogFragmentInjector.injectAccountLinkingAnalytics(it, AccountLinkingAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
        }
        bind(AAAccountLinkedFragmentV4::class.java) {
            injectBaseFragment(it)
            AAAccountLinkedFragmentInjector.injectAccountLinkingAnalytics(it, AccountLinkingAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
        }
        bind(TierInfoActivityV4::class.java) {
            injectBaseActivityV42(it)
            TierInfoActivityV4MembersInjector.injectAppUtils(it, serviceFactoryProvider.get())
        }
        bind(TierBenefitsActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(TierBenefitsFragmentV4::class.java) { injectBaseFragment(it) }
        bind(ViewAllTiersFragmentV4::class.java) { injectBaseFragment(it) }
        bind(PersonalInformationActivityV4::class.java) {
            injectBaseActivityV42(it)
            // The session-helper field receives a ScreenRouter, new per injection.
            PersonalInformationActivityV4MembersInjector.injectSessionHelper(it, screenRouterProvider.get())
        }
        bind(PersonalInformationFragmentV4::class.java) {
            injectBaseFragment(it)
            PersonalInformationFragmentV4Injector.injectAccountRepository(it, accountRepositoryProvider.get())
            PersonalInformationFragmentV4Injector.injectMemberRepository(it, memberRepositoryProvider.get())
            PersonalInformationFragmentV4Injector.injectProfileAnalytics(it, PersonalProfileAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
        }
        // Takes a ServiceFactory, the reservation actions, the reservations repository, Gson and
        // the account repository, the same five types that ManageAddressFragmentV4 receives below.
        bind(EditEmailFragmentV4::class.java) {
            injectBaseFragment(it)
            EditEmailFragmentV4MembersInjector.injectHelper(it, serviceFactoryProvider.get())
            EditEmailFragmentV4MembersInjector.injectBusinessLogic(it, reservationActionsProvider.get())
            EditEmailFragmentV4MembersInjector.injectReservationsRepository(it, reservationsRepositoryProvider.get())
            EditEmailFragmentV4MembersInjector.injectGson(it, gsonProvider.get())
            EditEmailFragmentV4MembersInjector.injectAccountRepository(it, accountRepositoryProvider.get())
        }
        bind(EditUserNameFragmentV4::class.java) {
            injectBaseFragment(it)
            EditUserNameFragmentV4MembersInjector.injectHelper(it, serviceFactoryProvider.get())
            EditUserNameFragmentV4MembersInjector.injectAccountRepository(it, accountRepositoryProvider.get())
        }
        bind(ManageAddressFragmentV4::class.java) {
            injectBaseFragment(it)
            ManageAddressFragmentV4Injector.injectAccountRepository(it, accountRepositoryProvider.get())
            ManageAddressFragmentV4Injector.injectGson(it, gsonProvider.get())
            ManageAddressFragmentV4Injector.injectAppUtils(it, serviceFactoryProvider.get())
            ManageAddressFragmentV4Injector.injectBookingLogic(it, reservationActionsProvider.get())
            ManageAddressFragmentV4Injector.injectReservationsRepository(it, reservationsRepositoryProvider.get())
        }
        bind(EditAddressActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(EditTravelerTypeFragmentV4::class.java) {
            injectBaseFragment(it)
            EditTravelerTypeFragmentV4MembersInjector.injectAccountRepository(it, accountRepositoryProvider.get())
            EditTravelerTypeFragmentV4MembersInjector.injectHelper(it, serviceFactoryProvider.get())
        }
        bind(SelectCountryStateFragmentV4::class.java) { injectBaseFragment(it) }
        bind(PreferenceActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(PreferenceFragmentV4::class.java) {
            injectBaseFragment(it)
            // ProfilePreferencesAnalytics takes only the analytics manager, no ServiceFactory.
            PreferenceFragmentV4Injector.injectPreferenceAnalytics(it, ProfilePreferencesAnalytics(analyticsManagerProvider.get()))
            PreferenceFragmentV4Injector.injectAccountRepository(it, accountRepositoryProvider.get())
        }
        bind(RoomPreferenceActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(RoomPreferenceFragmentV4::class.java) {
            injectBaseFragment(it)
            RoomPreferenceFragmentV4MembersInjector.injectAccountRepository(it, accountRepositoryProvider.get())
        }
        bind(PaymentCardsFragment::class.java) {
            injectBaseFragment(it)
            // The analytics tracker is a new PaymentAnalytics.
            TrackedFragmentInjector.injectAnalyticsTracker(it, PaymentAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
        }
        bind(FingerprintSettingActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(FingerprintSettingsFragment::class.java) {
            injectBaseFragment(it)
            AccountFragmentInjector.injectMemberRepository(it, memberRepositoryProvider.get())
        }
        bind(FeedbackWebActivityV4::class.java) { injectBaseActivityV42(it) }
        // Injected as a WebContentFragment, so the class has to be one; it gets the base fields
        // and a new ServiceFactory.
        bind(FeedbackFragment::class.java) { injectWebContentFragment(it) }
        bind(HyattWebActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(AppSettingsActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(LanguageSettingActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(CurrencySettingActivityV4::class.java) { injectBaseActivityV42(it) }
        bind(AppSettingsFragment::class.java) {
            injectBaseFragment(it)
            AppSettingsFragmentMembersInjector.injectSettingsRepository(it, settingsRepositoryProvider.get())
            AppSettingsFragmentMembersInjector.injectAnalytics(it, AppSettingsAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
        }
        // Eight extra fields, among them a new activity router and a new
        // ProfilePreferencesAnalytics; the repositories are the shared ones.
        bind(LanguageFragmentV4::class.java) {
            injectBaseFragment(it)
            LanguageFragmentV4MembersInjector.injectAccountRepository(it, accountRepositoryProvider.get())
            LanguageFragmentV4MembersInjector.injectPropertyRepository(it, propertyRepositoryProvider.get())
            LanguageFragmentV4MembersInjector.injectSettingsRepository(it, settingsRepositoryProvider.get())
            LanguageFragmentV4MembersInjector.injectCurrencyRepository(it, currencyRepositoryProvider.get())
            LanguageFragmentV4MembersInjector.injectContentCardsRepository(it, contentCardsRepositoryProvider.get())
            LanguageFragmentV4MembersInjector.injectActivityRouter(it, activityRouterProvider.get())
            LanguageFragmentV4MembersInjector.injectNoStayBgRepository(it, noStayBgRepositoryProvider.get())
            LanguageFragmentV4MembersInjector.injectAnalytics(it, ProfilePreferencesAnalytics(analyticsManagerProvider.get()))
        }
        bind(CurrencySettingFragmentV4::class.java) {
            injectBaseFragment(it)
            CurrencySettingFragmentInjector.injectCurrencyErrorHandler(it, currencyErrorHandlerProvider.get())
        }
        bind(NotificationSettingsFragmentV4::class.java) {
            injectBaseFragment(it)
            NotificationSettingsFragmentV4MembersInjector.injectSettingsRepository(it, settingsRepositoryProvider.get())
        }
        bind(ProfileGeneralActivityV4::class.java) { injectBaseActivityV42(it) }
        // The style-guide and debug screens use injectBaseActivityV4, which sets only the
        // view-model factory.
        bind(StyleGuideActivityV4::class.java) { injectBaseActivityV4(it) }
        bind(DebugActivityV4::class.java) { injectBaseActivityV4(it) }
        // The about and legal fragments both get a new MyAccountAnalytics and the shared content
        // repository.
        bind(AboutFragmentV4::class.java) {
            injectBaseFragment(it)
            AboutFragmentInjector.injectMyAccountAnalytics(it, MyAccountAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
            AboutFragmentInjector.injectContentRepository(it, contentRepositoryProvider.get())
        }
        bind(LegalFragmentV4::class.java) {
            injectBaseFragment(it)
            LegalFragmentV4MembersInjector.injectAnalytics(it, MyAccountAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
            LegalFragmentV4MembersInjector.injectContentRepository(it, contentRepositoryProvider.get())
        }
        // contact
        bind(ContactHyattActivityV4::class.java) {
            injectBaseActivityV42(it)
            // The contact-repository field receives a ContactRouter, new per injection.
            ContactHyattActivityV4MembersInjector.injectContactRepository(it, contactRouterProvider.get())
        }
        // Outside the view models, the only screen given memberProfileService directly.
        bind(ContactHyattFragmentV4::class.java) {
            injectBaseFragment(it)
            ContactFragmentInjector.injectServiceFactory(it, serviceFactoryProvider.get())
            ContactFragmentInjector.injectContactAnalytics(it, ContactAnalytics(analyticsManagerProvider.get()))
            ContactFragmentInjector.injectSettingsRepository(it, settingsRepositoryProvider.get())
            ContactFragmentInjector.injectMemberProfileService(it, memberProfileService.get())
        }
        // services
        bind(CloudMessagingService::class.java) {
            // The push-message service gets the shared Gson, a new activity router and the shared
            // reservations repository; as a service it receives no base fields.
            CloudMessagingServiceInjector.injectGson(it, gsonProvider.get())
            CloudMessagingServiceInjector.injectPreferences(it, activityRouterProvider.get())
            CloudMessagingServiceInjector.injectReservationsRepository(it, reservationsRepositoryProvider.get())
        }
        bind(DeviceLoggingService::class.java) {
            // A new DeviceLoggerService is created from the api/v1 Retrofit at each injection,
            // rather than held like the services above.
            DeviceLoggingInjector.injectLogApi(it, retrofitApiV1.get().create(DeviceLoggerService::class.java))
            DeviceLoggingInjector.injectGson(it, gsonProvider.get())
        }
    }

    /**
     * Must stay below injectorFactories and every provider field: Kotlin runs initializers and
     * init blocks in the order written, and bind writes into injectorFactories, which would still
     * be null if this block ran first.
     */
    init {
        bindScreens()
    }

    /**
     * The two fields every BaseActivity-based screen gets: the shared analytics manager and a new
     * view-model factory.
     */
    private fun injectBaseActivity(instance: BaseActivity) {
        BaseActivityInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get())
        BaseActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get())
    }

    /**
     * V42 screens get the BaseActivity fields first (BaseActivityV42 is a BaseActivity, or this
     * call would not compile), then a new AlertDialogRegistry as lifecycle helper, and the
     * analytics manager once more through BaseActivityV4MembersInjector.
     */
    private fun injectBaseActivityV42(instance: BaseActivityV42) {
        injectBaseActivity(instance)
        BaseActivityV4MembersInjector.injectLifecycleHelper(instance, AlertDialogRegistry())
        BaseActivityV4MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get())
    }

    /**
     * Only the view-model factory: the onboarding, landing, style-guide and debug screens get no
     * analytics manager from here, and the landing screen sets its own below.
     */
    private fun injectBaseActivityV4(instance: BaseActivityV4) {
        ViewModelFactoryInjector.setViewModelFactory(instance, viewModelFactoryProvider.get())
    }

    /**
     * Base V42 fields, then the application, the app-init repository and the settings repository.
     * Building the settings repository here also builds its three services and, through them, the
     * api/v1 and v1 Retrofits and the pinned client.
     */
    private fun injectSplashActivity(instance: SplashActivity) {
        injectBaseActivityV42(instance)
        instance.hyattApplication = hyattApplicationProvider.get()
        instance.appInitRepository = appInitRepositoryProvider.get()
        instance.settingsRepository = settingsRepositoryProvider.get()
    }

    /**
     * Onboarding fields are set as plain properties; the analytics controller is new per injection
     * over the shared manager.
     */
    private fun injectOnboardingActivity(instance: OnboardingActivityV4) {
        injectBaseActivityV4(instance)
        instance.appInitRepository = appInitRepositoryProvider.get()
        instance.onboardingAnalyticsController = OnboardingAnalyticsController(analyticsManagerProvider.get())
        instance.appStartupTimeUtils = startupTimeTrackerProvider.get()
    }

    /**
     * The same as the first onboarding screen, without the startup-time tracker.
     */
    private fun injectOnboardingPagerActivity(instance: OnboardingPagerActivityV4) {
        injectBaseActivityV4(instance)
        instance.appInitRepository = appInitRepositoryProvider.get()
        instance.onboardingAnalyticsController = OnboardingAnalyticsController(analyticsManagerProvider.get())
    }

    /**
     * The view-model factory, then six fields; the landing-state field receives a new
     * StartActivityRouter.
     */
    private fun injectLandingActivity(instance: LandingActivityV4) {
        injectBaseActivityV4(instance)
        LandingActivityV4MembersInjector.injectLandingHelper(instance, startupTimeTrackerProvider.get())
        LandingActivityV4MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get())
        LandingActivityV4MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get())
        LandingActivityV4MembersInjector.injectLandingState(instance, activityRouterProvider.get())
        LandingActivityV4MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get())
        LandingActivityV4MembersInjector.injectSettingsRepository(instance, settingsRepositoryProvider.get())
    }

    /**
     * Uses injectBaseActivity, writes the registry and analytics manager through
     * ActivityFieldInjector, then nine fields of its own; the profile-repository field receives
     * the shared AppShortcutManager.
     */
    private fun injectMainActivity(instance: MainActivityV4) {
        injectBaseActivity(instance)
        ActivityFieldInjector.setUtilHelper(instance, AlertDialogRegistry())
        ActivityFieldInjector.setAnalyticsManager(instance, analyticsManagerProvider.get())
        MainActivityV4MembersInjector.injectSessionHelper(instance, screenRouterProvider.get())
        MainActivityV4MembersInjector.injectAccountHelper(instance, contactRouterProvider.get())
        MainActivityV4MembersInjector.injectFavoriteRepository(instance, favoriteRepositoryProvider.get())
        MainActivityV4MembersInjector.injectAppUtils(instance, serviceFactoryProvider.get())
        MainActivityV4MembersInjector.injectOffersRepository(instance, offersRepositoryProvider.get())
        MainActivityV4MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get())
        MainActivityV4MembersInjector.injectReservationsRepository(instance, reservationsRepositoryProvider.get())
        MainActivityV4MembersInjector.injectSettingsRepository(instance, settingsRepositoryProvider.get())
        MainActivityV4MembersInjector.injectProfileRepository(instance, appShortcutManagerProvider.get())
    }

    /** Part A's fragments: the base fields, then each screen's own. */
    private fun injectAccountFragment(instance: BaseFragment) {
        // Every account fragment gets the base fields, even when no branch below matches.
        injectBaseFragment(instance)
        // is picks the first matching type, so a listed class that extends another listed class
        // gets only the earlier branch. FingerprintEnableFragmentV4 and any other unlisted class
        // fall to else and keep only the base fields; each CredentialManager made below is new per
        // fragment.
        when (instance) {
            is SignInFragmentV4 -> {
                // Sign-in gets six fields: a new CredentialManager as session repository, a new
                // ServiceFactory, and shared account, login and settings repositories and Gson.
                SignInFragmentV4Injector.injectAccountRepository(instance, accountRepositoryProvider.get())
                SignInFragmentV4Injector.injectSessionRepository(instance, CredentialManager())
                SignInFragmentV4Injector.injectGson(instance, gsonProvider.get())
                SignInFragmentV4Injector.injectLoginRepository(instance, loginRepositoryProvider.get())
                SignInFragmentV4Injector.injectAppUtils(instance, serviceFactoryProvider.get())
                SignInFragmentV4Injector.injectSettingsRepository(instance, settingsRepositoryProvider.get())
            }
            is JoinHyattFragmentV4 -> {
                JoinHyattFragmentV4MembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get())
                JoinHyattFragmentV4MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get())
            }
            is JHConfirmationFragmentV4 -> {
                JHConfirmationFragmentV4MembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get())
                JHConfirmationFragmentV4MembersInjector.injectCredentialRepository(instance, CredentialManager())
                JHConfirmationFragmentV4MembersInjector.injectHelper(instance, serviceFactoryProvider.get())
            }
            is ResetPasswordFragmentV4 -> ResetPasswordFragmentV4MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get())
            is UpdatePasswordFragmentV4 -> {
                UpdatePasswordFragmentInjector.injectAccountRepository(instance, accountRepositoryProvider.get())
                UpdatePasswordFragmentInjector.injectCredentialManager(instance, CredentialManager())
                UpdatePasswordFragmentInjector.injectLoginRepository(instance, loginRepositoryProvider.get())
                UpdatePasswordFragmentInjector.injectServiceFactory(instance, serviceFactoryProvider.get())
            }
            is ReqAccountNumberFragmentV4 -> ReqAccountNumberFragmentInjector.injectLoginRepository(instance, loginRepositoryProvider.get())
            is CreatePwdStepOneFragmentV4 -> CreatePwdStepOneFragmentInjector.injectLoginRepository(instance, loginRepositoryProvider.get())
            is CreatePwdStepTwoFragmentV4 -> {
                CreatePwdStepTwoFragmentInjector.injectAccountRepository(instance, accountRepositoryProvider.get())
                CreatePwdStepTwoFragmentInjector.injectLoginRepository(instance, loginRepositoryProvider.get())
                CreatePwdStepTwoFragmentInjector.injectServiceFactory(instance, serviceFactoryProvider.get())
            }
            is ChangePasswordFragmentV4 -> {
                ChangePasswordFragmentV4Injector.injectSessionRepository(instance, CredentialManager())
                ChangePasswordFragmentV4Injector.injectLoginRepository(instance, loginRepositoryProvider.get())
                ChangePasswordFragmentV4Injector.injectAppUtils(instance, serviceFactoryProvider.get())
            }
            else -> {}
        }
    }

    /**
     * Every BaseFragment-based binding starts here with a new view-model factory and the shared
     * analytics manager; a fragment that needs more must get it in its own bind entry or inject
     * function.
     */
    private fun injectBaseFragment(instance: BaseFragment) {
        ViewModelFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get())
        ViewModelFragmentInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get())
    }

    /**
     * The web content and feedback fragments: base fields plus a new ServiceFactory.
     */
    private fun injectWebContentFragment(instance: WebContentFragment) {
        injectBaseFragment(instance)
        WebContentFragmentMembersInjector.injectHelper(instance, serviceFactoryProvider.get())
    }

    /**
     * Eleven fields after the base ones. serviceFactoryProvider is read twice, so the
     * service-factory and secondary-service-factory fields hold two different ServiceFactory
     * objects over the same repositories.
     */
    private fun injectHomeFragment(instance: HomeFragmentV4) {
        injectBaseFragment(instance)
        HomeFragmentInjector.injectServiceFactory(instance, serviceFactoryProvider.get())
        HomeFragmentInjector.injectMemberRepository(instance, memberRepositoryProvider.get())
        HomeFragmentInjector.injectReservationsRepository(instance, reservationsRepositoryProvider.get())
        HomeFragmentInjector.injectReservationActions(instance, reservationActionsProvider.get())
        HomeFragmentInjector.injectLandingPageAnalytics(instance, landingPageAnalyticsProvider.get())
        HomeFragmentInjector.injectSettingsRepository(instance, settingsRepositoryProvider.get())
        HomeFragmentInjector.injectSecondaryServiceFactory(instance, serviceFactoryProvider.get())
        HomeFragmentInjector.injectAppShortcutManager(instance, appShortcutManagerProvider.get())
        HomeFragmentInjector.injectStartupTimeTracker(instance, startupTimeTrackerProvider.get())
        HomeFragmentInjector.injectScreenRouter(instance, screenRouterProvider.get())
        HomeFragmentInjector.injectAccountRepository(instance, accountRepositoryProvider.get())
    }

    /**
     * Gets a new FindHotelsAnalytics built with a new ServiceFactory.
     */
    private fun injectSearchAndRecentFragment(instance: SearchAndRecentFragmentV4) {
        injectBaseFragment(instance)
        SearchAndRecentFragmentV4MembersInjector.injectAnalytics(instance,
            FindHotelsAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
    }

    /**
     * Same pattern with a new MyReservationsAnalytics.
     */
    private fun injectReservationListFragment(instance: ReservationListFragmentV4) {
        injectBaseFragment(instance)
        ReservationListFragmentV4MembersInjector.injectAnalytics(instance,
            MyReservationsAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
    }

    /**
     * Both extra fields are plain properties, set after the base fields.
     */
    private fun injectMapFragment(instance: MapFragmentV4) {
        injectBaseFragment(instance)
        instance.myStaysUtilsFactory = serviceFactoryProvider.get()
        instance.propertyRepository = propertyRepositoryProvider.get()
    }

    /** Part T's screens: the base fields, then each screen's own. */
    private fun injectStayActivity(instance: BaseActivityV42) {
        // Base V42 fields first; the when then adds fields only for the eight classes it names,
        // and every other stay activity stops after the base fields.
        injectBaseActivityV42(instance)
        when (instance) {
            is UpgradeReservationActivityV4 -> {
                // Three new add-on fragments from their factories, plus the shared currency-code
                // resetter as the reservation helper.
                UpgradeReservationActivityV4MembersInjector.injectAddOnBookingFragment(instance, AddOnBookingFragmentV4Factory.newInstance())
                UpgradeReservationActivityV4MembersInjector.injectAddonsFragment(instance, AddonsFragmentV4Factory.newInstance())
                UpgradeReservationActivityV4MembersInjector.injectAddonsReviewFragment(instance, AddonsReviewFragmentV4Factory.newInstance())
                UpgradeReservationActivityV4MembersInjector.injectReservationHelper(instance, overrideCurrencyCodeResetterProvider.get())
            }
            is EditAddonActivityV4 -> EditAddonActivityV4MembersInjector.injectExchangeRateRepository(instance, exchangeRateRepositoryProvider.get())
            is SpecialRequestsActivityV4 -> {
                // Six fields, among them the shared Gson and the reservation actions.
                SpecialRequestsActivityV4MembersInjector.injectAppUtils(instance, serviceFactoryProvider.get())
                SpecialRequestsActivityV4MembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get())
                SpecialRequestsActivityV4MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get())
                SpecialRequestsActivityV4MembersInjector.injectReservationsRepository(instance, reservationsRepositoryProvider.get())
                SpecialRequestsActivityV4MembersInjector.injectBusinessLogic(instance, reservationActionsProvider.get())
                SpecialRequestsActivityV4MembersInjector.injectGson(instance, gsonProvider.get())
            }
            is CICOCheckInActivityV4 -> {
                CICOCheckInActivityV4MembersInjector.injectAppUtils(instance, serviceFactoryProvider.get())
                CICOCheckInActivityV4MembersInjector.injectGson(instance, gsonProvider.get())
            }
            is CICOCheckOutActivityV4 -> {
                CICOCheckOutActivityV4MembersInjector.injectReservationsRepository(instance, reservationsRepositoryProvider.get())
                CICOCheckOutActivityV4MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get())
                CICOCheckOutActivityV4MembersInjector.injectAppUtils(instance, serviceFactoryProvider.get())
            }
            is RoomChargesActivityV4 -> {
                RoomChargesActivityV4MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get())
                RoomChargesActivityV4MembersInjector.injectOffersRepository(instance, offersRepositoryProvider.get())
            }
            is UberActivityV4 -> UberActivityV4MembersInjector.injectAppUtils(instance, serviceFactoryProvider.get())
            is HeadSpaceDetailActivityV4 -> HeadSpaceDetailActivityV4MembersInjector.injectAnalyticsTracker(instance, HeadspaceAnalytics(analyticsManagerProvider.get()))
            else -> {}
        }
    }

    /**
     * Base fragment fields, then per-class fields; fragments bound here with no branch, such as
     * EtaFragment and CicoTermsFragment, keep only the base ones.
     */
    private fun injectStayFragment(instance: BaseFragment) {
        injectBaseFragment(instance)
        when (instance) {
            is UpcomingStayListFragmentV4 -> {
                // Uses myReservationsAnalyticsProvider, so this fragment gets its own new
                // analytics object, as do the past-stay list and the search results.
                ReservationFragmentInjector.injectAccountRepository(instance, accountRepositoryProvider.get())
                ReservationFragmentInjector.injectMemberRepository(instance, memberRepositoryProvider.get())
                ReservationFragmentInjector.injectServiceFactory(instance, serviceFactoryProvider.get())
                ReservationFragmentInjector.injectReservationActions(instance, reservationActionsProvider.get())
                ReservationFragmentInjector.injectReservationsRepository(instance, reservationsRepositoryProvider.get())
                ReservationFragmentInjector.injectAppShortcutManager(instance, appShortcutManagerProvider.get())
                ReservationFragmentInjector.injectMyReservationsAnalytics(instance, myReservationsAnalyticsProvider.get())
            }
            is PastStayListFragmentV4 -> {
                PastStayListFragmentV4MembersInjector.injectMemberRepository(instance, memberRepositoryProvider.get())
                PastStayListFragmentV4MembersInjector.injectHelper(instance, serviceFactoryProvider.get())
                PastStayListFragmentV4MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get())
                PastStayListFragmentV4MembersInjector.injectBusinessLogic(instance, reservationActionsProvider.get())
                PastStayListFragmentV4MembersInjector.injectReservationsRepository(instance, reservationsRepositoryProvider.get())
                PastStayListFragmentV4MembersInjector.injectAnalytics(instance, myReservationsAnalyticsProvider.get())
            }
            is SearchReservationFragmentV4 -> {
                SearchReservationFragmentMembersInjector.injectReservationsRepository(instance, reservationsRepositoryProvider.get())
                SearchReservationFragmentMembersInjector.injectHelper(instance, serviceFactoryProvider.get())
                SearchReservationFragmentMembersInjector.injectCreditCardRepository(instance, creditCardRepositoryProvider.get())
            }
            is ReservationSearchResultFragment -> {
                ReservationSearchResultFragmentMembersInjector.injectBusinessLogic(instance, reservationActionsProvider.get())
                ReservationSearchResultFragmentMembersInjector.injectHelper(instance, serviceFactoryProvider.get())
                ReservationSearchResultFragmentMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get())
                ReservationSearchResultFragmentMembersInjector.injectMemberRepository(instance, memberRepositoryProvider.get())
                ReservationSearchResultFragmentMembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get())
                ReservationSearchResultFragmentMembersInjector.injectAnalytics(instance, myReservationsAnalyticsProvider.get())
                ReservationSearchResultFragmentMembersInjector.injectReservationsRepository(instance, reservationsRepositoryProvider.get())
            }
            is ReservationDetailsFragmentV4 -> {
                // Eleven fields, the most of any stay fragment; the add-ons booking service goes
                // only here.
                ReservationDetailsFragmentInjector.injectAddOnsBookingService(instance, addOnsBookingService.get())
                ReservationDetailsFragmentInjector.injectOverrideCurrencyCodeResetter(instance, overrideCurrencyCodeResetterProvider.get())
                ReservationDetailsFragmentInjector.injectCurrencyErrorHandler(instance, currencyErrorHandlerProvider.get())
                ReservationDetailsFragmentInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get())
                ReservationDetailsFragmentInjector.injectExchangeRateRepository(instance, exchangeRateRepositoryProvider.get())
                ReservationDetailsFragmentInjector.injectAddonsRepository(instance, addonsRepositoryProvider.get())
                ReservationDetailsFragmentInjector.injectOffersRepository(instance, offersRepositoryProvider.get())
                ReservationDetailsFragmentInjector.injectPropertyV4Repository(instance, propertyRepositoryProvider.get())
                ReservationDetailsFragmentInjector.injectReservationActions(instance, reservationActionsProvider.get())
                ReservationDetailsFragmentInjector.injectReservationsRepository(instance, reservationsRepositoryProvider.get())
                ReservationDetailsFragmentInjector.injectSettingsRepository(instance, settingsRepositoryProvider.get())
            }
            is StayDetailFragmentV4 -> {
                // Nine fields, among them a new LandingPageAnalytics.
                StayDetailFragmentInjector.injectScreenRouter(instance, screenRouterProvider.get())
                StayDetailFragmentInjector.injectOverrideCurrencyCodeResetter(instance, overrideCurrencyCodeResetterProvider.get())
                StayDetailFragmentInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get())
                StayDetailFragmentInjector.injectExchangeRateRepository(instance, exchangeRateRepositoryProvider.get())
                StayDetailFragmentInjector.injectLandingPageAnalytics(instance, landingPageAnalyticsProvider.get())
                StayDetailFragmentInjector.injectMemberRepository(instance, memberRepositoryProvider.get())
                StayDetailFragmentInjector.injectServiceFactory(instance, serviceFactoryProvider.get())
                StayDetailFragmentInjector.injectReservationActions(instance, reservationActionsProvider.get())
                StayDetailFragmentInjector.injectSettingsRepository(instance, settingsRepositoryProvider.get())
            }
            is ReservationUpgradeFragment -> {
                // The two currency fields are set through CurrencyRatesFragmentInjector.
                CurrencyRatesFragmentInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get())
                CurrencyRatesFragmentInjector.injectExchangeRateRepository(instance, exchangeRateRepositoryProvider.get())
            }
            is UpgradeOfferDetailFragmentV4 -> {
                UpgradeOfferDetailFragmentV4MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get())
                UpgradeOfferDetailFragmentV4MembersInjector.injectExchangeRateRepository(instance, exchangeRateRepositoryProvider.get())
                UpgradeOfferDetailFragmentV4MembersInjector.injectHelper(instance, serviceFactoryProvider.get())
                UpgradeOfferDetailFragmentV4MembersInjector.injectReservationsRepository(instance, reservationsRepositoryProvider.get())
                UpgradeOfferDetailFragmentV4MembersInjector.injectAnalytics(instance, UpgradeAnalytics(analyticsManagerProvider.get()))
            }
            is AddonsFragmentV4 -> {
                AddonsFragmentV4MembersInjector.injectExchangeRateRepository(instance, exchangeRateRepositoryProvider.get())
                AddonsFragmentV4MembersInjector.injectAddonsRepository(instance, addonsRepositoryProvider.get())
            }
            is AddOnBookingFragmentV4 -> AddOnBookingFragmentV4MembersInjector.injectExchangeRateRepository(instance, exchangeRateRepositoryProvider.get())
            is AddonsReviewFragmentV4 -> {
                AddonsReviewFragmentV4MembersInjector.injectAddonsRepository(instance, addonsRepositoryProvider.get())
                AddonsReviewFragmentV4MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get())
                AddonsReviewFragmentV4MembersInjector.injectExchangeRateRepository(instance, exchangeRateRepositoryProvider.get())
                AddonsReviewFragmentV4MembersInjector.injectHelper(instance, serviceFactoryProvider.get())
            }
            is AddonsConfirmationFragmentV4 -> {
                AddonsConfirmationFragmentV4MembersInjector.injectAddonsRepository(instance, addonsRepositoryProvider.get())
                AddonsConfirmationFragmentV4MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get())
                AddonsConfirmationFragmentV4MembersInjector.injectExchangeRateRepository(instance, exchangeRateRepositoryProvider.get())
            }
            is MyRequestsFragment -> MyRequestsFragmentMembersInjector.injectHelper(instance, serviceFactoryProvider.get())
            is ParkingTransportationFragment -> {
                // Builds its analytics controller inline instead of through
                // hotelDetailAnalyticsProvider; either way a new object results.
                ParkingTransportationFragmentMembersInjector.injectAnalyticsController(instance, HotelDetailScreenAnalyticsControllerV4(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
                ParkingTransportationFragmentMembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get())
            }
            is CICOCheckOutFragmentV4 -> CICOCheckOutFragmentV4MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get())
            is CICORoomSelectionFragmentV4 -> CICORoomSelectionFragmentV4MembersInjector.injectAnalytics(instance, CheckInAnalytics(analyticsManagerProvider.get()))
            is CicoArrivalDepartureTimeFragment -> CicoArrivalDepartureTimeFragmentMembersInjector.injectAnalytics(instance, CheckInAnalytics(analyticsManagerProvider.get()))
            is CicoCheckInConfirmationFragment -> CicoCheckInConfirmationFragmentMembersInjector.injectAnalytics(instance, CheckInAnalytics(analyticsManagerProvider.get()))
            is CICOCheckInConfirmFragmentV4 -> CICOCheckInConfirmFragmentInjector.injectCheckInAnalytics(instance, CheckInAnalytics(analyticsManagerProvider.get()))
            is HousekeepingFragment -> HousekeepingFragmentMembersInjector.injectAnalytics(instance, CheckInAnalytics(analyticsManagerProvider.get()))
            is RoomTabsFragment -> {
                RoomTabsFragmentMembersInjector.injectMemberRepository(instance, memberRepositoryProvider.get())
                RoomTabsFragmentMembersInjector.injectAnalytics(instance, MyRoomAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
                RoomTabsFragmentMembersInjector.injectScreenRouter(instance, screenRouterProvider.get())
            }
            is OperaMessagesFragment -> OperaMessagesFragmentMembersInjector.injectReservationsRepository(instance, reservationsRepositoryProvider.get())
            is PastStayDetailFragmentV4 -> PastStayDetailFragmentV4MembersInjector.injectAnalytics(instance, myReservationsAnalyticsProvider.get())
            is PastStayCreditRequestFragmentV4 -> PastStayCreditRequestFragmentV4MembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get())
            is PastActivitiesFragmentV4 -> PastActivitiesFragmentV4MembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get())
            else -> {}
        }
    }

    /** Part B's screens: the base fields, then each screen's own. */
    private fun injectBookingFragment(instance: BaseFragment) {
        // Base fields first; the fields below are set after them and may replace nothing the base
        // step set.
        injectBaseFragment(instance)
        when (instance) {
            is RoomsRatesFragmentV4 -> {
                RoomsRatesFragmentV4MembersInjector.injectHelper(instance, serviceFactoryProvider.get())
                RoomsRatesFragmentV4MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get())
                RoomsRatesFragmentV4MembersInjector.injectExchangeRateRepository(instance, exchangeRateRepositoryProvider.get())
                RoomsRatesFragmentV4MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get())
                // The network-service field receives the award service on the api/v2 Retrofit.
                RoomsRatesFragmentV4MembersInjector.injectNetworkService(instance, awardService.get())
                RoomsRatesFragmentV4MembersInjector.injectSettingsRepository(instance, settingsRepositoryProvider.get())
                RoomsRatesFragmentV4MembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get())
            }
            is RoomDetailFragmentV4 -> {
                RoomDetailFragmentV4MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get())
                RoomDetailFragmentV4MembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get())
            }
            is RoomTypeFragmentV4 -> RoomTypeFragmentV4MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get())
            is OffersFragment -> {
                HotelDetailFragmentInjector.injectHotelDetailScreenAnalyticsController(instance, hotelDetailAnalyticsProvider.get())
                HotelDetailFragmentInjector.injectPropertyV4Repository(instance, propertyRepositoryProvider.get())
            }
            is OfferDetailFragment -> {
                // Written as properties instead of through an injector class.
                instance.analyticsController = hotelDetailAnalyticsProvider.get()
                instance.propertyRepository = propertyRepositoryProvider.get()
            }
            is CheckAvailableFragmentV4 -> {
                // The availability-repository field receives the shared
                // OverrideCurrencyCodeResetter.
                CheckAvailableFragmentV4Injector.injectAvailabilityRepository(instance, overrideCurrencyCodeResetterProvider.get())
                CheckAvailableFragmentV4Injector.injectCurrencyRepository(instance, currencyRepositoryProvider.get())
                CheckAvailableFragmentV4Injector.injectPropertyV4Repository(instance, propertyRepositoryProvider.get())
            }
            is GuestInformationFragmentV4 -> {
                // Sixteen fields; Gson is set twice, as custom Gson and as Gson, both with the
                // shared instance.
                GuestInformationFragmentInjector.injectAccountRepository(instance, accountRepositoryProvider.get())
                GuestInformationFragmentInjector.injectCreditCardDtoMapper(instance, CreditCardDtoMapper())
                GuestInformationFragmentInjector.injectCreditCardRepository(instance, creditCardRepositoryProvider.get())
                GuestInformationFragmentInjector.injectCurrencyErrorHandler(instance, currencyErrorHandlerProvider.get())
                GuestInformationFragmentInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get())
                GuestInformationFragmentInjector.injectExchangeRateRepository(instance, exchangeRateRepositoryProvider.get())
                GuestInformationFragmentInjector.injectCustomGson(instance, gsonProvider.get())
                // GuestInfoAnalytics is new per injection, over a new ActivityAccess and the
                // shared analytics manager, exchange-rate and currency repositories.
                GuestInformationFragmentInjector.injectGuestInfoAnalytics(instance, GuestInfoAnalytics(ActivityAccess(contextProvider.get()), analyticsManagerProvider.get(),
                    exchangeRateRepositoryProvider.get(), currencyRepositoryProvider.get()))
                GuestInformationFragmentInjector.injectGson(instance, gsonProvider.get())
                GuestInformationFragmentInjector.injectMemberRepository(instance, memberRepositoryProvider.get())
                GuestInformationFragmentInjector.injectCreditCardApi(instance, creditCardApi.get())
                GuestInformationFragmentInjector.injectServiceFactory(instance, serviceFactoryProvider.get())
                GuestInformationFragmentInjector.injectPropertyApi(instance, propertyApi.get())
                GuestInformationFragmentInjector.injectReservationActions(instance, reservationActionsProvider.get())
                GuestInformationFragmentInjector.injectSettingsRepository(instance, settingsRepositoryProvider.get())
                GuestInformationFragmentInjector.injectSupportCardMapper(instance, SupportCardMapper())
            }
            is ModifyReviewFragmentV4 -> {
                ModifyReviewFragmentInjector.injectCurrencyErrorHandler(instance, currencyErrorHandlerProvider.get())
                ModifyReviewFragmentInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get())
                ModifyReviewFragmentInjector.injectExchangeRateRepository(instance, exchangeRateRepositoryProvider.get())
                ModifyReviewFragmentInjector.injectGson(instance, gsonProvider.get())
                ModifyReviewFragmentInjector.injectModifyConfirmationAnalytics(instance, ModifyConfirmationAnalytics(analyticsManagerProvider.get()))
                ModifyReviewFragmentInjector.injectReservationActions(instance, reservationActionsProvider.get())
                ModifyReviewFragmentInjector.injectReservationsRepository(instance, reservationsRepositoryProvider.get())
            }
            is CustomPaymentFragmentV4 -> {
                CustomPaymentFragmentV4MembersInjector.injectExchangeRateRepository(instance, exchangeRateRepositoryProvider.get())
                CustomPaymentFragmentV4MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get())
                CustomPaymentFragmentV4MembersInjector.injectCurrencyErrorHandler(instance, currencyErrorHandlerProvider.get())
                // BookingFlowAnalytics takes only the analytics manager.
                CustomPaymentFragmentV4MembersInjector.injectAnalytics(instance, BookingFlowAnalytics(analyticsManagerProvider.get()))
            }
            is AddCreditCardFragmentV4 -> {
                AddCreditCardFragmentV4MembersInjector.injectAnalytics(instance, AddCardAnalytics(analyticsManagerProvider.get(), serviceFactoryProvider.get()))
                AddCreditCardFragmentV4MembersInjector.injectCreditCardRepository(instance, creditCardRepositoryProvider.get())
            }
            is FavoritesFragmentV4 -> {
                FavoritesFragmentV4MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get())
                FavoritesFragmentV4MembersInjector.injectHelper(instance, serviceFactoryProvider.get())
                FavoritesFragmentV4MembersInjector.injectFavoriteRepository(instance, favoriteRepositoryProvider.get())
            }
            else -> {}
        }
    }

    // ---------------------------------------------------------------- ApplicationComponent

    private val dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
        get() = DispatchingAndroidInjector_Factory.newInstance(injectorFactories, emptyMap())

    /**
     * Each call makes a new MapWorkerFactory over the same one-entry map; reading the
     * ReservationWorker entry makes a new ReservationWorker.Factory that holds the repository
     * provider, not the repository.
     */
    override fun factory(): MapWorkerFactory = MapWorkerFactory(workerFactories)

    /**
     * Reading the providers here builds the shared repositories, the pinned client and the room-TV
     * objects at the point this method runs, if nothing read them earlier.
     */
    override fun inject(app: HyattBaseApplication) {
        // The dispatchingAndroidInjector getter builds a new dispatcher from injectorFactories on
        // this read; bindScreens has already filled that map in the init block, so every binding
        // is in it.
        HyattApplicationMembersInjector.setActivityInjector(app, dispatchingAndroidInjector)
        HyattApplicationMembersInjector.setMemberRepository(app, memberRepositoryProvider.get())
        HyattApplicationMembersInjector.setCurrencyRepository(app, currencyRepositoryProvider.get())
        HyattApplicationMembersInjector.setSessionTimer(app, startupTimeTrackerProvider.get())
        HyattApplicationMembersInjector.setPropertyRepository(app, propertyRepositoryProvider.get())
        HyattApplicationMembersInjector.setRequestRepository(app, sessionKeyProvider.get())
        // Building the reservations repository here also builds the reservation services and,
        // through its lambda, reaches serviceFactoryProvider, which the init block has set by now.
        HyattApplicationMembersInjector.setReservationsRepository(app, reservationsRepositoryProvider.get())
        HyattApplicationMembersInjector.setAccountRepository(app, accountRepositoryProvider.get())
        HyattApplicationMembersInjector.setContentCardsRepository(app, contentCardsRepositoryProvider.get())
        HyattApplicationMembersInjector.setAnalyticsManager(app, analyticsManagerProvider.get())
        // The event-tracker setter receives the image-loading configurer; this is that provider's
        // only read.
        HyattApplicationMembersInjector.setEventTracker(app, picassoConfigurerProvider.get())
        HyattApplicationMembersInjector.setNetworkClient(app, sonicastPinService.get())
        // The same pinned OkHttpClient that the Retrofits use.
        HyattApplicationMembersInjector.setHttpClient(app, pinnedClientProvider.get())
        HyattApplicationMembersInjector.setSonifiSettings(app, sonifiDataService.get())
        // The room TV's pairing service, which the stay screens reach through SonifiService.getInstance().
        SonifiService.create(analyticsManagerProvider.get(), sonifiDataService.get(), sonicastPinService.get(),
            sonifiClientProvider.get(), contentRepositoryProvider.get())
        // The login repository's settings repository is the same held instance the screens
        // receive.
        HyattApplicationMembersInjector.setLoginRepository(app, loginRepositoryProvider.get())
        HyattApplicationMembersInjector.setSessionManager(app, g.i.c.c.a_2())
        // GeneralDataUpdateRepository gets a ServiceFactory of its own when this first read builds
        // it.
        HyattApplicationMembersInjector.setGeneralDataUpdateRepository(app, generalDataUpdateRepositoryProvider.get())
        HyattApplicationMembersInjector.setContentRepository(app, contentRepositoryProvider.get())
        // The same AppInitRepository that the splash and onboarding screens receive.
        HyattApplicationMembersInjector.setAppInitRepository(app, appInitRepositoryProvider.get())
        // The app-tracking-manager setter receives the certificate-chain trust manager, the same
        // instance inside the pinned client.
        HyattApplicationMembersInjector.setAppTrackingManager(app, certificateChainTrustManagerProvider.get())
    }
}
