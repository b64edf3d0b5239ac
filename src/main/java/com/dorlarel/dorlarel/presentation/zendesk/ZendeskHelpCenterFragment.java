/*
 * Shows one level of the Help Center (categories, sections or articles) as a vertical
 * RecyclerView, or an empty-state layout when there are no items. The static factories turn SDK
 * objects into ZendeskModel id/name pairs and store them in the argument Bundle with a type code:
 * 0 for categories, 1 for sections and 2 for articles. onCreate reads these back, and onCreateView
 * passes them to ZendeskAdapter. Scrolling casts the list's context to ZendeskHelpCenterActivity
 * to hide the keyboard, so the fragment relies on being hosted by that activity.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.zendesk.ZendeskModel;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.misc.decorator.DividerItemDecoration;
import com.dorlarel.dorlarel.presentation.base.BaseFragment;
import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.Category;
import com.zendesk.sdk.model.helpcenter.Section;

import java.util.ArrayList;
import java.util.List;

public class ZendeskHelpCenterFragment extends BaseFragment {
    /**
     * Bundle keys shared by the factories and onCreate; both must use the same keys.
     */
    public static final String LIST_ARGUMENT = "arg_list";
    public static final String TYPE_ARGUMENT = "arg_type";

    @BindView(R.id.fragment_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.fragment_recyclerView_empty)
    LinearLayout mEmptyLayout;

    /**
     * Always overwritten in onCreate with the type code from the arguments.
     */
    public int mType = 123;
    public List<ZendeskModel> mZendeskModels = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Relies on arguments set by one of the factories. The arguments Bundle is kept by the
        // FragmentManager across recreation, so the list is restored from it.
        mZendeskModels = args.getParcelableArrayList(LIST_ARGUMENT);
        mType = args.getInt(TYPE_ARGUMENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, v);

        // The adapter, layout manager and dividers are set up only when there is at least one
        // item; otherwise the empty layout replaces the list.
        if (!mZendeskModels.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);

            ZendeskAdapter adapter = new ZendeskAdapter(mType, mZendeskModels);
            mRecyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

            // When scrolling through recyclerview, hide keyboard
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Any scroll, even one pixel, hides the soft keyboard so that it does not cover
                // the list.
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    ((ZendeskHelpCenterActivity) recyclerView.getContext()).hideSoftKeyboard();
                }
            });

        }
        else {
            // INVISIBLE rather than GONE keeps the RecyclerView's space in the layout while the
            // empty layout is shown.
            mRecyclerView.setVisibility(View.INVISIBLE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * Type code 0 tells ZendeskAdapter the rows are categories.
     */
    public static Fragment newCategoryInstance(List<Category> list) {
        Fragment fragment = new ZendeskHelpCenterFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_ARGUMENT, 0);
        args.putParcelableArrayList(LIST_ARGUMENT, convertCategoryList(list));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type code 1 tells ZendeskAdapter the rows are sections.
     */
    public static Fragment newSectionInstance(List<Section> list) {
        Fragment fragment = new ZendeskHelpCenterFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_ARGUMENT, 1);
        args.putParcelableArrayList(LIST_ARGUMENT, convertSectionList(list));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type code 2 tells ZendeskAdapter the rows are articles; these are also used for search
     * results.
     */
    public static Fragment newArticleInstance(List<Article> list) {
        Fragment fragment = new ZendeskHelpCenterFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(LIST_ARGUMENT, convertArticleList(list));
        args.putInt(TYPE_ARGUMENT, 2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies only each id and name, in input order; an empty input gives an empty list, which
     * shows the empty layout.
     */
    public static ArrayList<ZendeskModel> convertCategoryList(List<Category> list) {
        ArrayList<ZendeskModel> models = new ArrayList<>();
        for (Category category : list) {
            models.add(new ZendeskModel(category.getId(), category.getName()));
        }
        return models;
    }

    public static ArrayList<ZendeskModel> convertSectionList(List<Section> list) {
        ArrayList<ZendeskModel> models = new ArrayList<>();
        for (Section section : list) {
            models.add(new ZendeskModel(section.getId(), section.getName()));
        }
        return models;
    }

    public static ArrayList<ZendeskModel> convertArticleList(List<Article> list) {
        ArrayList<ZendeskModel> models = new ArrayList<>();
        for (Article article : list) {
            models.add(new ZendeskModel(article.getId(), article.getName()));
        }
        return models;
    }
}
