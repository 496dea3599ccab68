package com.dordefen.exception;

/**
 * The Exception to pass the message from the http.
 */
public class CarLifeHttpException extends Exception {
    private int statusCode;

    public CarLifeHttpException(final String message, final int statusCode) {
        this(message);
        this.statusCode = statusCode;
    }

    public CarLifeHttpException(final String message) {
        super(message);
    }
}
