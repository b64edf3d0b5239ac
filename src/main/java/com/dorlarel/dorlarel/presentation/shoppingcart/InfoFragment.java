package com.dorlarel.dorlarel.presentation.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.webview.WebViewActivity;

/**
 * The donation info dialog of the cart: a tap outside the box closes it, "learn more" opens the
 * charity page in the web view.
 */
public class InfoFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen and see-through: the layout draws its own dimmed backdrop.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_charity_info, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.fragment_charity_info_holder)
    void onLayoutClicked() {
        dismiss();
    }

    @OnClick(R.id.fragment_charity_info_learn_more)
    void onLearnMoreClicked() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL_STRING_EXTRA, Config.getServerUrl() + "pages/charity");
        intent.putExtra(WebViewActivity.TITLE_EXTRA, "CHARITY");
        startActivity(intent);
        dismiss();
    }
}
