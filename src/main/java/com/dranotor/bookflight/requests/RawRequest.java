package com.dranotor.bookflight.requests;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.dranotor.bookflight.rest.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs in: asks the token endpoint (server + BuildConfig.BASE_API_token) for a bearer token with
 * the password grant, as a form body "grant_type=password&username=..&password=..".
 *
 * The reply is {"access_token", "token_type", "expires_in", ".expires"} (TokenModelGetter). On
 * success the token, its type, its expiry (".expires", e.g. "Sat, 05 Oct 2024 14:30:00 GMT", the
 * form SharedPrefManager.isExpired reads by position) and the credentials, which the silent
 * re-logins read back, are stored, and the user's account is added to the AccountManager under
 * the app's account type. A refusal is {"error", "error_description"}; the error "600019" is the
 * app's code for a user not yet confirmed, which goes to the OnUnconfirmedUserListener when one is
 * set. Listeners are called on the main thread; both may be left unset.
 */
public class RawRequest {

    /**
     * The app's error code for a registered user who has not confirmed the account yet.
     */
    private static final String UNCONFIRMED_USER_ERROR = "600019";

    private final Context context;
    private final String user;
    private final String password;
    private TokenListener listener;
    private OnUnconfirmedUserListener onUnconfirmedUserListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RawRequest(Context context, String user, String password) {
        this.context = context.getApplicationContext();
        this.user = user;
        this.password = password;
    }

    public void setListener(TokenListener listener) {
        this.listener = listener;
    }

    public void setOnUnconfirmedUserListener(OnUnconfirmedUserListener onUnconfirmedUserListener) {
        this.onUnconfirmedUserListener = onUnconfirmedUserListener;
    }

    /**
     * Sends the request through the app's shared OkHttpClient and returns at once.
     */
    public void execute() {
        FormBody body = new FormBody.Builder()
                .add("grant_type", "password")
                .add("username", user)
                .add("password", password)
                .build();
        Request request = new Request.Builder()
                .url(ApiClient.getServer() + BuildConfig.BASE_API_token)
                .post(body)
                .build();
        ApiClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                tokenFailed("عدم برقراری ارتباط با سرور");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject reply = readJson(response.body().string());
                if (reply == null) {
                    // Not the JSON of the token endpoint (e.g. an error page on the way).
                    tokenFailed("با عرض پوزش، مشکلی پیش آمده است.");
                } else if (response.isSuccessful()) {
                    tokenReceived(new Gson().fromJson(reply, TokenModelGetter.class));
                } else {
                    analyzeRefusal(reply);
                }
            }
        });
    }

    private static JsonObject readJson(String text) {
        try {
            return new Gson().fromJson(text, JsonObject.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private void saveLogIn(TokenModelGetter tokenModelGetter) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        sharedPrefManager.setToken(tokenModelGetter.getAccessToken());
        sharedPrefManager.setTypeToken(tokenModelGetter.getTokenType());
        sharedPrefManager.setExpire(tokenModelGetter.getExpires());
        sharedPrefManager.setEmail(user);
        sharedPrefManager.setPassword(password);

        // AccountManagerUtils.signOut finds the account by this name to remove it. An account
        // that already exists is left as it is.
        Account account = new Account(user, context.getString(R.string.app_name));
        AccountManager.get(context).addAccountExplicitly(account, password, null);
    }

    private void analyzeRefusal(JsonObject error) {
        String code = error.has("error") ? error.get("error").getAsString() : "";
        String message = error.has("error_description")
                ? error.get("error_description").getAsString()
                : "نام کاربری یا رمز عبور اشتباه است.";
        if (UNCONFIRMED_USER_ERROR.equals(code) && onUnconfirmedUserListener != null) {
            unconfirmedUser(message);
        } else {
            tokenFailed(message);
        }
    }

    private void tokenReceived(final TokenModelGetter tokenModelGetter) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                saveLogIn(tokenModelGetter);
                if (listener != null) {
                    listener.onTokenSuccess(tokenModelGetter);
                }
            }
        });
    }

    private void tokenFailed(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTokenFailed(message);
                }
            }
        });
    }

    private void unconfirmedUser(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUnconfirmedUserListener.onUnconfirmedUser(message);
            }
        });
    }

    public interface TokenListener {
        void onTokenSuccess(TokenModelGetter tokenModelGetter);

        void onTokenFailed(String message);
    }

    public interface OnUnconfirmedUserListener {
        void onUnconfirmedUser(String message);
    }
}
