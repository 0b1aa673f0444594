package com.dalbenia.kbschool.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dalbenia.kbschool.R;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit clients for ApiInterface. Answers that the callers read as String go
 * through the scalars converter; everything else is parsed by a lenient Gson.
 */
public class ApiClient {

    // Base url for getClient(), which has no Context. A setting that points at this machine (the
    // school server stand-in); getClient1 and getClientWithStaticHeader replace it with the
    // service_url_api resource whenever they run.
    private static String baseUrl = "http://127.0.0.1:8086/";

    public static Retrofit getClient() {
        return build(baseUrl, new OkHttpClient.Builder());
    }

    /**
     * The school's own API url, stored by the splash screen under "schoolApiUrlKey", or else
     * service_url_api. The token stored at login goes with every request.
     */
    public static Retrofit getClient1(Context context) {
        baseUrl = context.getString(R.string.service_url_api);
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String schoolApiUrl = mSharedPref.getString("schoolApiUrlKey", "");
        String token = mSharedPref.getString("OAuthToken", "");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (token != null && token.length() > 0) {
            builder.addInterceptor(header("Authorization", "Bearer " + token));
        }
        return build(schoolApiUrl != null && schoolApiUrl.length() > 0 ? schoolApiUrl : baseUrl, builder);
    }

    /**
     * For the calls made before login: service_url_api, with the same api key header that those
     * calls send as a parameter.
     */
    public static Retrofit getClientWithStaticHeader(Context context) {
        baseUrl = context.getString(R.string.service_url_api);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(header("apikey", "YOUR_API_KEY"));
        return build(baseUrl, builder);
    }

    private static Interceptor header(final String name, final String value) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder().header(name, value).build();
                return chain.proceed(request);
            }
        };
    }

    private static Retrofit build(String url, OkHttpClient.Builder builder) {
        // Retrofit needs the base url to end with "/".
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(builder.build())
                // Answers are handed to the callers' callbacks on the main thread, as screens update views there.
                .callbackExecutor(new Executor() {
                    private final Handler mainHandler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
    }
}
