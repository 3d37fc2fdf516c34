package com.valvoza.request;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request: its subscription goes to the view, a value to onSuccess, an error
 * through onError (mapped to a code by ApiCallback) to onFailure.
 */
public abstract class BaseCallback<T> implements Observer<T> {

    private final ApiView apiView;

    public BaseCallback(ApiView apiView) {
        this.apiView = apiView;
    }

    protected abstract String getApiUrl();

    protected abstract boolean isShowLoading();

    public abstract void onSuccess(T result);

    public abstract void onFailure(int status, String message);

    protected void showError(int code, String message) {
        onFailure(code, message);
    }

    @Override
    public void onSubscribe(Disposable d) {
        apiView.addDisposable(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
    }
}
