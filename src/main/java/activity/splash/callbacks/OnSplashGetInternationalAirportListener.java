package activity.splash.callbacks;

/**
 * Outcome of the splash's international-airports download, forwarded by SplashNetworkUtils.
 */
public interface OnSplashGetInternationalAirportListener {
    void onGetInternationalAirportsSuccess();

    void onGetInternationalAirportsFailed(String error);

    void onGetInternationalAirportsServerError();
}
