/*
 * Its protected constructor passes null for both the URL and the callback arguments of ApiRequest.
 */
package com.valvoza.net.request;

public class EmptyApiRequest extends ApiRequest {
    protected EmptyApiRequest() {
        super(null, null);
    }
}
