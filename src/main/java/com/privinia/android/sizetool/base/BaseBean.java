/*
 * Base for response beans; error_code keeps the JSON key's spelling so Gson can fill it by field
 * name, and it is compared as a string.
 */
package com.privinia.android.sizetool.base;

/**
 * Fields every response carries. error_code is "0" when the request succeeded.
 */
public class BaseBean {

    private String error_code;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }
}
