/*
 * Turns a search response into a MatrixCursor and renders its rows in a result list.
 * searchModelToCursor writes term rows, then product rows, then one trailing load-more row, all in
 * the column order of COLUMNS. bindView reads the TYPE column of each row and shows exactly one of
 * three sections of the single_search_result layout. The adapter's view fields are rebound to the
 * current row view on every bindView call, so they are valid only for the row being bound.
 */
package com.dorlarel.dorlarel.presentation.search;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.Search.SearchModel;
import com.dorlarel.dorlarel.Api.Model.Search.SearchProduct;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;

import java.util.List;

public class SearchResultCursorAdapter extends SimpleCursorAdapter{

    @BindView(R.id.single_search_result_imageView)
    DorlaRelImageView mImageView;
    @BindView(R.id.single_search_result_name_textView)
    TextView mNameTV;
    @BindView(R.id.single_search_result_price_textView)
    TextView mPriceTV;
    @BindView(R.id.single_search_result_term)
    TextView mTermTV;
    @BindView(R.id.single_search_result_product)
    LinearLayout mProductLayout;
    @BindView(R.id.single_search_result_load_more_textView)
    TextView mLoadMore;

    /**
     * Every row uses the single_search_result layout. from and to reach SimpleCursorAdapter, but
     * the bindView override below never calls super, so that column-to-view mapping is not
     * applied.
     */
    public SearchResultCursorAdapter(Context context, Cursor cursor, String[] from, int[] to, int flags){
        super(context, R.layout.single_search_result, cursor, from, to, flags);
    }

    /**
     * Strips markup and decodes entities, so "Tom &amp; Jerry" becomes "Tom & Jerry"; used on
     * names and terms before display.
     */
    public static String html2text(String html) {
        return Html.fromHtml(html).toString();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor){
        // Points the @BindView fields at this row's views; without it they would still refer to
        // the previously bound row.
        ButterKnife.bind(this, view);
        //"_id", "TYPE", "TERM", "PRICE", "SKU", "IMAGEURL", "URL", "NAME"
        if(cursor.getString(1).equals("product")){
            mProductLayout.setVisibility(View.VISIBLE);
            // The thumbnail is requested at 100 by 125 dp, converted to pixels for this screen's
            // density.
            mImageView.loadResizedImageFromURL(
                    cursor.getString(5),
                    Utils.dpToPx(mImageView.getContext(), 100),
                    Utils.dpToPx(mImageView.getContext(), 125)
            );
            mNameTV.setText(html2text(cursor.getString(7)).toUpperCase());
            String priceString = cursor.getString(3);
            // PRICE holds the Double.toString text written by searchModelToCursor, parsed back and
            // formatted with price_float_format. When it is null the price view keeps whatever
            // text it had before.
            if(priceString != null) {
                double price = Double.parseDouble(priceString);
                mPriceTV.setText(context.getString(R.string.price_float_format, price));
            }

            mTermTV.setVisibility(View.GONE);
            mLoadMore.setVisibility(View.GONE);
        }else if(cursor.getString(1).equalsIgnoreCase("term")){
            mTermTV.setText(html2text(cursor.getString(2)));
            mTermTV.setVisibility(View.VISIBLE);
            mProductLayout.setVisibility(View.GONE);
            mLoadMore.setVisibility(View.GONE);
        }else{
            mTermTV.setVisibility(View.GONE);
            mProductLayout.setVisibility(View.GONE);
            mLoadMore.setVisibility(View.VISIBLE);
        }

    }


    /**
     * CursorAdapter requires the "_id" column; searchModelToCursor fills it with a running 1-based
     * counter.
     */
    public static final String[] COLUMNS =
            new String[]{"_id", "TYPE", "TERM", "PRICE", "SKU", "IMAGEURL", "URL", "NAME", };
    /**
     * Row ids run on across all sections: two terms and three products give term ids 1 and 2,
     * product ids 3 to 5, and id 6 for the load-more row. An empty model still yields the single
     * load-more row with id 1. A null term or product list throws NullPointerException from its
     * loop.
     */
    public static MatrixCursor searchModelToCursor(SearchModel searchModel){
        MatrixCursor cursor = new MatrixCursor(COLUMNS);

        int i = 0;
        List<String> terms = searchModel.getTerms();
        for(String term: terms) {
            String[] row = {
                    Integer.toString(++i),
                    ("term"),
                    (term),
                    null,
                    null,
                    null,
                    null,
                    null
            };
            cursor.addRow(row);
        }

        List<SearchProduct> searchProductList = searchModel.getSearchProducts();
        for(SearchProduct product: searchProductList) {
            String[] row = {
                    Integer.toString(++i),
                    "product",
                    null,
                    Double.toString(product.getPrice()),
                    product.getSku(),
                    product.getThumbnailImageUrl(),
                    product.getUrl(),
                    product.getName(),
            };
            cursor.addRow(row);
        }

        // Added unconditionally as the last row, so bindView always has a load-more entry to show.
        String[] loadMore = {
                Integer.toString(++i),
                "load more",
                null,
                null,
                null,
                null,
                null,
                null,
        };
        cursor.addRow(loadMore);

        return cursor;
    }

}
