/*
 * Holds app-wide network state: the two request queues, built lazily on the first getInstance,
 * plus base and fallback URLs that fall back to SessionCache values when unset. Both enqueue
 * methods first bump the session counter in SessionKeyProvider and stamp JsonRequests with the new
 * session key. The request is queued only if the device reports a connection, and its handler's
 * onFinish runs right after queuing. Offline calls return false and, on the main thread, show the
 * no-network toast.
 */
package com.Ralmemex.hyt.restservice;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.once.OneTimeRunner;
import com.Ralmemex.hyt.repository.SessionKeyProvider;
import com.Ralmemex.hyt.tls.CertificateChainTrustManager;
import com.Ralmemex.hyt.tls.ImageLoaderTrustManager;
import com.Ralmemex.hyt.tls.SslSocketFactories;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.net.ssl.TrustManager;

import kotlin.Unit;
import m.a.a_2;

/**
 * Singleton that owns two Volley queues: one trusting the injected certificate-chain manager, and
 * one for images with its own trust manager. create must run before getInstance.
 */
public class RequestQueueManager {
    private static final String logTag = "RequestQueueManager";

    /**
     * Replaced by each create call; a new instance rebuilds its queues on the next getInstance.
     */
    private static RequestQueueManager instance;
    private Context context;
    private String baseUrl;
    private String fallbackBaseUrl;
    private RequestQueue defaultRequestQueue;
    private RequestQueue imageRequestQueue;
    private SessionKeyProvider repository;
    private OneTimeRunner initRunner;
    /**
     * Shared across instances and created lazily without locking.
     */
    private static Gson gson = null;

    private CertificateChainTrustManager sslTrustManager;

    private enum HurlStackType {
        COMMON,
        IMAGELOADER
    }

    /**
     * Stores the collaborators only; the queues are built by initialize on the first getInstance.
     */
    private RequestQueueManager(@NonNull Context context, @NonNull SessionKeyProvider repository, @NonNull CertificateChainTrustManager trustManager) {
        initRunner = new OneTimeRunner(logTag);
        this.context = context;
        this.repository = repository;
        this.sslTrustManager = trustManager;
    }

    public static void create(@NonNull HyattBaseApplication context, @NonNull SessionKeyProvider repository, @NonNull CertificateChainTrustManager sslTrustManager) {
        instance = new RequestQueueManager(context, repository, sslTrustManager);
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }

    /**
     * Returns an HTTP stack, not a queue. COMMON uses the injected trust manager and IMAGELOADER a
     * fresh ImageLoaderTrustManager; each becomes the sole trust manager of a new socket factory.
     */
    private com.android.volley.toolbox.BaseHttpStack createRequestQueue(HurlStackType type) {
        TrustManager selectedTrustMgr = sslTrustManager;
        switch (type) {
            case COMMON:
                break;
            case IMAGELOADER:
                selectedTrustMgr = new ImageLoaderTrustManager();
                break;
        }
        TrustManager[] trustManagers = new TrustManager[1];
        trustManagers[0] = selectedTrustMgr;
        HurlStack stack = new HurlStack(null, SslSocketFactories.createSocketFactory(trustManagers));
        return stack;
    }

    /**
     * Throws until create has run. The first successful call also builds both queues through
     * initRunner, so no queue getter is usable before that.
     */
    @NonNull
    public static RequestQueueManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("create must be called before accessing the instance!");
        }
        instance.initRunner.executeOnce(() -> {
            instance.initialize();
            return Unit.INSTANCE;
        });
        return instance;
    }

    /**
     * Volley.newRequestQueue also starts each queue, so both accept requests once this returns.
     */
    private void initialize() {
        a_2.g("[initialize] start");
        com.android.volley.toolbox.BaseHttpStack commonStack =  createRequestQueue(HurlStackType.COMMON);
        this.defaultRequestQueue = Volley.newRequestQueue(context, commonStack);
        com.android.volley.toolbox.BaseHttpStack imageStack = createRequestQueue(HurlStackType.IMAGELOADER);
        this.imageRequestQueue = Volley.newRequestQueue(context, imageStack);
        // matches every queued request, so cancelAll drops them all
        cancelFilter = new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        };
        a_2.g("[initialize] end");
    }


    /**
     * Its null initializer runs at construction, before initialize assigns the match-all filter,
     * so declaring it below initialize changes nothing.
     */
    private RequestQueue.RequestFilter cancelFilter = null;

    /**
     * Shows the no-network toast only when called on the main thread; on other threads it does
     * nothing.
     */
    private void ensureBackgroundThread()  {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            FormatUtils.showNoNetworkToast();
        }
    }

    /**
     * Cancels everything on the default queue only; image requests keep running.
     */
    public void cancelAll() {
        if (defaultRequestQueue != null) {
            defaultRequestQueue.cancelAll(cancelFilter);
        }
    }

    public RequestQueue getDefaultRequestQueue() {
        return defaultRequestQueue;
    }

    /**
     * When empty or null, as after a logged-out 401 in ApiResponseHandler, returns SessionCache's
     * session id instead.
     */
    public String getBaseUrl() {
        if (TextUtils.isEmpty(baseUrl)) {
            return SessionCache.getInstance().getSessionId();
        }

        return this.baseUrl;
    }

    /**
     * Same fallback pattern, returning SessionCache's auth token when unset.
     */
    public String getFallbackBaseUrl() {
        if (TextUtils.isEmpty(fallbackBaseUrl)) {
            return SessionCache.getInstance().getAuthToken();
        }
        return this.fallbackBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {

        this.baseUrl = baseUrl;
    }

    public void setFallbackBaseUrl(String url) {
        this.fallbackBaseUrl = url;
    }

    /**
     * The session counter increments even when the request is then refused offline, and the key is
     * read after the increment. onFinish fires at queue time, not when the response arrives. Apart
     * from the target queue, this matches addToDefaultQueue.
     */
    public <T> boolean addToImageQueue(Request<T> request) {
        this.repository.incrementSession(); // each request increments the session
        boolean isJsonReq = request instanceof JsonRequest;
        if (isJsonReq) {
            ((JsonRequest) request).setSessionToken(this.repository.getSessionKey());
        }

        boolean result = false;
        if (FormatUtils.isNetworkConnected()) {
            this.imageRequestQueue.add(request);
            result = true;
            if (isJsonReq) {
                ApiResponseHandler listener = ((JsonRequest) request).listener;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }else{
            ensureBackgroundThread();
        }

        return result;
    }

    /**
     * Used by the JSON API helpers and the connectivity check; returns false without queuing when
     * offline.
     */
    public <T> boolean addToDefaultQueue(Request<T> request) {
        this.repository.incrementSession(); // each request increments the session
        boolean isJsonReq = request instanceof JsonRequest;
        if (isJsonReq) {
            ((JsonRequest) request).setSessionToken(this.repository.getSessionKey());
        }

        boolean result = false;
        if (FormatUtils.isNetworkConnected()) {
            this.defaultRequestQueue.add(request);
            result = true;
            if (isJsonReq) {
                ApiResponseHandler listener = ((JsonRequest) request).listener;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }else{
            ensureBackgroundThread();
        }

        return result;
    }
}
