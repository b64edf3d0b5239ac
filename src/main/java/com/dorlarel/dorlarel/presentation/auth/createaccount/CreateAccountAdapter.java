/*
 * Supplies the create account list: one registration form row, preceded by a marquee image row
 * when the LoginActivity has any login marquees. The constructor reads that list once, and the
 * item count and view types depend only on it. Rows carry no bound data, so onBindViewHolder is
 * empty. The form row receives the presenter when it is created.
 */
package com.dorlarel.dorlarel.presentation.auth.createaccount;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorlarel.dorlarel.Api.Model.Payload.ImageMarquee;
import com.dorlarel.dorlarel.presentation.auth.LoginActivity;
import com.dorlarel.dorlarel.presentation.auth.LoginPresenter;
import com.dorlarel.dorlarel.presentation.auth.login.LoginMarqueeImage;

import java.util.List;

class CreateAccountAdapter extends RecyclerView.Adapter<CreateAccountAdapter.BaseViewHolder> {

    private LoginPresenter mPresenter;
    private static int MARQUEE_TYPE = 1;
    private static int CREATEACCOUNT_TYPE = 2;
    private List<ImageMarquee> mLoginMarquees;

    CreateAccountAdapter(Context context, LoginPresenter presenter) {
        mPresenter = presenter;
        // The context must be a LoginActivity, or this cast fails.
        mLoginMarquees = ((LoginActivity) context).getLoginMarquees();
    }

    @Override
    public int getItemViewType(int position) {
        // With marquees the count is 2, so position 0 is the marquee and position 1 the form. With
        // none, position 0 is the form.
        return position == 0 && getItemCount() == 2 ? MARQUEE_TYPE : CREATEACCOUNT_TYPE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh = null;
        if (viewType == CREATEACCOUNT_TYPE) {
            CreateAccountCellLayout layout = new CreateAccountCellLayout(parent.getContext());
            layout.setPresenter(mPresenter);
            vh = new CreateAccountViewHolder(layout);
        } else if (viewType == MARQUEE_TYPE) {
            LoginMarqueeImage image = new LoginMarqueeImage(parent.getContext());
            // The marquee row takes the full width and wraps its content height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(layoutParams);
            vh = new MarqueeViewHolder(image);
        }
        return vh;
    }

    private static class CreateAccountViewHolder extends BaseViewHolder {
        CreateAccountCellLayout mCellLayout;

        CreateAccountViewHolder(View itemView) {
            super(itemView);
            mCellLayout = (CreateAccountCellLayout) itemView;
        }
    }

    private static class MarqueeViewHolder extends BaseViewHolder {
        LoginMarqueeImage mImage;

        MarqueeViewHolder(View itemView) {
            super(itemView);
            mImage = (LoginMarqueeImage) itemView;
            // The image loads here, once per holder, from the first marquee's URL because
            // onBindViewHolder does nothing. The item view's context must be a LoginActivity.
            String url = ((LoginActivity) itemView.getContext()).getLoginMarqueeUrl();
            mImage.load(url);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give one row.
        return mLoginMarquees != null && !mLoginMarquees.isEmpty() ? 2 : 1;
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
