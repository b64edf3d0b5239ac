// Stand-in for Google Play Services' GoogleApiClient (not served by any registry): connecting
// succeeds, later on the main thread; the wallet behind it is unpaid (see Wallet).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient mClient = new GoogleApiClient();

        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mClient.mCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return mClient;
        }
    }

    private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();
    private boolean mConnected;

    /** Tells the callbacks onConnected, unless disconnected first. */
    public void connect() {
        if (mConnected) return;
        mConnected = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mConnected) return;
            for (ConnectionCallbacks callbacks : mCallbacks) callbacks.onConnected(null);
        });
    }

    public void disconnect() {
        mConnected = false;
    }
}
