/*
 * Form view that sends a typed email, with the product and variant ids, to the notify-me request
 * and shows the reply as text. initWithProduct sets the ids and clears the last message, so it
 * should run before the button is tapped. The button calls sendNotify. Its success and error paths
 * both go through showAnswer, which turns a reply's message or field errors into one text.
 */
package com.dorlarel.dorlarel.presentation.pdp.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.Model.NotifyMe.NotifyMeModel;
import com.dorlarel.dorlarel.Api.Network.NotifyMeRequests;
import com.dorlarel.dorlarel.R;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Back-in-stock form: the email typed is subscribed to the variant; the service's answer is shown.
 */
public class NotifyMeLayout extends LinearLayout {
    /**
     * Both ids stay null until initWithProduct is called, and they are sent as they are.
     */
    private String mProductId;
    private String mVariantId;
    private EditText mEmail;
    private TextView mMessage;

    public NotifyMeLayout(Context context) {
        super(context);
        init();
    }

    public NotifyMeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.single_notify_me_layout, this);
        mEmail = (EditText) findViewById(R.id.notify_me_email);
        mMessage = (TextView) findViewById(R.id.notify_me_message);
        findViewById(R.id.notify_me_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNotify();
            }
        });
    }

    /**
     * The variant to be told about. The code only tells the callers apart; it is not sent.
     */
    public void initWithProduct(String productId, String variantId, int code) {
        mProductId = productId;
        mVariantId = variantId;
        mMessage.setText("");
    }

    public void shouldUseLightColor(boolean light) {
        setBackgroundColor(light ? 0xFFFFFFFF : 0);
    }

    private void sendNotify() {
        // The email is trimmed before sending. The request runs on an io thread, and its reply is
        // handled on the main thread, where the views can be touched.
        NotifyMeRequests.getEmailNotification(mEmail.getText().toString().trim(), mProductId, mVariantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NotifyMeModel>() {
                    @Override
                    public void onNext(NotifyMeModel model) {
                        showAnswer(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A refusal carries the fields' errors in its body.
                        try {
                            // A non-HTTP error fails the cast, and an empty or unreadable body
                            // leaves no model to show. Either way the exception lands in the
                            // catch, which shows the generic text.
                            showAnswer(new Gson().fromJson(((HttpException) e).response().errorBody().string(), NotifyMeModel.class));
                        } catch (Exception notAnAnswer) {
                            mMessage.setText(R.string.something_wrong);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void showAnswer(NotifyMeModel model) {
        String text = model.getMessage();
        // Field errors replace the message. An entry email_address with the errors is invalid and
        // is blank becomes the line: email address is invalid, is blank.
        if (model.getErrors() != null) {
            text = "";
            for (Map.Entry<String, List<String>> error : model.getErrors().entrySet()) {
                text += error.getKey().replace('_', ' ') + " " + TextUtils.join(", ", error.getValue()) + "\n";
            }
        }
        // trim drops the last line's newline. With no errors and no message, the generic text is
        // shown; an empty errors map shows nothing.
        mMessage.setText(text == null ? getContext().getString(R.string.something_wrong) : text.trim());
    }
}
