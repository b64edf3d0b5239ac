package com.dorlarel.dorlarel.presentation.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveModel;
import com.dorlarel.dorlarel.Api.Model.MyChive.User;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.base.BaseFragment;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Base of the login, create-account and forgot-password screens: a list built by initAdapter and
 * a LoginPresenter. Activity results go on to the presenter so a Facebook login can finish.
 */
public abstract class BaseLoginFragment extends BaseFragment implements LoginView {
    @BindView(R.id.fragment_recyclerView)
    RecyclerView mRecyclerView;

    public abstract RecyclerView.Adapter initAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = new LoginPresenterImpl(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LoginPresenter getPresenter() {
        return (LoginPresenter) super.getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, v);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Built here, after LoginActivity has read its marquees.
        mRecyclerView.setAdapter(initAdapter());
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Saves the user and reports RESULT_OK to the screen that opened the login.
     */
    protected void logIn(User user) {
        getPresenter().login(user);
        setResultOk();
    }

    protected void setResultOk() {
        ((LoginActivity) getActivity()).setResultOk();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(serverError(t));
    }

    /**
     * An account server refusal carries its reason as {"error":{"message":...}}; returns it as a
     * Throwable, or t itself when there is none.
     */
    public static Throwable serverError(Throwable t) {
        if (t instanceof HttpException) {
            try {
                MyChiveModel model = new Gson().fromJson(((HttpException) t).response().errorBody().string(), MyChiveModel.class);
                if (model != null && model.getError() != null && model.getError().getMessage() != null) {
                    return new Throwable(model.getError().getMessage(), t);
                }
            } catch (Exception e) {
                // not a JSON body: keep t
            }
        }
        return t;
    }
}
