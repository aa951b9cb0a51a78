/*
 * Builds the app's networking graph by hand: HTTP caches, OkHttp clients, Retrofit instances and,
 * from those, Retrofit service proxies. Data flows in layers: a Cache and a logging interceptor go
 * into a base OkHttpClient, derived clients add timeouts, interceptors or a custom trust manager,
 * a client plus Gson becomes a Retrofit bound to one base URL, and each service provider turns a
 * Retrofit into an interface proxy. No provider caches its result, so the caller wiring these
 * methods together decides which client and Retrofit each service shares.
 */
package com.Ralmemex.hyt.injection

import android.content.Context
import com.Ralmemex.resources.ApiConstants
import com.Ralmemex.resources.HyattBaseApplication
import com.Ralmemex.hyt.tls.CertificateChainTrustManager
import com.Ralmemex.hyt.tls.HyattTrustManager
import com.Ralmemex.hyt.tls.SonifiTrustManager
import com.Ralmemex.hyt.tls.SslSocketFactories
import com.Ralmemex.hyt.repository.SessionKeyProvider
import com.Ralmemex.hyt.sonifi.SonifiConfig
import com.google.gson.Gson
import com.lanrivo.v4.network.addons.AccountContentService
import com.lanrivo.v4.network.addons.AccountService
import com.lanrivo.v4.network.addons.AddOnsBookingService
import com.lanrivo.v4.network.addons.AddOnsService
import com.lanrivo.v4.network.addons.AwardService
import com.lanrivo.v4.network.addons.BrandContentService
import com.lanrivo.v4.network.addons.CicoQuestionsService
import com.lanrivo.v4.network.addons.ContentCardsService
import com.lanrivo.v4.network.addons.CreditCardApi
import com.lanrivo.v4.network.addons.CreditCardTokenService
import com.lanrivo.v4.network.addons.CurrencyService
import com.lanrivo.v4.network.addons.DeviceLoggerService
import com.lanrivo.v4.network.addons.FavoriteHotelsService
import com.lanrivo.v4.network.addons.GlobalSettingsService
import com.lanrivo.v4.network.addons.LoginService
import com.lanrivo.v4.network.addons.MemberApi
import com.lanrivo.v4.network.addons.MemberBenefitsService
import com.lanrivo.v4.network.addons.MemberProfileService
import com.lanrivo.v4.network.addons.MobileKeyApi
import com.lanrivo.v4.network.addons.NotificationApi
import com.lanrivo.v4.network.addons.OffersApi
import com.lanrivo.v4.network.addons.PilotFeaturesService
import com.lanrivo.v4.network.addons.PropertyApi
import com.lanrivo.v4.network.addons.PropertyDetailApi
import com.lanrivo.v4.network.addons.PropertyInfoApi
import com.lanrivo.v4.network.addons.ReservationApi
import com.lanrivo.v4.network.addons.ReservationModifyApi
import com.lanrivo.v4.network.addons.ReservationService
import com.lanrivo.v4.network.addons.SessionService
import com.lanrivo.v4.network.addons.SonicastPinService
import com.lanrivo.v4.network.addons.SonifiDataService
import com.lanrivo.v4.network.addons.SpecialRequestApi
import com.lanrivo.v4.network.addons.UpsellOffersService
import com.lanrivo.v4.network.interceptors.DefaultHeadersInterceptor
import com.lanrivo.v4.network.interceptors.DeviceLoggingInterceptor
import com.lanrivo.v4.network.interceptors.RequestSigningInterceptor
import okhttp3.logging.HttpLoggingInterceptor as HyattOkHttpLoggingInterceptor
import com.lanrivo.v4.network.logging.LogcatLogger
import com.lanrivo.v4.network.logging.LoggingInterceptor
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import mobile.shield.sdk.MobileShield
import app.logging.Logger2 as Logger
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Holds only constants; every provider builds a new object on each call, so reusing one client,
 * cache or Retrofit is up to the caller.
 */
class NetworkModule {

    /**
     * Sizes are in bytes: ONE_MB is 1,048,576, so TEN_MB is 10,485,760 and TWENTY_FIVE_MB is
     * 26,214,400.
     */
    private val ONE_MB: Long = 1024 * 1024
    private val TWENTY_FIVE_MB = 25 * ONE_MB
    private val TEN_MB = 10 * ONE_MB
    /**
     * Caps the general OkHttp cache at TEN_MB; once the directory grows past it, OkHttp evicts the
     * least recently used entries.
     */
    private val CACHE_SIZE = TEN_MB
    /**
     * These 60-second limits are applied only in provideCertificatePinnedClient and
     * provideSonifiOkHttpClient; the other clients keep OkHttp's default 10-second timeouts.
     */
    private val CONNECT_TIMEOUT_SECONDS = 60L
    private val READ_TIMEOUT_SECONDS = 60L
    private val WRITE_TIMEOUT_SECONDS = 60L
    /**
     * The two directory names must differ, because OkHttp does not allow two Cache instances to
     * use one directory at the same time.
     */
    private val CACHE_DIR = "okhttp_cache"
    private val CACHE_DIR_PICASSO = "image_loader_okhttp_cache"

    /**
     * retrofit.create returns a proxy whose interface methods become HTTP calls relative to the
     * given Retrofit's base URL; this and the other one-line providers do nothing more, so the
     * Retrofit passed in alone picks the host and version path.
     */
    fun provideCreditCardTokenService(
            retrofit: Retrofit): CreditCardTokenService {
        return retrofit.create<CreditCardTokenService>(CreditCardTokenService::class.java)
    }

    fun provideMemberProfileService(
            retrofit: Retrofit): MemberProfileService {
        return retrofit.create<MemberProfileService>(MemberProfileService::class.java)
    }

    fun provideAddOnsBookingService(
            retrofit: Retrofit): AddOnsBookingService {
        return retrofit.create<AddOnsBookingService>(AddOnsBookingService::class.java)
    }

    fun provideAddOnsService(
            retrofit: Retrofit): AddOnsService {
        return retrofit.create<AddOnsService>(AddOnsService::class.java)
    }

    /**
     * Binds to ApiConstants.baseUrl plus "/api/v2/"; for a baseUrl of X, relative endpoint paths
     * resolve under X/api/v2/. Retrofit requires a base URL ending in "/", which the suffix
     * supplies.
     */
    fun provideRetrofitApi2(oktHttpClient: OkHttpClient,
                            gson: Gson): Retrofit {
        val API_VERSION_BASE_URL: String = "/api/v2/"
        val API_BASE_URL: String = ApiConstants.baseUrl + API_VERSION_BASE_URL
        // Logged on every call, so the log shows each Retrofit built, with the same tag for every
        // version.
        Logger.log("[provideRetrofit] baseUrl=$API_BASE_URL")
        val builder = Retrofit.Builder()
        return builder
                .baseUrl(API_BASE_URL)
                .client(oktHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

    /**
     * Same as provideRetrofitApi2 but rooted at "/api/v3/"; the client and Gson passed in are used
     * unchanged.
     */
    fun provideRetrofitApi3(oktHttpClient: OkHttpClient,
                            gson: Gson): Retrofit {
        val API_VERSION_BASE_URL: String = "/api/v3/"
        val API_BASE_URL: String = ApiConstants.baseUrl + API_VERSION_BASE_URL
        Logger.log("[provideRetrofit] baseUrl=$API_BASE_URL")
        val builder = Retrofit.Builder()
        return builder
                .baseUrl(API_BASE_URL)
                .client(oktHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

    fun provideAwardService(
            retrofit: Retrofit): AwardService {
        return retrofit.create<AwardService>(AwardService::class.java)
    }

    fun provideBrandContentService(
            retrofit: Retrofit): BrandContentService {
        return retrofit.create<BrandContentService>(BrandContentService::class.java)
    }

    /**
     * getCacheDir is app-private storage that the system may clear when space is low, so cached
     * responses can vanish at any time. Each call opens a new Cache on the same directory; call it
     * once and share the result.
     */
    fun provideHttpCache(context: Context): Cache {
        var cacheDirectory = File(context.getCacheDir(), CACHE_DIR)
        var cache = Cache(cacheDirectory, CACHE_SIZE);
        return cache;
    }

    fun provideAccountContentService(
            retrofit: Retrofit): AccountContentService {
        return retrofit.create<AccountContentService>(AccountContentService::class.java)
    }

    fun provideContentCardsService(
            retrofit: Retrofit): ContentCardsService {
        return retrofit.create<ContentCardsService>(ContentCardsService::class.java)
    }

    fun provideAccountService(
            retrofit: Retrofit): AccountService {
        return retrofit.create<AccountService>(AccountService::class.java)
    }

    fun provideCurrencyService(
            retrofit: Retrofit): CurrencyService {
        return retrofit.create<CurrencyService>(CurrencyService::class.java)
    }

    fun provideDeviceLoggerService(
            retrofit: Retrofit): DeviceLoggerService {
        return retrofit.create<DeviceLoggerService>(DeviceLoggerService::class.java)
    }

    fun provideMemberBenefitsService(
            retrofit: Retrofit): MemberBenefitsService {
        return retrofit.create<MemberBenefitsService>(MemberBenefitsService::class.java)
    }

    fun provideFavoriteHotelsService(
            retrofit: Retrofit): FavoriteHotelsService {
        return retrofit.create<FavoriteHotelsService>(FavoriteHotelsService::class.java)
    }


    /**
     * Returns a new RequestSigningInterceptor on each call, built around the given
     * SessionKeyProvider; provideCertificatePinnedClient takes it as hyattCommonHeaderInterceptor.
     */
    fun provideHyattCommonHeaderInterceptor(networkCallCounterRepository: SessionKeyProvider): RequestSigningInterceptor {
        return RequestSigningInterceptor(networkCallCounterRepository);
    }

    /**
     * Derives a client from oktHttpClient that adds 60-second timeouts, the signing interceptor
     * and, when possible, the pinning trust manager; the source client itself stays unchanged.
     */
    fun provideCertificatePinnedClient(oktHttpClient: OkHttpClient, hyattCommonHeaderInterceptor: RequestSigningInterceptor,
                                       certificatePinningManager: CertificateChainTrustManager): OkHttpClient {
        // createSocketFactory takes an array, so the single pinning manager is wrapped in a
        // one-element array.
        val trustManagers: Array<X509TrustManager> = arrayOf(certificatePinningManager)
        // newBuilder copies the source client's cache, interceptors and settings, so the signing
        // interceptor runs after any interceptors already on oktHttpClient.
        val newClient = oktHttpClient.newBuilder()
        newClient
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(hyattCommonHeaderInterceptor)

        // The pinning trust manager is only applied when a socket factory could be built
        val sslSocketFactory: SSLSocketFactory? = SslSocketFactories.createSocketFactory(trustManagers)
        if (sslSocketFactory != null) {
            // The same manager goes into the socket factory and into OkHttp, so the chain OkHttp
            // cleans and the chain the factory checks use one trust source.
            newClient.sslSocketFactory(sslSocketFactory, certificatePinningManager)
        }
        return newClient.build()
    }


    fun provideLoginService(
            retrofit: Retrofit): LoginService {
        return retrofit.create<LoginService>(LoginService::class.java)
    }

    /**
     * A separate 25 MB cache for image responses, so image traffic cannot push API responses out
     * of the TEN_MB cache.
     */
    fun provideImageLoaderCache(context: Context): Cache {
        val cacheDirectory = File(
            context.getCacheDir(),
            CACHE_DIR_PICASSO
        )
        return Cache(cacheDirectory, TWENTY_FIVE_MB)
    }

    /**
     * Base client: only a cache, the logging interceptor and no connection retries; timeouts stay
     * at OkHttp's defaults until a derived client sets them.
     */
    fun provideOkHttpClient(
        loggingInterceptor: HyattOkHttpLoggingInterceptor, cache: Cache
    ): OkHttpClient {

        return OkHttpClient.Builder()
            .apply {
                cache(cache)
                addInterceptor(loggingInterceptor)
                // With retries off, a failed connection surfaces as an error rather than being
                // sent again; clients derived via newBuilder inherit this setting.
                retryOnConnectionFailure(false)
            }.build()
    }

    /**
     * BASIC logs only the request line and the response status with its timing, not headers or
     * bodies.
     */
    fun provideLoggingInterceptor(okHttpLogger: LogcatLogger): HyattOkHttpLoggingInterceptor {
        val loggingInterceptor =
            HyattOkHttpLoggingInterceptor(okHttpLogger)
        loggingInterceptor.setLevel(HyattOkHttpLoggingInterceptor.Level.BASIC)
        return loggingInterceptor
    }

    /**
     * Built from a fresh Builder, so it shares no interceptors, cache or settings with the API
     * clients and keeps OkHttp's default timeouts.
     */
    fun provideImageLoaderClient(
        loggingInterceptor: HyattOkHttpLoggingInterceptor,
        imageLoaderCache: Cache, imageLoaderCertificatePinningManager: HyattTrustManager,
        imageDownloaderHeaderInterceptor: DefaultHeadersInterceptor
    ): OkHttpClient {
        val trustManagers: Array<X509TrustManager> = arrayOf(imageLoaderCertificatePinningManager)
        val newClient = OkHttpClient.Builder()
            .apply {
                cache(imageLoaderCache)
                // Logging is added first, so it is the outer interceptor and sees each request
                // before DefaultHeadersInterceptor changes it.
                addInterceptor(loggingInterceptor)
                addInterceptor(imageDownloaderHeaderInterceptor)
            }

        // As with the API client, when createSocketFactory returns null no sslSocketFactory call
        // is made and the builder keeps OkHttp's default TLS setup.
        val sslSocketFactory: SSLSocketFactory? = SslSocketFactories.createSocketFactory(trustManagers)
        if (sslSocketFactory != null) {
            newClient.sslSocketFactory(sslSocketFactory, imageLoaderCertificatePinningManager)
        }
        return newClient.build()
    }

    /**
     * Wraps the client so Picasso downloads through OkHttp rather than its own loader.
     */
    fun provideOkHttp3Downloader(oktHttpClient: OkHttpClient): OkHttp3Downloader {
        return OkHttp3Downloader(oktHttpClient)
    }

    /**
     * Image loading goes through the given client, so it shares that client's cache and pinning.
     */
    fun providePicasso(oktHttpClient: OkHttpClient): Picasso {
        // Each call builds a new Picasso with its own in-memory image cache, and it is not set as
        // Picasso's global singleton.
        return Picasso.Builder(HyattBaseApplication.getAppContext())
            .downloader(provideOkHttp3Downloader(oktHttpClient))
            .build()
    }

    /**
     * Builds a /api/v2/ Retrofit like provideRetrofitApi2, but on a derived client that carries
     * the interceptor from MobileShield; oktHttpClient is left unchanged.
     */
    fun provideMobileShieldRetrofit(oktHttpClient: OkHttpClient,
                                gson: Gson): Retrofit {
        val API_VERSION_BASE_URL: String = "/api/v2/"
        val API_BASE_URL: String = ApiConstants.baseUrl + API_VERSION_BASE_URL
        Logger.log("[provideRetrofit] baseUrl=$API_BASE_URL")
        // The interceptor is requested again on every call, using the application context rather
        // than any activity context.
        val mobileInterceptor: Interceptor =
            MobileShield.getInstance(HyattBaseApplication.getAppContext()).obtainInterceptor()
        val newClient = oktHttpClient.newBuilder()
        // As a network interceptor it runs after the connection is open, so it sees redirects and
        // retries but not responses served from the cache.
        newClient.addNetworkInterceptor(mobileInterceptor)
        val client: OkHttpClient = newClient.build()
        val builder = Retrofit.Builder()
        return builder
            .baseUrl(API_BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Same body as provideLoginService; the two return different LoginService proxies only when
     * given different Retrofit instances.
     */
    fun provideSecondLoginService(
        retrofit: Retrofit
    ): LoginService {
        return retrofit.create<LoginService>(LoginService::class.java)
    }

    /**
     * Like the other service providers, its endpoints resolve against whichever Retrofit is passed
     * in.
     */
    fun provideSessionService(
            retrofit: Retrofit
    ): SessionService {
        return retrofit.create<SessionService>(SessionService::class.java)
    }

////////////////////////////////Retrofit////////////////////

    fun provideRetrofitV1(oktHttpClient: OkHttpClient,
                          gson: Gson): Retrofit {
        // "/v1/" has no "/api" segment, unlike provideRetrofit's "/api/v1/", so the two target
        // different paths on the same host.
        val API_VERSION_BASE_URL: String = "/v1/"
        val API_BASE_URL: String = ApiConstants.baseUrl + API_VERSION_BASE_URL
        Logger.log("[provideRetrofit] baseUrl=$API_BASE_URL")
        val builder = Retrofit.Builder()
        return builder
            .baseUrl(API_BASE_URL)
            .client(oktHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    fun provideRetrofitV2(oktHttpClient: OkHttpClient,
                          gson: Gson): Retrofit {
        val API_VERSION_BASE_URL: String = "/v2/"
        val API_BASE_URL: String = ApiConstants.baseUrl + API_VERSION_BASE_URL
        Logger.log("[provideRetrofit] baseUrl=$API_BASE_URL")
        val builder = Retrofit.Builder()
        return builder
            .baseUrl(API_BASE_URL)
            .client(oktHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Rooted at "/api/v1/". Relative endpoint paths append to it, while an endpoint path starting
     * with "/" resolves against the host root and drops this version segment.
     */
    fun provideRetrofit(oktHttpClient: OkHttpClient,
                        gson: Gson): Retrofit {
        val API_VERSION_BASE_URL: String = "/api/v1/"
        val API_BASE_URL: String = ApiConstants.baseUrl + API_VERSION_BASE_URL
        Logger.log("[provideRetrofit] baseUrl=$API_BASE_URL")
        val builder = Retrofit.Builder()
        return builder
            .baseUrl(API_BASE_URL)
            .client(oktHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    fun provideSvcRetrofit(
        oktHttpClient: OkHttpClient,
        gson: Gson
    ): Retrofit {
        // This base URL does not follow ApiConstants.baseUrl: it is ApiConstants.svcBaseUrl, the
        // check-in/check-out service's own host.
        val API_BASE_URL: String = ApiConstants.svcBaseUrl
        // Retrofit throws IllegalArgumentException at build time unless svcBaseUrl ends with "/".
        Logger.log("[provideSVCRetrofit] baseUrl=$API_BASE_URL")
        val builder = Retrofit.Builder()
        return builder
            .baseUrl(API_BASE_URL)
            .client(oktHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * MemberApi gets no version path of its own; it uses whichever of the versioned Retrofit
     * instances is passed in.
     */
    fun provideMemberApi(
            retrofit: Retrofit): MemberApi {
        return retrofit.create<MemberApi>(MemberApi::class.java)
    }

    fun provideMobileKeyApi(
            retrofit: Retrofit
    ): MobileKeyApi {
        return retrofit.create<MobileKeyApi>(MobileKeyApi::class.java)
    }

    fun provideCreditCardApi(
        retrofit: Retrofit
    ): CreditCardApi {
        return retrofit.create<CreditCardApi>(CreditCardApi::class.java)
    }

    fun provideOffersApi(
        retrofit: Retrofit
    ): OffersApi {
        return retrofit.create<OffersApi>(OffersApi::class.java)
    }

    fun provideNotificationApi(
            retrofit: Retrofit
    ): NotificationApi {
        return retrofit.create<NotificationApi>(NotificationApi::class.java)
    }

    fun providePropertyApi(
            retrofit: Retrofit
    ): PropertyApi {
        return retrofit.create<PropertyApi>(PropertyApi::class.java)
    }

    fun providePropertyDetailApi(
            retrofit: Retrofit
    ): PropertyDetailApi {
        return retrofit.create<PropertyDetailApi>(PropertyDetailApi::class.java)
    }

    fun providePropertyInfoApi(
            retrofit: Retrofit
    ): PropertyInfoApi {
        return retrofit.create<PropertyInfoApi>(PropertyInfoApi::class.java)
    }

    fun provideSpecialRequestApi(
            retrofit: Retrofit
    ): SpecialRequestApi {
        return retrofit.create<SpecialRequestApi>(SpecialRequestApi::class.java)
    }

    fun provideReservationModifyApi(
            retrofit: Retrofit
    ): ReservationModifyApi {
        return retrofit.create<ReservationModifyApi>(ReservationModifyApi::class.java)
    }

    /**
     * ReservationApi and ReservationService are separate interfaces; each can be bound to a
     * different Retrofit and version.
     */
    fun provideReservationApi(
            retrofit: Retrofit
    ): ReservationApi {
        return retrofit.create<ReservationApi>(ReservationApi::class.java)
    }

    fun provideReservationService(
            retrofit: Retrofit
    ): ReservationService {
        return retrofit.create<ReservationService>(ReservationService::class.java)
    }

    fun provideUpsellOffersService(
            retrofit: Retrofit
    ): UpsellOffersService {
        return retrofit.create<UpsellOffersService>(UpsellOffersService::class.java)
    }

    /**
     * Rooted at "/v1/" like provideRetrofitV1, but its derived client adds LoggingInterceptor, so
     * only calls made through this Retrofit pass through that logger.
     */
    fun provideCreditCardTokenRetrofit(oktHttpClient: OkHttpClient,
                                gson: Gson,
                                creditCardTokenLoggingInterceptor : LoggingInterceptor): Retrofit {
        val API_VERSION_BASE_URL: String = "/v1/"
        val API_BASE_URL: String = ApiConstants.baseUrl + API_VERSION_BASE_URL
        Logger.log("[provideRetrofit] baseUrl=$API_BASE_URL")
        val newClient = oktHttpClient.newBuilder()
        // Appended after the source client's interceptors, so it sees each request after they have
        // run.
        newClient.addInterceptor(creditCardTokenLoggingInterceptor)
        val client: OkHttpClient = newClient.build()
        val builder = Retrofit.Builder()
        return builder
                .baseUrl(API_BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

    /**
     * Returns a new proxy on each call; the Retrofit passed in decides the host and version.
     */
    fun provideGlobalSettingsService(
            retrofit: Retrofit): GlobalSettingsService {
        return retrofit.create<GlobalSettingsService>(GlobalSettingsService::class.java)
    }

    /**
     * A standalone client with the 60-second timeouts, the logging interceptor,
     * DeviceLoggingInterceptor and, when a socket factory can be built, the SonifiTrustManager.
     * Since it starts from a fresh Builder it has no HTTP cache.
     */
    fun provideSonifiOkHttpClient(
            loggingInterceptor: HyattOkHttpLoggingInterceptor, sonifiCertificatePinningMananger: SonifiTrustManager,
            sonifiInterceptor: DeviceLoggingInterceptor
    ): OkHttpClient {
        val trustManagers: Array<X509TrustManager> = arrayOf(sonifiCertificatePinningMananger)
        val newClient = OkHttpClient.Builder()
        newClient.connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        newClient.readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        newClient.writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        // The logging interceptor is the outer one, so it sees requests before
        // DeviceLoggingInterceptor acts on them.
        newClient.addInterceptor(loggingInterceptor)
                .addInterceptor(sonifiInterceptor)

        val sslSocketFactory: SSLSocketFactory? = SslSocketFactories.createSocketFactory(trustManagers)
        if (sslSocketFactory != null) {
            newClient.sslSocketFactory(sslSocketFactory, sonifiCertificatePinningMananger)
        }
        return newClient.build()
    }

    fun provideSonifiRetrofit(oktHttpClient: OkHttpClient,
                              gson: Gson): Retrofit {
        // The host comes from the SonifiConfig singleton at the time of the call; a Retrofit built
        // earlier keeps the old URL if the config changes later.
        val sonifiInstance: SonifiConfig = SonifiConfig.getInstance()
        // The trailing "/" is appended because Retrofit rejects base URLs without one; with
        // baseUrl B and pairing path P the result is B + P + "/".
        val SONIFI_BASE_URL: String = sonifiInstance.baseUrl + SonifiConfig.PAIRING_PATH + "/"
        Logger.log("[provideRetrofit] baseUrl=$SONIFI_BASE_URL")
        val builder = Retrofit.Builder()
        return builder
                .baseUrl(SONIFI_BASE_URL)
                .client(oktHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

    /**
     * Resolves against the pairing URL only when given the Retrofit from provideSonifiRetrofit;
     * any other Retrofit sends these calls to that Retrofit's base URL instead.
     */
    fun provideSonicastPinService(
            retrofit: Retrofit
    ): SonicastPinService {
        return retrofit.create<SonicastPinService>(SonicastPinService::class.java)
    }

    fun provideSonifiDataService(
            retrofit: Retrofit
    ): SonifiDataService {
        return retrofit.create<SonifiDataService>(SonifiDataService::class.java)
    }

    /**
     * Binds to the host of whichever Retrofit is passed in; CicoQuestionsService reaches
     * svcBaseUrl only when given provideSvcRetrofit's result.
     */
    fun provideCicoQuestionsService(
            retrofit: Retrofit
    ): CicoQuestionsService {
        return retrofit.create<CicoQuestionsService>(CicoQuestionsService::class.java)
    }

    /**
     * Like the other providers, it returns a new proxy on each call, with no caching in this
     * class.
     */
    fun providePilotFeaturesService(
            retrofit: Retrofit
    ): PilotFeaturesService {
        return retrofit.create<PilotFeaturesService>(PilotFeaturesService::class.java)
    }

}
