/* Stand-in for the publisher's SDK: an error with its message. */
package com.dorvolin.sdk.entity;

public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
