/*
 * Builds one page of the filter screen as a plain ListView for the facet at the position given to
 * newInstance. The facet is looked up in FacetsManager when the view is made, and each value
 * becomes a text row. A tap hands the facet's field and the tapped value to the host
 * FilterByActivity, which ends the screen.
 */
package com.dorlarel.dorlarel.presentation.filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorlarel.dorlarel.Api.Model.SearchSpring.Facet;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.FacetValue;
import com.dorlarel.dorlarel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one facet, with their counts; a tap filters on that value.
 */
public class FilterByFragment extends Fragment {
    private static final String POSITION_ARGUMENT = "position";

    public static Fragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION_ARGUMENT, position);
        FilterByFragment fragment = new FilterByFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The position must be a valid index into FacetsManager's facet list, or get throws.
        final Facet facet = FacetsManager.get(getActivity()).getFacets().get(getArguments().getInt(POSITION_ARGUMENT));
        final List<FacetValue> values = facet.getValues();
        // Rows are added in the same order as values, so one list position indexes both. An active
        // value labeled Red with count 12 shows as "✓ Red (12)".
        List<String> rows = new ArrayList<>();
        for (FacetValue value : values) {
            // The value the search already filters on is marked.
            rows.add((value.isActive() ? "\u2713 " : "") + value.getLabel() + " (" + value.getCount() + ")");
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.single_zendesk_row, rows));
        // The host must be a FilterByActivity, because the click casts getActivity() to it.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field, not the display label, names the search filter.
                ((FilterByActivity) getActivity()).onValueSelected(facet.getField(), values.get(position).getValue());
            }
        });
        return list;
    }
}
