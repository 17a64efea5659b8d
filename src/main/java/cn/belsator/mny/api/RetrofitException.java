package cn.belsator.mny.api;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Every failure of a service call: no network, an HTTP error status, or anything unexpected.
 */
public class RetrofitException extends RuntimeException {
    public enum Kind {
        /** The server could not be reached. */
        NONETWORK,
        /** The server answered with a non-2xx status. */
        HTTP,
        /** Any other failure, such as an unreadable body. */
        UNEXPECTED
    }

    private final Response<?> response;
    private final Kind kind;
    private final Retrofit retrofit;

    RetrofitException(String message, Response<?> response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    static RetrofitException httpError(Response<?> response, Retrofit retrofit) {
        return new RetrofitException(response.code() + " " + response.message(), response, Kind.HTTP, null, retrofit);
    }

    static RetrofitException networkError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.NONETWORK, exception, null);
    }

    static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.UNEXPECTED, exception, null);
    }

    public Response<?> getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    /** Reads the HTTP error body as the given type; null when there is no error body. */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        Converter<okhttp3.ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(response.errorBody());
    }
}
