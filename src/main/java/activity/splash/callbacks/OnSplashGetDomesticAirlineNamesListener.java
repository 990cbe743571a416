package activity.splash.callbacks;

/**
 * Outcome of the splash's domestic airline-names download, forwarded by SplashNetworkUtils.
 */
public interface OnSplashGetDomesticAirlineNamesListener {
    void onGetDomesticAirlineNameSuccess();

    void onGetDomesticAirlineNameFailed(String error);

    void onGetDomesticAirlineNameServerError();
}
