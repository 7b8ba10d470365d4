package com.calsazo.app.api;

/**
 * One state of an API call as posted to LiveData: the data (kept from the previous state while
 * loading or after a failure), the status, the HTTP code (-1 while in progress, 0 when no response
 * arrived) and the error, if one was recorded.
 */
public class ApiData<T> {
    /**
     * All fields are final, so each state is a new instance. No argument is checked, and any may
     * be null.
     */
    private final T data;
    private final ApiStatus status;
    private final int code;
    private final Throwable error;

    public ApiData(T data, ApiStatus status, int code, Throwable error) {
        this.data = data;
        this.status = status;
        this.code = code;
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public ApiStatus getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public Throwable getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ApiData{status=" + status + ", code=" + code + ", data=" + data + ", error=" + error + "}";
    }
}
