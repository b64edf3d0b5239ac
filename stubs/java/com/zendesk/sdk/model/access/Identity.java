// Stand-in for the Zendesk SDK's Identity (the SDK is not served by any registry):
// who the calls are made for.
package com.zendesk.sdk.model.access;

public interface Identity {
}
