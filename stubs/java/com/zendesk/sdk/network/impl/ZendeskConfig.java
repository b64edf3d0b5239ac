// Stand-in for the Zendesk SDK's ZendeskConfig (the SDK is not served by any registry):
// opens the help center of stubs/data/helpcenter.json for a registered app id and client id.
package com.zendesk.sdk.network.impl;

import android.content.Context;

import com.zendesk.sdk.model.access.Identity;
import com.zendesk.service.ZendeskCallback;

public enum ZendeskConfig {
    INSTANCE;

    private final ProviderStore mProviderStore = new ProviderStore();
    private boolean mInitialized;
    private Identity mIdentity;

    public void init(Context context, String zendeskUrl, String appId, String clientId) {
        init(context, zendeskUrl, appId, clientId, null);
    }

    /** Initializes at once; the callback gets the url, or the error, on the main thread. */
    public void init(Context context, String zendeskUrl, String appId, String clientId,
                     ZendeskCallback<String> callback) {
        String error = mProviderStore.open(appId, clientId);
        mInitialized = error == null;
        if (mInitialized) {
            ProviderStore.answer(callback, zendeskUrl);
        } else {
            ProviderStore.fail(callback, error);
        }
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void setIdentity(Identity identity) {
        mIdentity = identity;
    }

    Identity getIdentity() {
        return mIdentity;
    }

    public ProviderStore provider() {
        return mProviderStore;
    }
}
