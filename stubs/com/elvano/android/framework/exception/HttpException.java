// Stand-in for the maker's com.elvano.android.framework library (not available): checked HTTP error.
package com.elvano.android.framework.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    /** I/O failure: the message is cause.toString(), so it contains the cause's class name (e.g. java.net.SocketTimeoutException). */
    public HttpException(Throwable cause) {
        super(String.valueOf(cause), cause);
        exceptionCode = 0;
    }

    /** HTTP error status. */
    public HttpException(int exceptionCode, String message) {
        super(message == null ? "" : message);
        this.exceptionCode = exceptionCode;
    }

    /** The HTTP status code, or 0 when no status was received. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
