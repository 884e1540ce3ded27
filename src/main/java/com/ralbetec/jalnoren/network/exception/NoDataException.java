/*
 * Checked exception emitted by the cache strategies when a response carries no data; it offers the
 * four standard Exception constructor forms.
 */
package com.ralbetec.jalnoren.network.exception;

public class NoDataException extends Exception {
    public NoDataException() {
        super();
    }

    public NoDataException(String detailMessage) {
        super(detailMessage);
    }

    public NoDataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NoDataException(Throwable throwable) {
        super(throwable);
    }
}
