/*
 * Builds a Branch share link for a product. A universal object carrying the product id, title,
 * image and handle path is sent to the Branch SDK together with link properties that tag the
 * share, and the SDK reports the short URL through the caller's listener.
 */
package com.dorlarel.dorlarel.Utils;

import android.content.Context;

import com.dorlarel.dorlarel.Api.Model.Product.Product;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

public class BranchLinkUtils {

    private BranchLinkUtils() {
    }

    public static void generateProductUrl(Context context, Product product, Branch.BranchLinkCreateListener listener) {
        // A null product returns at once, so the listener is never called in that case.
        if(product != null) {
            BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                    .setCanonicalIdentifier("product/" + product.getId())
                    .setTitle(product.getTitle())
                    .setContentImageUrl((product.getImage() !=null) ? product.getImage().getSrc() : "")
                    .addContentMetadata("handle", "/products/" + product.getHandle());

            LinkProperties linkProperties = new LinkProperties()
                    .setChannel("shopify")
                    .setFeature("share");

            branchUniversalObject.generateShortUrl(context, linkProperties, listener);
        }
    }

}
