package cn.belsator.mny.api;

/**
 * Gives the one ApiService of the app.
 */
public class ApiServiceFactory {
    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = ServiceClient.create().create(ApiService.class);
        }
        return apiService;
    }
}
