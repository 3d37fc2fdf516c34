/*
 * Its protected constructor passes null for both the URL and the callback arguments of ApiRequest.
 */
package com.valvoza.net.request;

public class DefaultApiRequest extends ApiRequest {
    protected DefaultApiRequest() {
        super(null, null);
    }
}
