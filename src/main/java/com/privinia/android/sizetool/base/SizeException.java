package com.privinia.android.sizetool.base;

public class SizeException extends Exception {

    private static final long serialVersionUID = 1L;

    private String message;

    /**
     * The message is kept here, not passed to Exception, so getMessage is overridden to return it.
     */
    public SizeException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
