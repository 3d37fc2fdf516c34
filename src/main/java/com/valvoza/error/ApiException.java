/*
 * Unchecked exception that carries a numeric server code next to its message. The two predicates
 * test for 1001 and 2009, the same two codes that GsonResponseBodyConverter turns into this
 * exception and that ApiCallback maps to its own codes.
 */
package com.valvoza.error;

import org.jetbrains.annotations.NotNull;

public final class ApiException extends RuntimeException {

    private final int mErrorCode;
    public final int getErrorCode() {
        return this.mErrorCode;
    }

    /**
     * 是否系统繁忙
     */
    public final boolean isSystemBusy() {
        return this.mErrorCode == 1001;
    }

    /**
     * 是否无效token
     */
    public final boolean isTokenInvalid() {
        return  this.mErrorCode == 2009;
    }

    public ApiException(int errorCode, @NotNull String errorMessage) {
        super(errorMessage);

        this.mErrorCode = errorCode;
    }

}
