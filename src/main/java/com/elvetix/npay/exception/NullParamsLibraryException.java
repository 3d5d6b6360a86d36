/*
 * Checked exception that carries an optional message; both constructors pass straight through to
 * Exception.
 */
package com.elvetix.npay.exception;

public class NullParamsLibraryException extends Exception {
    private static final long serialVersionUID = 1997753363232807009L;

    public NullParamsLibraryException() {
        super();
    }

    public NullParamsLibraryException(String message) {
        super(message);
    }

}
