/*
 * Holds the app's remote configuration payload in memory and mirrors it to payload.json through
 * PayloadSerializer. getPayloadModel loads the saved copy when nothing is in memory, starts a
 * background network refresh unless one is already running, and returns whatever is currently
 * held. The refreshed model later replaces the in-memory copy and is saved. The other getters read
 * only the in-memory model and fall back to empty lists, empty strings, 0 or null until
 * getPayloadModel, loadPayload or setPayloadModel has supplied one.
 */
package com.dorlarel.dorlarel.Controller;

import android.content.Context;

import com.dorlarel.dorlarel.Api.Model.Payload.ActiveSale;
import com.dorlarel.dorlarel.Api.Model.Payload.Behavior;
import com.dorlarel.dorlarel.Api.Model.Payload.Color;
import com.dorlarel.dorlarel.Api.Model.Payload.ImageMarquee;
import com.dorlarel.dorlarel.Api.Model.Payload.PayloadModel;
import com.dorlarel.dorlarel.Api.Model.Payload.Taxonomy;
import com.dorlarel.dorlarel.Api.Network.PayloadRequests;
import com.dorlarel.dorlarel.misc.serializer.PayloadSerializer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayloadManager {
    private static final String TAG = "PayloadManager";
    private static final String PAYLOAD_FILE_NAME = "payload.json";
    /**
     * Created on the first call to get with the application context; later calls ignore their
     * context.
     */
    private static PayloadManager sPayloadManager;
    private PayloadSerializer mSerializer;
    private PayloadModel mPayloadModel;
    /**
     * Stops a second network request from starting while one is outstanding; cleared when a result
     * or an error arrives.
     */
    private boolean isUpdating = false;

    private PayloadManager(Context context) {
        mSerializer = new PayloadSerializer(context, PAYLOAD_FILE_NAME);
    }

    public List<ImageMarquee> getLoginMarquees() {
        return mPayloadModel != null ? mPayloadModel.getLoginMarquee() : new ArrayList<ImageMarquee>();
    }

    public List<ImageMarquee> getSplashMarqueeImages() {
        return mPayloadModel != null ? mPayloadModel.getSplashMarquee() : new ArrayList<ImageMarquee>();
    }

    /**
     * A read failure is swallowed and reported as false, and the previous in-memory model stays in
     * place.
     */
    public boolean loadPayload() {
        boolean loaded = false;
        try {
            mPayloadModel = mSerializer.loadPayload();
            loaded = true;
        } catch (Exception e) {

        }
        return loaded;
    }

    /**
     * The in-memory model is replaced before the write, so it is updated even when writing fails
     * and false is returned.
     */
    public boolean savePayload(PayloadModel payloadModel) {
        boolean saved = false;
        try {
            mPayloadModel = payloadModel;
            mSerializer.savePayload(payloadModel);
            saved = true;
        } catch (Exception e) {

        }
        return saved;
    }

    public static PayloadManager get(Context context) {
        if (sPayloadManager == null) sPayloadManager = new PayloadManager(context.getApplicationContext());
        return sPayloadManager;
    }

    /**
     * Returns at once, before any network result, giving the cached or saved model, or null if
     * neither exists; a newer model shows up only on a later call.
     */
    public PayloadModel getPayloadModel() {
        if (mPayloadModel == null) {
            loadPayload();
        }

        if (!isUpdating) {
            isUpdating = true;
            // The request runs on an I/O thread and its callbacks arrive on the Android main
            // thread, where the model and flag are updated.
            PayloadRequests.getPayload()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new Subscriber<PayloadModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Clearing the flag lets the next call retry the request.
                    isUpdating = false;
                }

                @Override
                public void onNext(PayloadModel payloadModel) {
                    mPayloadModel = payloadModel;
                    savePayload(mPayloadModel);
                    isUpdating = false;
                }
            });
        }
        return mPayloadModel;
    }

    /**
     * Stores and persists a caller-supplied model; whether the write succeeded is not reported.
     */
    public void setPayloadModel(PayloadModel payloadModel) {
        mPayloadModel = payloadModel;
        savePayload(payloadModel);
    }

    public boolean isPayloadAvailable() {
        return mPayloadModel != null;
    }

    /**
     * Returns the first non-null behavior whose name equals "shake" ignoring case, or null when
     * there is no payload or no such behavior.
     */
    public Behavior getShakeBehavior() {

        if (mPayloadModel != null) {
            List<Behavior> behaviors = mPayloadModel.getBehaviors();
            for (Behavior behavior : behaviors) {
                if (behavior != null && behavior.getBehavior().equalsIgnoreCase("shake")) {
                    return behavior;
                }
            }

        }

        return null;

    }

    public List<Color> getColors() {
        return mPayloadModel != null ? mPayloadModel.getColors() : new ArrayList<Color>();
    }

    public String getNoImageUrl() {
        return mPayloadModel != null ? mPayloadModel.getNoImageUrl() : "";
    }

    public String getShippingReturns() {
        return mPayloadModel != null ? mPayloadModel.getShippingReturns() : "";
    }

    public List<ActiveSale> getActiveSales() {
        return mPayloadModel != null ? mPayloadModel.getFlashSale().getActiveSales() : new ArrayList<ActiveSale>();
    }

    public int getBrandPosition() {
        return mPayloadModel != null ? mPayloadModel.getBrandPosition() : 0;
    }

    public List<Taxonomy> getTaxonomies() {
        return mPayloadModel != null ? mPayloadModel.getTaxonomy() : new ArrayList<Taxonomy>();
    }
}
