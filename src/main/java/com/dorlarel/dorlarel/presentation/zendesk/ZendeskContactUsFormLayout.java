/*
 * A RelativeLayout that holds a support contact form. It inflates its own layout, prefills email
 * and names from the cached logged-in user, and turns the input into a Zendesk ticket. The issue
 * field is not typed: clicking it opens a NumberPicker dialog over ZendeskFormModel.ISSUE_ARRAY,
 * and the chosen index later selects the matching entry of ISSUE_CODE_ARRAY. On submit, the fields
 * are copied into one ZendeskFormModel, empty or malformed fields are highlighted, and a valid
 * model is sent with a callback that shows a result dialog. The host Context must be a
 * BaseActivity, since progress, toasts and finish are reached through casts.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.MyChive.User;
import com.dorlarel.dorlarel.Api.Model.zendesk.ZendeskFormModel;
import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.CheckoutUtils;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

/**
 * The class implements OnClickListener only for the issue field; the submit button has its own
 * listener.
 */
public class ZendeskContactUsFormLayout extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.single_zendesk_contact_us_email)
    EditText mEmailET;

    @BindView(R.id.single_zendesk_contact_us_first_name)
    EditText mFirstNameET;

    @BindView(R.id.single_zendesk_contact_us_last_name)
    EditText mLastNameET;

    @BindView(R.id.single_zendesk_contact_us_order_number)
    EditText mOrderNumberET;

    @BindView(R.id.single_zendesk_contact_us_issue)
    EditText mIssueET;

    @BindView(R.id.single_zendesk_contact_us_subject)
    EditText mSubjectET;

    @BindView(R.id.single_zendesk_contact_us_description)
    EditText mDescriptionET;

    @BindView(R.id.single_zendesk_contact_us_submit)
    TextView mSubmitTV;

    /**
     * Index into both ISSUE_ARRAY and ISSUE_CODE_ARRAY, so the two arrays must line up by
     * position. It is set only to 0 or to a picker value between 0 and length-1.
     */
    private int mIssueSelected = 0;

    /**
     * A single model is reused across submits, and each bindForm call overwrites all seven of its
     * fields.
     */
    private ZendeskFormModel mZendeskFormModel;
    private ZendeskCallback<CreateRequest> mCreateRequestZendeskCallback;

    /**
     * All four constructors end in init, so the form works whether it is built in code or inflated
     * from XML.
     */
    public ZendeskContactUsFormLayout(Context context) {
        super(context);
        init();
    }

    public ZendeskContactUsFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZendeskContactUsFormLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public ZendeskContactUsFormLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mZendeskFormModel = new ZendeskFormModel();

        // Inflating with this layout as root attaches the form's views here, which the bind on the
        // next line relies on.
        inflate(getContext(), R.layout.single_zendesk_contactus_form, this);

        ButterKnife.bind(this);

        mSubmitTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitPressed();
            }
        });

        mIssueET.setOnClickListener(this);

        initUser();
        // These calls, and the preselection that follows, run after binding because they write
        // into the bound views. The preselection fills the issue field with ISSUE_ARRAY[0].
        initZendeskCallback();

        // Preselect the first issue
        onIssueSelected(0);
    }

    private void initZendeskCallback() {
        // initialize callback for create ticket result
        mCreateRequestZendeskCallback = new ZendeskCallback<CreateRequest>() {
            // On success, the dialog's Close button also finishes the host activity, which leaves
            // the form.
            @Override
            public void onSuccess(CreateRequest createRequest) {
                dismissProgressDialog();
                new AlertDialog.Builder(getContext())
                        .setTitle("Success")
                        .setMessage("Form submitted successfully")
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ((BaseActivity)getContext()).finish();
                            }
                        }).create().show();
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                dismissProgressDialog();
                new AlertDialog.Builder(getContext())
                        .setTitle("Failed")
                        .setMessage(getResources().getString(R.string.something_wrong))
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On error, Close only dismisses the dialog, so the form keeps its
                                // values for another try.
                                dialog.cancel();
                            }
                        }).create().show();
            }
        };
    }

    private void initUser() {
        // initialize user form data
        UserManager userManager = new UserManager();
        // With no cached user, the three identity fields stay empty for the user to fill in.
        User loggedInUser = userManager.getCacheUser();

        if (loggedInUser != null) {
            String userEmail = loggedInUser.getEmail();
            String userFirstName = loggedInUser.getFirstname();
            String userLastName = loggedInUser.getLastname();

            mEmailET.setText(userEmail);
            mFirstNameET.setText(userFirstName);
            mLastNameET.setText(userLastName);
        }
    }

    private String getText(EditText et) {
        return et.getText().toString();
    }

    /**
     * Invalid state is shown by selecting the EditText's grandparent, which therefore must be a
     * RelativeLayout in the inflated layout. Passing true marks the field as invalid.
     */
    public void setError(EditText et, boolean status) {
        ((RelativeLayout)et.getParent().getParent()).setSelected(status);
    }

    private NumberPicker getNumberPicker(String[] displayValues) {
        // An empty array yields null, and onClick then shows no dialog. With three values, the
        // picker's range is 0 to 2.
        if (displayValues.length != 0) {
            // set up the number picker
            final NumberPicker numberPicker = new NumberPicker(getContext());
            numberPicker.setMaxValue(displayValues.length - 1);
            numberPicker.setMinValue(0);
            numberPicker.setDisplayedValues(displayValues);

            return numberPicker;
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        NumberPicker numberPicker = getNumberPicker(ZendeskFormModel.ISSUE_ARRAY);

        if (numberPicker != null) {
            // The picker opens on the current choice, so OK pressed without scrolling keeps that
            // choice.
            numberPicker.setValue(mIssueSelected);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
            dialogBuilder.setView(numberPicker)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only OK applies the new index; Cancel leaves mIssueSelected
                            // unchanged.
                            onIssueSelected(numberPicker.getValue());
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void onIssueSelected(int which) {
        mIssueSelected = which;
        // which must be a valid index into ISSUE_ARRAY.
        mIssueET.setText(ZendeskFormModel.ISSUE_ARRAY[which]);
    }

    public void onSubmitPressed() {
        // If the Zendesk config is not yet initialized, it is first set up with the URL and ids
        // from Config, and then the form is submitted the same way as in the other branch.
        if (ZendeskConfig.INSTANCE.isInitialized()) {
            // submit the form
            submitForm();
        } else {
            // hopefully you never get here
            ZendeskConfig.INSTANCE.init(getContext(), Config.getZendeskUrl(),
                    Config.getZendeskAppId(), Config.getZendeskClientId());
            submitForm();
        }
    }

    private void submitForm() {
        bindForm();

        // The decision to send rests on the model's isValid. The highlights set in bindForm do not
        // affect it.
        if (mZendeskFormModel.isValid()) {
            // The progress dialog opens before the asynchronous call, and both callback branches
            // dismiss it.
            showProgressDialog();
            mZendeskFormModel.submitTicket(mCreateRequestZendeskCallback);
        } else {
            ((BaseActivity)getContext()).makeToastShort(getContext().getString(R.string.required_field));
        }
    }

    private void bindForm() {
        String email = getText(mEmailET);
        String firstName = getText(mFirstNameET);
        String lastName = getText(mLastNameET);
        String order = getText(mOrderNumberET);
        // The ticket carries the issue code at the selected index, not the text shown in the
        // field.
        String issue = ZendeskFormModel.ISSUE_CODE_ARRAY[mIssueSelected];
        String subject = getText(mSubjectET);
        String description = getText(mDescriptionET);

        mZendeskFormModel.setEmail(email);
        mZendeskFormModel.setFirstName(firstName);
        mZendeskFormModel.setLastName(lastName);
        mZendeskFormModel.setOrderNumber(order);
        mZendeskFormModel.setIssue(issue);
        mZendeskFormModel.setSubject(subject);
        mZendeskFormModel.setDescription(description);

        // Email is flagged when it is empty or when CheckoutUtils rejects it. First name, last
        // name, subject and description are flagged only when empty, and the order number is never
        // flagged.
        setError(mEmailET, email.isEmpty() || !CheckoutUtils.isValidEmail(email));
        setError(mFirstNameET, firstName.isEmpty());
        setError(mLastNameET, lastName.isEmpty());
        setError(mSubjectET, subject.isEmpty());
        setError(mDescriptionET, description.isEmpty());
    }

    /**
     * Shows a progress dialog with no title and the message "Processing...".
     */
    private void showProgressDialog() {
        ((BaseActivity)getContext()).showProgressDialog(null, "Processing...");
    }

    private void dismissProgressDialog() {
        ((BaseActivity)getContext()).dismissProgressDialog();
    }
}
