package com.dranotor.bookflight.rest;

import android.content.Context;

import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.essetials.SharedPrefManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients that RetrofitRequests creates its ApiInterface from.
 *
 * The base URL is the server plus the path last set by changeUrl, e.g. server + "api/flight/".
 * The server is the system property "bookflight.api" when it is set, and BuildConfig.BASE_API
 * otherwise; it is read on every call, so setting the property points every later client at
 * another server. modifyBaseAPIUrl and changeUrlVoice set a whole base URL instead, until the
 * next changeUrl.
 *
 * Every client is made from one OkHttpClient (variants share its dispatcher and connections), so
 * CancelAll cancels every queued and running call of the app.
 */
public class ApiClient {

    /**
     * The setting that names the server, e.g. -Dbookflight.api=http://127.0.0.1:8080/
     */
    public static final String API_SERVER_PROPERTY = "bookflight.api";

    /**
     * The refund is computed by the airline before it answers ("be patient" on the refund screen),
     * so the refund client waits longer than the others.
     */
    private static final int REFUND_TIMEOUT_SECONDS = 300;

    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * The path under the server, set by changeUrl. Always ends with '/'.
     */
    private static String url = BuildConfig.API_FLIGHT;

    /**
     * A whole base URL set by modifyBaseAPIUrl or changeUrlVoice; null while the server + path
     * form is in use.
     */
    private static String absoluteUrl = null;

    /**
     * A client that sends the stored token. timeOut is the read and write timeout in seconds:
     * RetrofitRequests passes 100 for its ordinary calls and 200 for the Rx (calendar) calls.
     */
    public static Retrofit getClient(Context context, int timeOut) {
        OkHttpClient client = okHttpClient.newBuilder()
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .addInterceptor(new AuthorizationInterceptor(context))
                .build();
        return build(client);
    }

    /**
     * A client without the Authorization header.
     */
    public static Retrofit getTokenLessClient(Context context) {
        return build(okHttpClient);
    }

    /**
     * Like getClient, with the long refund timeout.
     */
    public static Retrofit getRefundClient(Context context) {
        OkHttpClient client = okHttpClient.newBuilder()
                .readTimeout(REFUND_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(REFUND_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new AuthorizationInterceptor(context))
                .build();
        return build(client);
    }

    /**
     * Sets the path under the server for the clients built from now on, e.g. "api/account/".
     */
    public static void changeUrl(String path) {
        url = path;
        absoluteUrl = null;
    }

    /**
     * Sets a whole base URL, e.g. the site folder that holds the airline-name lists. With the
     * server setting given, the URL's path is kept and its host replaced by that server.
     */
    public static void modifyBaseAPIUrl(String baseUrl) {
        absoluteUrl = baseUrl;
    }

    /**
     * Sets the base URL of the voice service, treated as modifyBaseAPIUrl treats its URL.
     */
    public static void changeUrlVoice(String voiceUrl) {
        absoluteUrl = voiceUrl;
    }

    /**
     * Cancels every queued and running call made through any client of this class.
     */
    public static void CancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }

    /**
     * The server, ending with '/': the "bookflight.api" setting, or BuildConfig.BASE_API.
     */
    public static String getServer() {
        String server = System.getProperty(API_SERVER_PROPERTY, BuildConfig.BASE_API);
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * Where a fixed site URL of the app points: unchanged, or with the server setting given, the
     * same path on that server.
     */
    public static String onServer(String fixedUrl) {
        if (System.getProperty(API_SERVER_PROPERTY) == null) {
            return fixedUrl;
        }
        String path = HttpUrl.get(fixedUrl).encodedPath().replaceAll("^/+", "");
        return getServer() + path;
    }

    /**
     * The one OkHttpClient, for the requests that do not go through Retrofit.
     */
    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    private static String getBaseUrl() {
        if (absoluteUrl != null) {
            return onServer(absoluteUrl);
        }
        return getServer() + url;
    }

    private static Retrofit build(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Adds "Authorization: <token type> <token>" from the token prefs, read when each request is
     * sent. Nothing is added while no token is stored.
     */
    private static class AuthorizationInterceptor implements Interceptor {
        private final Context context;

        AuthorizationInterceptor(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
            String token = sharedPrefManager.getToken();
            Request request = chain.request();
            if (!token.isEmpty()) {
                request = request.newBuilder()
                        .header("Authorization", sharedPrefManager.getTypeToken() + " " + token)
                        .build();
            }
            return chain.proceed(request);
        }
    }
}
