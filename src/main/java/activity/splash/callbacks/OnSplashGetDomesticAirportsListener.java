package activity.splash.callbacks;

/**
 * Outcome of the splash's domestic-airports download, forwarded by SplashNetworkUtils.
 */
public interface OnSplashGetDomesticAirportsListener {
    void onGetDomesticAirportsSuccess();

    void onGetDomesticAirportsFailed(String error);

    void onGetDomesticAirportsServerError();
}
