package activity.splash.callbacks;

/**
 * Outcome of the splash's international airline-names download, forwarded by SplashNetworkUtils.
 */
public interface OnSplashGetInternationalAirlineNamesListener {
    void onGetInternationalAirlineNameSuccess();

    void onGetInternationalAirlineNameFailed(String error);

    void onGetInternationalAirlineNameServerError();
}
