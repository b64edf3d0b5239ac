// Stand-in for the Zendesk SDK's ZendeskCallback (the SDK is not served by any registry):
// the answer to one call, delivered on the main thread.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
