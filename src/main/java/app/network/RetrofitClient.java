/*
 * Builds ApiInterface services backed by Retrofit and OkHttp, with a base URL made from the domain
 * and API version stored in PrefsManager. Both factory methods give the client 60-second read and
 * connect timeouts and a 120-second write timeout. Both add a logging interceptor set to log
 * nothing. Each builds its Retrofit lazily, once, and caches it in a static field, so the prefs
 * read on the first call fix the base URL for every later call.
 */
package app.network;

import android.util.Log;

import app.telephony.AppContext;

import app.ui.PrefsManager;

import com.ralnorix.hoduphone.raterofit.ApiInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import com.google.gson.Gson;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each factory keeps its own Retrofit instance, so each uses its own base path.
 */
public final class RetrofitClient {
    /**
     * Cache for createApiService; it is public, and null until the first successful build.
     */
    public static Retrofit retrofit;
    private static Retrofit legacyRetrofit;

    static {
        "https://".concat("").concat("/hoduphone_api/v1.5/");
    }

    public static ApiInterface createApiService() {
        // A fresh OkHttp builder is made on every call, but it is only used when the cached
        // Retrofit is still null.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).connectTimeout(60L, TimeUnit.SECONDS).writeTimeout(120L, TimeUnit.SECONDS);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(httpLoggingInterceptor);
        AppContext appContext = AppContext.instance;
        PrefsManager.getInstance(appContext.context);
        PrefsManager.getString("PREF_DOMAIN_NAME", "");
        if (retrofit == null) {
            try {
                Retrofit.Builder builder2 = new Retrofit.Builder();
                AppContext appContext2 = AppContext.instance;
                PrefsManager.getInstance(appContext2.context);
                String domainUrl = "https://".concat(PrefsManager.getString("PREF_DOMAIN_NAME", ""));
                StringBuilder sb2 = new StringBuilder("/hoduphone_api/v");
                AppContext appContext3 = AppContext.instance;
                PrefsManager.getInstance(appContext3.context);
                Retrofit.Builder baseUrl = builder2.baseUrl(domainUrl.concat(sb2.append(PrefsManager.getString("PREF_API_VERSION", "")).append("/").toString()));
                Gson jsonConverter = new Gson();
                baseUrl.addConverterFactory(GsonConverterFactory.create(jsonConverter));
                retrofit = baseUrl.client(builder.build()).build();
            } catch (Exception e10) {
                e10.printStackTrace();
            }
        }
        return retrofit.create(ApiInterface.class);
    }

    /**
     * Uses the unversioned path "/hoduphone_api/". It keeps its own instance, separate from
     * the one built by createApiService.
     */
    public static ApiInterface createLegacyApiService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).connectTimeout(60L, TimeUnit.SECONDS).writeTimeout(120L, TimeUnit.SECONDS);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(httpLoggingInterceptor);
        AppContext firstContext = AppContext.instance;
        PrefsManager.getInstance(firstContext.context);
        PrefsManager.getString("PREF_DOMAIN_NAME", "");
        StringBuilder sb2 = new StringBuilder("getAPI: https://");
        AppContext appContext = AppContext.instance;
        PrefsManager.getInstance(appContext.context);
        sb2.append(PrefsManager.getString("PREF_DOMAIN_NAME", ""));
        sb2.append("/hoduphone_api/");
        // Logs the URL built from the prefs; an instance built earlier keeps the domain it was
        // built with.
        Log.e("Controller", sb2.toString());
        // Unlike createApiService, this build has no try block, so a bad base URL throws straight
        // to the caller.
        if (legacyRetrofit == null) {
            Retrofit.Builder builder2 = new Retrofit.Builder();
            AppContext appContext2 = AppContext.instance;
            PrefsManager.getInstance(appContext2.context);
            builder2.baseUrl("https://".concat(PrefsManager.getString("PREF_DOMAIN_NAME", "")).concat("/hoduphone_api/"));
            Gson jsonConverter = new Gson();
            builder2.addConverterFactory(GsonConverterFactory.create(jsonConverter));
            legacyRetrofit = builder2.client(builder.build()).build();
        }
        return legacyRetrofit.create(ApiInterface.class);
    }
}
