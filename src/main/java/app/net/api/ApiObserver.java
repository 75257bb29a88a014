/*
 * Adapts an RxJava ResourceObserver to two callbacks, onSuccess and onFailure, for responses
 * wrapped in BaseResponse. onNext unwraps the data when the response reports success. Otherwise it
 * calls onFailure and posts SDK_NET_ERROR on the event bus. onError posts UNAUTHORIZED for an HTTP
 * 401 before handing the throwable to onFailure, and onComplete does nothing.
 */
package app.net.api;

import com.zalrevio.ykxjlib.base.ErrorCode;
import com.zalrevio.ykxjlib.bean.SDKError;
import com.zalrevio.ykxjlib.library.event.XJEventBus;
import com.zalrevio.ykxjlib.net.model.BaseResponse;

import io.reactivex.observers.ResourceObserver;

import retrofit2.HttpException;

import timber.log.Timber;

public abstract class ApiObserver<T> extends ResourceObserver {

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            // Only status 401 raises the event bus error; every other HTTP or transport error goes
            // straight to onFailure.
            if (((HttpException) throwable).code() == 401) {
                XJEventBus.getDefault().post(new SDKError(ErrorCode.UNAUTHORIZED));
            }
        }
        onFailure(throwable);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object o) {

        // Each emitted item is cast to BaseResponse, so the observed Observable must emit that
        // type.
        BaseResponse<T> responseBody = (BaseResponse<T>) o;
        if (responseBody == null) {
            onFailure(new Throwable("net is error"));
        } else if (responseBody.isSuccess()) {
            onSuccess(responseBody.getData());
        } else {
            // The server's msg becomes the failure message, and onFailure runs before the event
            // bus post.
            Throwable throwable = new Throwable(responseBody.getMsg());
            onFailure(throwable);
            Timber.e("network is error = [" + throwable.toString() + "]");
            XJEventBus.getDefault().post(new SDKError(ErrorCode.SDK_NET_ERROR));
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);
}
