/*
 * Wraps the stock RxJavaCallAdapterFactory: get asks it for an adapter and, when it gets one,
 * returns a delegate with the same response type whose adapt appends onErrorResumeNext to the
 * Observable. asRetrofitException then maps each Throwable to one of the three RetrofitException
 * kinds, so subscribers can branch on getKind alone.
 */
package cn.belsator.mny.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.functions.Func1;

/**
 * Wraps the RxJava adapter so that every error reaches subscribers as a RetrofitException.
 */
final class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    private final RxJavaCallAdapterFactory original = RxJavaCallAdapterFactory.create();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        @SuppressWarnings("unchecked")
        final CallAdapter<Object, Object> wrapped = (CallAdapter<Object, Object>) original.get(returnType, annotations, retrofit);
        // Null means the stock factory does not handle this return type, and returning null lets
        // Retrofit try the next registered factory.
        if (wrapped == null) {
            return null;
        }
        final Retrofit owner = retrofit;
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return wrapped.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                @SuppressWarnings("unchecked")
                Observable<Object> observable = (Observable<Object>) wrapped.adapt(call);
                return observable.onErrorResumeNext(new Func1<Throwable, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Throwable throwable) {
                        return Observable.error(asRetrofitException(throwable, owner));
                    }
                });
            }
        };
    }

    static RetrofitException asRetrofitException(Throwable throwable, Retrofit retrofit) {
        // An error that is already a RetrofitException passes through unchanged.
        if (throwable instanceof RetrofitException) {
            return (RetrofitException) throwable;
        }
        // HttpException comes from a non-2xx status; its Response and this Retrofit are kept so
        // getErrorBodyAs can convert the error body later.
        if (throwable instanceof HttpException) {
            return RetrofitException.httpError(((HttpException) throwable).response(), retrofit);
        }
        // Transport failures and the interceptor's NoNetworkException both become NONETWORK.
        if (throwable instanceof IOException || throwable instanceof NoNetworkException) {
            return RetrofitException.networkError(throwable);
        }
        return RetrofitException.unexpectedError(throwable);
    }
}
