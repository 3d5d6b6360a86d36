/*
 * Stand-in for the torsanex client SDK's com.torsanex.TorsaNexError, which the SDK sources of the first
 * commit name but do not hold: an unchecked error carrying the SDK's ErrorCode.
 */
package com.torsanex;

/**
 * An error of the SDK: its code and message.
 */
public class TorsaNexError extends RuntimeException {
    private final ErrorCode errorCode;

    public TorsaNexError(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "TorsaNexError[" + errorCode + "]: " + getMessage();
    }
}
