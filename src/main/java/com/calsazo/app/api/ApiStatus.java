/*
 * Outcome states of a request as ApiCallbackFactory reports them.
 */
package com.calsazo.app.api;

public enum ApiStatus {
    PROGRESS, FAILED, ERROR, EMPTY, SUCCESS
}
