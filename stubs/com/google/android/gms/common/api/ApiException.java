// Stand-in for com.google.android.gms.common.api.ApiException (Play services): a failed call's status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(Status status) {
        super(status.getStatusCode() + ": ");
    }
}
