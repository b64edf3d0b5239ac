/*
 * Renders the registration form row and checks its input before asking the presenter to register.
 * Each constructor inflates the form layout and binds its views, so the fields are usable right
 * after construction. setPresenter must be called before any click, because every button path
 * calls mPresenter. The date of birth comes from a spinner picker capped at today and is accepted
 * only for an age of at least 18. Errors show by toggling the selected state of each field's
 * grandparent RelativeLayout.
 */
package com.dorlarel.dorlarel.presentation.auth.createaccount;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.AlertDialogUtils;
import com.dorlarel.dorlarel.Utils.CheckoutUtils;
import com.dorlarel.dorlarel.presentation.auth.LoginPresenter;

import java.util.Calendar;
import java.util.Locale;

public class CreateAccountCellLayout extends LinearLayout implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.single_login_create_account_firstname)
    EditText mFirstName;
    @BindView(R.id.single_login_create_account_lastName)
    EditText mLastName;

    @BindView(R.id.single_login_create_account_email)
    EditText mEmail;
    @BindView(R.id.single_login_create_account_userName)
    EditText mUserName;

    @BindView(R.id.single_login_create_account_password)
    EditText mPassword;
    @BindView(R.id.single_login_create_account_verify_password)
    EditText mVerifyPassword;

    @BindView(R.id.single_login_create_account_dob)
    EditText mDOB;

    @BindView(R.id.single_login_term)
    TextView mTermTV;

    private LoginPresenter mPresenter;
    /**
     * Date the picker opens on. The month is zero-based as in Calendar, so 0 is January. These
     * values are updated on every pick, including one rejected for age.
     */
    private int mYear = 1990, mMonth = 0, mDay = 1;

    public CreateAccountCellLayout(Context context) {
        super(context);
        init();
    }

    public CreateAccountCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreateAccountCellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CreateAccountCellLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setPresenter(LoginPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void init() {
        inflate(getContext(), R.layout.single_login_create_account, this);
        ButterKnife.bind(this);
        // The terms string is parsed as HTML, and LinkMovementMethod makes its links tappable.
        mTermTV.setText(Html.fromHtml(getContext().getResources().getString(R.string.term)));
        mTermTV.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.single_login_create_account_createAccount, R.id.single_login_create_account_dob,
            R.id.facebook_login_button})
    void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.facebook_login_button:
                mPresenter.onFacebookLogin();
                break;
            case R.id.single_login_create_account_dob:
                onCreateDialog().show();
                break;
            case R.id.single_login_create_account_createAccount:
                String firstName, lastName, email, userName, password, verifyPassword, dob;
                firstName = getString(mFirstName);
                lastName = getString(mLastName);
                email = getString(mEmail);
                userName = getString(mUserName);
                password = getString(mPassword);
                verifyPassword = getString(mVerifyPassword);
                dob = getString(mDOB);

                // Every submit sets each field's error state, so a field that is now valid loses
                // its earlier mark.
                setError(mFirstName, firstName.isEmpty());
                setError(mLastName, lastName.isEmpty());
                setError(mEmail, email.isEmpty() || (!CheckoutUtils.isValidEmail(email)));
                setError(mUserName, userName.isEmpty());
                setError(mPassword, password.isEmpty() || password.length() < 6);
                setError(mVerifyPassword, verifyPassword.isEmpty() || verifyPassword.length() < 6 ||
                        !password.equals(verifyPassword));

                // A valid password with an empty or short verify field passes this gate. The match
                // check below still stops it because the two strings differ.
                if (firstName.isEmpty() || lastName.isEmpty() || email.isEmpty() || !CheckoutUtils.isValidEmail(email) ||
                        userName.isEmpty() || password.isEmpty() || password.length() < 6) {
                    break;
                }
                // A mismatch marks both password fields and also shows a dialog.
                if (!password.equals(verifyPassword)) {
                    setError(mPassword, true);
                    setError(mVerifyPassword, true);
                    AlertDialogUtils.showDialog(v.getContext(), "Error",
                            "Passwords must match.", "OK");
                    break;
                }
                // The progress dialog is requested through the presenter before the request
                // starts. The presenter's subscriber then reports the result to the view.
                mPresenter.viewShouldShowProgressDialog(true);
                mPresenter.register(userName, email, password, firstName, lastName, dob);
                break;
        }
    }

    public Dialog onCreateDialog() {
        DatePickerDialog dialog = new DatePickerDialog(getContext(), this, mYear, mMonth, mDay);
        DatePicker datePicker = dialog.getDatePicker();
        // Shows spinners only, without the calendar view.
        datePicker.setSpinnersShown(true);
        datePicker.setCalendarViewShown(false);
        datePicker.setMaxDate(System.currentTimeMillis()); // Set date to prevent future date
        return dialog;
    }

    private String getString(EditText editText) {
        return editText.getText().toString();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Nothing happens if the DOB field is not bound.
        if (mDOB != null) {
            mYear = year;
            mDay = dayOfMonth;
            mMonth = monthOfYear;
            // getAge gets the zero-based month, before the increment below.
            int age = getAge(year, monthOfYear, dayOfMonth);
            if (age >= 18) {
                // The month is incremented to one-based for display: picking 5 March 1990 (month
                // 2) writes 03/05/1990.
                String month = String.format(Locale.US, "%02d", ++monthOfYear);
                String day = String.format(Locale.US, "%02d", dayOfMonth);
                String yearText = String.format(Locale.US, "%04d", year);
                String date = month + "/" + day + "/" + yearText;
                mDOB.setText(date);
            } else {
                // The field keeps its previous text, but mYear, mMonth and mDay already hold the
                // rejected date for the next picker.
                AlertDialogUtils.showErrorDialog(getContext(), getResources().getString(R.string.invalid_age_error));
            }
        }
    }

    /**
     * Age is the difference in years, minus one if today's month and day come before the birth
     * month and day. Born 10 June 2000 and checked on 1 June 2018 gives 18 - 1 = 17.
     */
    private int getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return age;
    }

    /**
     * Each EditText's grandparent must be a RelativeLayout, or the cast throws.
     */
    public void setError(EditText editText, boolean isError) {
        ((RelativeLayout) editText.getParent().getParent()).setSelected(isError);
    }
}
