/*
 * Sets up the filter screen: the pager gets its pages from FilterByPagerAdapter, and the tab strip
 * is tied to that pager. Each way out sets a result and then finishes, so the caller reads the
 * outcome in onActivityResult.
 */
package com.dorlarel.dorlarel.presentation.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.category.landing.CategoryLandingFragment;

/**
 * One tab per facet of the current result (FacetsManager). A picked value comes back as RESULT_OK
 * with the facet's field and the value; "clear" as CLEAR_RESULT_CODE; back as RESULT_CANCELED.
 */
public class FilterByActivity extends BaseActivity {
    /**
     * A custom result code that differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller
     * can tell a clear apart. It carries no data.
     */
    public static final int CLEAR_RESULT_CODE = 123456789;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_by);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setActionBarTitle("FILTER BY");
        setActionBarUpButton(true);

        ViewPager pager = (ViewPager) findViewById(R.id.filter_by_pager);
        pager.setAdapter(new FilterByPagerAdapter(getSupportFragmentManager(), this));
        ((TabLayout) findViewById(R.id.filter_by_tabs)).setupWithViewPager(pager);

        findViewById(R.id.filter_by_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(CLEAR_RESULT_CODE);
                finish();
            }
        });
    }

    /* package */ void onValueSelected(String field, String value) {
        // The facet's field goes under FILTER_LABEL_EXTRA and the chosen value under
        // FILTER_VALUE_EXTRA. FilterByFragment calls this when a row is tapped.
        Intent data = new Intent();
        data.putExtra(CategoryLandingFragment.FILTER_LABEL_EXTRA, field);
        data.putExtra(CategoryLandingFragment.FILTER_VALUE_EXTRA, value);
        setResult(RESULT_OK, data);
        finish();
    }
}
