/*
 * Base callback that gives BaseCallback its API URL and loading flag, and turns any failure into a
 * numeric code plus a message for showError. The codes are 104 for no network, unknown host or
 * refused connection; 101 for timeouts and interrupted I/O; 102 for JsonSyntaxException; 103 for
 * other parse errors; 1001 or 2009 from ApiException; and -1 otherwise. The prefix texts are
 * empty, so the message shown is the exception's own message.
 */
package com.valvoza.request;

import android.accounts.NetworkErrorException;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import com.valvoza.error.ApiException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public abstract class ApiCallback<BEAN> extends BaseCallback<BEAN> {

    @NotNull
    private final String apiUrl;

    private boolean showLoading;

    @Override
    @NotNull
    protected String getApiUrl() {
        return this.apiUrl;
    }

    @Override
    protected boolean isShowLoading() {
        return this.showLoading;
    }

    // maps the failure type to an error code and message
    @Override
    public void onError(@NotNull Throwable e) {
        StringBuilder msg = new StringBuilder();
        msg.append("");

        int code;
        String errMsg;

        // SocketTimeoutException is a subclass of InterruptedIOException, and both land in the 101
        // group.
        if (!(e instanceof NetworkErrorException) && !(e instanceof UnknownHostException) && !(e instanceof ConnectException)) {
            if (!(e instanceof SocketTimeoutException) && !(e instanceof InterruptedIOException) && !(e instanceof TimeoutException)) {
                // JsonSyntaxException extends JsonParseException, so it must be tested before the
                // 103 branch or it would be reported as 103.
                if (e instanceof JsonSyntaxException) {
                    code = 102;
                    errMsg = "";
                    msg.append(errMsg);

                } else if (!(e instanceof JsonParseException) && !(e instanceof JSONException) && !(e instanceof ParseException)) {
                    if (!(e instanceof ApiException)) {
                        // Returns early with -1, and a null or empty message becomes empty text.
                        // This way a RuntimeException with no message shows "" rather than "null".
                        String message = e.getMessage();

                        String errorText;
                        if (message == null || message.length() == 0) {
                            errorText = "";
                        } else {
                            errorText = e.getMessage();
                            if (errorText == null) {
                                Intrinsics.throwNpe();
                            }
                        }
                        showError(-1, errorText);
                        return;
                    }

                    ApiException apiException = (ApiException) e;

                    if (apiException.isSystemBusy()) {
                        msg.append("");
                        code = 1001;

                    } else if (apiException.isTokenInvalid()) {
                        msg.append("");
                        code = 2009;

                    } else {
                        // An ApiException with any other code keeps its message but reports -1.
                        code = -1;
                    }

                } else {
                    code = 103;
                    errMsg = "";
                    msg.append(errMsg);

                }

            } else {
                code = 101;
                errMsg = "";
                msg.append(errMsg);

            }

        } else {
            code = 104;
            errMsg = "";
            msg.append(errMsg);
        }

        // With empty prefixes a timeout with message "timeout" gives showError(101, "timeout"). A
        // null message is appended as the text "null".
        this.showError(code, msg.toString() + "" + e.getMessage());


    }

    public ApiCallback(String apiUrl, @NotNull ApiView baseView) {
        super(baseView);
        if (apiUrl == null) {
            // A null apiUrl throws NullPointerException after the BaseCallback constructor has
            // already run.
            Intrinsics.throwNpe();
        }
        this.apiUrl = apiUrl;

    }

}
