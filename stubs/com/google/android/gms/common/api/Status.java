// Stand-in for com.google.android.gms.common.api.Status (Google Play services base, served only as an
// AAR): the status code of a Play services call.
package com.google.android.gms.common.api;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
