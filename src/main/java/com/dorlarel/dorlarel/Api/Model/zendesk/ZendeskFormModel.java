/*
 * Holds the fields of a customer support form and, once they pass validation, files them as a
 * support request through the Zendesk SDK. A caller fills the fields through the setters and then
 * calls submitTicket. submitTicket checks isValid, installs an anonymous identity built from the
 * email and name on the shared ZendeskConfig instance, and sends a request carrying the subject,
 * description and four custom fields. The outcome arrives asynchronously through the supplied
 * callback.
 */
package com.dorlarel.dorlarel.Api.Model.zendesk;

import com.dorlarel.dorlarel.Utils.CheckoutUtils;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.model.request.CustomField;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

public class ZendeskFormModel {
    /**
     * Display labels for issues. ISSUE_CODE_ARRAY has the same 18 entries in the same order, so
     * one index pairs a label with its code; for example, index 6 pairs Incorrect Item Received
     * with wrong_item.
     */
    public static final String[] ISSUE_ARRAY = {
            "Cancel Order", "Change Shipping Address", "Change Size/ Color of Item", "Defective Item",
            "Exchange Item", "General Question", "Incorrect Item Received", "Missing Item",
            "Order Status", "Ordering Mistake","Other", "Payment Issue", "Problem Placing Order",
            "Product Availability Question", "Product Info Question", "Return Item", "Shipping Question",
            "Website Question"
    };

    public static final String[] ISSUE_CODE_ARRAY = {
            "cancel_order", "address_change", "size_color_change", "defective_item",
            "exchange", "general_question", "wrong_item", "missing_item",
            "order_status", "ordering_mistake","other", "payment_issue", "problem_placing_order",
            "product_availability", "product_info", "return", "shipping_question",
            "website_question"
    };

    private String mEmail;
    private String mFirstName;
    private String mLastName;
    private String mOrderNumber;
    private String mIssue;
    private String mSubject;
    private String mDescription;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.mOrderNumber = orderNumber;
    }

    public String getIssue() {
        return mIssue;
    }

    public void setIssue(String issue) {
        this.mIssue = issue;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        this.mSubject = subject;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    /**
     * Requires a non-empty email that also passes the shared email check, plus non-empty first
     * name, last name, issue, subject and description; the order number is optional. The null
     * check runs first, so isValidEmail is never reached with a null email.
     */
    public boolean isValid() {
        return isValidString(mEmail) && CheckoutUtils.isValidEmail(mEmail) && isValidString(mFirstName) && isValidString(mLastName) &&
                isValidString(mIssue) && isValidString(mSubject) && isValidString(mDescription);
    }

    private boolean isValidString(String string) {
        return (string != null && !string.isEmpty());
    }

    /**
     * Replaces the identity on the global ZendeskConfig singleton, so it applies to later SDK
     * calls too, not only this ticket. The name is first and last name joined by one space.
     */
    private void setZendeskIdentity() {
        Identity identity = new AnonymousIdentity.Builder()
                .withEmailIdentifier(mEmail)
                .withNameIdentifier(mFirstName + " " + mLastName)
                .build();
        ZendeskConfig.INSTANCE.setIdentity(identity);
    }

    /**
     * Each value is paired with a fixed numeric field ID. The order number is sent even when it is
     * null or empty, since isValid does not check it.
     */
    private List<CustomField> getCustomFields() {
        List<CustomField> customFields = new ArrayList();

        CustomField customField = new CustomField(27394668L, mFirstName);
        customFields.add(customField);

        customField = new CustomField(27394678L, mLastName);
        customFields.add(customField);

        customField = new CustomField(25034348L, mOrderNumber);
        customFields.add(customField);

        customField = new CustomField(27394638L, mIssue);
        customFields.add(customField);

        return customFields;
    }

    /**
     * The identity must be set before createRequest so the request is filed under this email. A
     * true return only means the request was handed to the provider; success or failure is
     * reported to the callback. Invalid input returns false without changing the identity.
     */
    public boolean submitTicket(ZendeskCallback<CreateRequest> callback) {
        boolean submitted = false;

        if (isValid()) {
            setZendeskIdentity();

            CreateRequest request = new CreateRequest();
            request.setSubject(mSubject);
            request.setDescription(mDescription);
            request.setCustomFields(getCustomFields());

            RequestProvider provider = ZendeskConfig.INSTANCE.provider().requestProvider();
            provider.createRequest(request, callback);

            submitted = true;
        }

        return submitted;
    }
}
