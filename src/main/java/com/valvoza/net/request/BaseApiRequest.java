/*
 * Its protected constructor passes null for both the URL and the callback arguments of ApiRequest.
 */
package com.valvoza.net.request;

public class BaseApiRequest extends ApiRequest {
    protected BaseApiRequest() {
        super(null, null);
    }
}
