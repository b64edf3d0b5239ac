// Stand-in for the Zendesk SDK's ErrorResponse (the SDK is not served by any registry):
// why a call failed.
package com.zendesk.service;

public class ErrorResponse {
    private final String mReason;

    public ErrorResponse(String reason) {
        mReason = reason;
    }

    public String getReason() {
        return mReason;
    }
}
