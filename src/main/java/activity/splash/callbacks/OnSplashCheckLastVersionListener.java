package activity.splash.callbacks;

import com.dranotor.bookflight.models.version.VersionCheckResponse;

/**
 * Outcome of the splash's version check, forwarded by SplashNetworkUtils.
 */
public interface OnSplashCheckLastVersionListener {
    void onCheckLastVersionSuccess(VersionCheckResponse response);

    void onCheckLastVersionFailed(String error);

    void onCheckLastVersionServerError();
}
