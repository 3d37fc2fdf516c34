/*
 * Stores the view callback given at construction and exposes it read-only to subclasses. A null
 * callback is stored without any check.
 */
package com.valvoza.xebusiness.service;

import com.valvoza.request.ApiView;

public abstract class BasePresenter {

    private ApiView baseViewDataCallback;

    public BasePresenter(ApiView baseViewDataCallback) {
        this.baseViewDataCallback = baseViewDataCallback;
    }

    protected final ApiView getBaseViewDataCallback() {
        return baseViewDataCallback;
    }
}
