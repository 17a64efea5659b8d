/*
 * Creates the LeagueApiService lazily on first call; it is synchronized, so concurrent first calls
 * still build only one instance.
 */
package cn.belsator.mny.api;

/**
 * Gives the one LeagueApiService of the app.
 */
public class LeagueApiServiceFactory {
    private static LeagueApiService apiService;

    public static synchronized LeagueApiService getApiService() {
        if (apiService == null) {
            apiService = ServiceClient.create().create(LeagueApiService.class);
        }
        return apiService;
    }
}
