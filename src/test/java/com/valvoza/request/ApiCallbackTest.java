/*
 * Feeds ApiCallback.onError one throwable of each kind and records the status code it hands to
 * onFailure.
 */
package com.valvoza.request;

import com.google.gson.JsonSyntaxException;
import com.valvoza.error.ApiException;
import com.valvoza.testsupport.RecordingView;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    /**
     * Filled in order by onFailure, one code per onError call.
     */
    private final List<Integer> codes = new ArrayList<>();

    /**
     * onSuccess is left empty, since only failures are fed in.
     */
    private final ApiCallback<Object> callback = new ApiCallback<Object>("", new RecordingView()) {
        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onFailure(int status, String message) {
            codes.add(status);
        }
    };

    @Test
    public void failuresAreMappedToTheirCodes() {
        callback.onError(new ConnectException());
        callback.onError(new SocketTimeoutException());
        callback.onError(new JsonSyntaxException("bad"));
        callback.onError(new JSONException("bad"));
        callback.onError(new ApiException(1001, "busy"));
        callback.onError(new ApiException(2009, "token"));
        callback.onError(new IllegalStateException("other"));
        // A refused connection gives 104, a timeout 101, the two JSON parse errors 102 and 103, an
        // ApiException keeps its own code, and anything else gives -1.
        assertEquals(List.of(104, 101, 102, 103, 1001, 2009, -1), codes);
    }
}
