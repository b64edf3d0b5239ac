/*
 * Robolectric test of the SearchSpring calls against the StandInServer: collection pages with
 * facets and pagination, filters, search rules, type-ahead suggestions, related products, and
 * refusals for a bad page or an unknown site id. Small helpers build the option map, block for the
 * first result, and reduce answers to handle lists or facet-count strings that compare as one
 * value. Suggestions arrive through the main looper, so they go through await rather than
 * toBlocking.
 */
package com.dorlarel.dorlarel.Api.Network;

import com.dorlarel.dorlarel.Api.Model.Related.RelatedProductModel;
import com.dorlarel.dorlarel.Api.Model.Search.SearchModel;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.CollectionWrapper;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.Facet;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.FacetValue;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.Result;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.SearchSpringCollection;
import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchSpringRequestsTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    /**
     * Reads the arguments as key and value pairs, so page and 2 give {page=2}. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last value.
     */
    private static Map<String, String> options(String... keysAndValues) {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) options.put(keysAndValues[i], keysAndValues[i + 1]);
        return options;
    }

    /**
     * Blocks for the first page of results for the given options.
     */
    private static SearchSpringCollection search(String... keysAndValues) {
        return SearchSpringRequests.getSearchSpringCollectionByMap(options(keysAndValues)).toBlocking().first();
    }

    private static List<String> handles(SearchSpringCollection collection) {
        // Result order is kept, so comparing the list's toString also checks the ranking.
        List<String> handles = new ArrayList<>();
        for (Result r : collection.getResults()) handles.add(r.getHandle());
        return handles;
    }

    /**
     * Gives the values of the facet with the given field as value=count, with a star marking an
     * active value, e.g. Black=2 Heather Grey=1 Navy=1*. trim drops the final space, and a field
     * with no facet gives an empty string.
     */
    private static String counts(SearchSpringCollection collection, String field) {
        StringBuilder counts = new StringBuilder();
        for (Facet facet : collection.getFacets()) {
            if (!facet.getField().equals(field)) continue;
            for (FacetValue v : facet.getValues()) {
                counts.append(v.getValue()).append('=').append(v.getCount()).append(v.isActive() ? "* " : " ");
            }
        }
        return counts.toString().trim();
    }

    /**
     * Only for calls expected to fail: on success getThrowable is null and code() throws
     * NullPointerException, and an error of another type fails the cast.
     */
    private static int status(Observable<?> observable) {
        return ((HttpException) observable.materialize().toBlocking().first().getThrowable()).code();
    }

    /** The first item or error; the answer comes through the main looper. */
    private static Object await(Observable<?> observable) throws InterruptedException {
        final List<Object> got = new ArrayList<>();
        observable.subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                got.add(e);
            }

            @Override
            public void onNext(Object o) {
                got.add(o);
            }
        });
        // At most 100 rounds of 50 ms, about five seconds, idling the main looper each time so a
        // posted answer is delivered; if nothing arrives, get(0) throws IndexOutOfBoundsException.
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return got.get(0);
    }

    @Test
    public void collectionPageComesWithFacetsAndPagination() {
        Map<String, String> options = options("filter.collection_id", "105");
        // This overload wraps the page together with the position passed in, here 3, so the caller
        // gets it back with the answer.
        CollectionWrapper wrapper = SearchSpringRequests.getSearchSpringCollectionByMap(options, 3).toBlocking().first();
        assertEquals(3, wrapper.getPosition());
        SearchSpringCollection first = wrapper.getSearchSpringCollection();
        // Six results on page 1 of 2; the brand counts add up to 8, so page 2 holds the other 2.
        assertEquals(6, first.getResults().size());
        assertEquals(1, first.getPagination().getCurrentPage());
        assertEquals(2, first.getPagination().getTotalPages());
        assertEquals("DorlaRel=5 Northside=3", counts(first, "brand"));
        assertEquals("Color", first.getFacets().get(2).getLabel());

        // The third result is a hoodie on sale, priced 39.00 under a compare-at price of 55.00.
        Result hoodie = first.getResults().get(2);
        assertEquals("1003", hoodie.getProductId());
        assertEquals("Harbor Hoodie", hoodie.getName());
        assertEquals("39.00", hoodie.getPrice());
        assertEquals("55.00", hoodie.getVariantCompareAtPrice().get(0));
        assertEquals("sale", hoodie.getBadge());
        assertEquals("http://127.0.0.1:8765/img/harbor-hoodie.png", hoodie.getImage());
        assertEquals("preview", first.getResults().get(3).getBadge());

        // The helper's map is a mutable HashMap, so the same filter is reused with page 2 added.
        options.put("page", "2");
        SearchSpringCollection second = SearchSpringRequests.getSearchSpringCollectionByMap(options).toBlocking().first();
        assertEquals(2, second.getPagination().getCurrentPage());
        assertEquals("[camp-mug, stripe-socks]", handles(second).toString());
    }

    @Test
    public void filterNarrowsTheResultsAndMarksItsValue() {
        // The filter call also returns a wrapper, with the page inside it.
        SearchSpringCollection filtered = SearchSpringRequests.getSearchSpringCollectionByFilter(
                options("filter.collection_id", "102", "filter.color", "Navy", "filter.size", "S")).toBlocking().first().getSearchSpringCollection();
        assertEquals("[classic-tank]", handles(filtered).toString());
        // A facet counts the hits of the other filters: picking Black instead of Navy gives 2.
        assertEquals("Black=2 Heather Grey=1 Navy=1*", counts(filtered, "color"));
        // Sizes are counted the same way, with S marked active.
        assertEquals("L=1 M=2 S=1* XL=1", counts(filtered, "size"));
    }

    @Test
    public void searchRules() {
        // A mixed-case query still finds knit-beanie as its only hit.
        assertEquals("[knit-beanie]", handles(search("q", "northside HAT")).toString());
        // The tag filter keeps both products tagged aaa-classic, the tee first.
        assertEquals("[classic-tee, classic-tank]", handles(search("filter.tags", "aaa-classic")).toString());
        // collection_id also takes the name hats, not only a number.
        assertEquals("[classic-cap, knit-beanie]", handles(search("filter.collection_id", "hats")).toString());
        // A page past the last one gives no results rather than an error; compare page 0, refused
        // with 400 below.
        assertTrue(search("filter.collection_id", "102", "page", "2").getResults().isEmpty());
        // An unknown collection id also gives an empty page rather than 404.
        assertTrue(search("filter.collection_id", "999").getResults().isEmpty());
    }

    @Test
    public void badPageIsRefused() {
        assertEquals(400, status(SearchSpringRequests.getSearchSpringCollectionByMap(options("page", "0"))));
    }

    @Test
    public void suggestionsHoldTermsAndProducts() throws Exception {
        SearchModel model = (SearchModel) await(SearchSpringRequests.getSearchSpringServiceAsJsonp(
                options("callback", "", "query", "classic")));
        // Terms keep the server's order.
        assertEquals("[classic tee, classic tank, classic cap]", model.getTerms().toString());
        assertEquals(3, model.getSearchProducts().size());
        assertEquals("http://www.shop.example/products/classic-tee", model.getSearchProducts().get(0).getUrl());
        // The price is a double here, compared with zero tolerance.
        assertEquals(24.0, model.getSearchProducts().get(0).getPrice(), 0);
        // CT-1 is the SKU of classic-tee, the one getRelatedProduct uses below.
        assertEquals("CT-1", model.getSearchProducts().get(0).getSku());

        SearchModel empty = (SearchModel) await(SearchSpringRequests.getSearchSpringServiceAsJsonp(
                options("callback", "", "query", "")));
        // An empty query gives empty lists, not an error; leaving query out entirely fails, as the
        // next test shows.
        assertTrue(empty.getTerms().isEmpty() && empty.getSearchProducts().isEmpty());
    }

    @Test
    public void suggestionsWithoutQueryFail() throws Exception {
        assertTrue(await(SearchSpringRequests.getSearchSpringServiceAsJsonp(options("callback", ""))) instanceof Throwable);
    }

    @Test
    public void relatedProductsShareACollectionOrTag() {
        List<String> urls = new ArrayList<>();
        // Related products of CT-1, in the server's order.
        for (RelatedProductModel m : SearchSpringRequests.getRelatedProduct("CT-1").toBlocking().first()) urls.add(m.getUrl());
        assertEquals("[http://www.shop.example/products/classic-tank, http://www.shop.example/products/harbor-hoodie, "
                + "http://www.shop.example/products/porch-flag, http://www.shop.example/products/camp-mug]", urls.toString());
        // An unknown SKU gives an empty list rather than an error.
        assertTrue(SearchSpringRequests.getRelatedProduct("NO-SKU").toBlocking().first().isEmpty());
    }

    @Test
    public void unknownSiteIsRefused() throws Exception {
        // The result is unused; the call goes through Config before its private sSettings is read
        // by reflection.
        Config.getServerUrl();
        Field field = Config.class.getDeclaredField("sSettings");
        field.setAccessible(true);
        Properties settings = (Properties) field.get(null);
        // The old site id is kept so the finally block can put it back.
        String site = settings.getProperty("searchspring.site.id");
        // sSettings is shared static state, so the change reaches the request below without any
        // setter.
        settings.setProperty("searchspring.site.id", "elsewhere");
        try {
            assertEquals(404, status(SearchSpringRequests.getRelatedProduct("CT-1")));
        } finally {
            // Restored even if the assertion fails, so later tests see the real site id.
            settings.setProperty("searchspring.site.id", site);
        }
    }
}
