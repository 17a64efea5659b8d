/*
 * Each create() call builds a new OkHttp client and Retrofit, and both factories cache their
 * service so this runs once per service. The interceptor runs before every request: it fails fast
 * with NoNetworkException when offline, moves URLs on UPLOAD_HOST onto the backend, and sets the
 * token header from App.getToken().
 */
package cn.belsator.mny.api;

import java.io.IOException;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.utils.NetworkUtil;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances of both services against the backend set in the string resource
 * backend_url, sending the login token with every call. The upload URL that ApiService names
 * absolutely is sent to the same backend.
 */
final class ServiceClient {
    static final String UPLOAD_HOST = "m.shop.example";

    private ServiceClient() {
    }

    static String backendUrl() {
        return App.getContext().getString(R.string.backend_url);
    }

    static Retrofit create() {
        final HttpUrl backend = HttpUrl.get(backendUrl());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Throwing here means the request is never sent, and the call adapter
                        // reports it as NONETWORK.
                        if (!NetworkUtil.isNetworkAvailable(App.getContext())) {
                            throw new NoNetworkException();
                        }
                        Request request = chain.request();
                        HttpUrl url = request.url();
                        if (UPLOAD_HOST.equals(url.host())) {
                            url = backend.newBuilder().addPathSegments(url.encodedPath().substring(1)).build();
                        }
                        // The token is read on every request, so a new login applies without
                        // rebuilding the client, and header() replaces any token header already
                        // set.
                        return chain.proceed(request.newBuilder().url(url)
                                .header("token", App.getToken()).build());
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(backend)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new RxErrorHandlingCallAdapterFactory())
                .build();
    }
}
