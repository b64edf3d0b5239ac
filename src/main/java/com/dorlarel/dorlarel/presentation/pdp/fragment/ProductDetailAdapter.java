/*
 * Lays out a product page as a fixed list of five or six rows: images, title with price, a buy-now
 * block or a flash-sale countdown, an optional also-available-as carousel, related products, then
 * description with shipping and returns. The constructor fixes which rows exist from the product's
 * tag and the active sale list, and most rows get their content once, when their holder is
 * created. Related products are requested through the presenter as the adapter is built and shown
 * once updateRelatedProduct supplies them. The share button builds a link with Branch, and this
 * adapter is the listener that receives the link and retries sharing.
 */
package com.dorlarel.dorlarel.presentation.pdp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlarel.dorlarel.Api.Model.Payload.ActiveSale;
import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.Api.Model.Product.Variant;
import com.dorlarel.dorlarel.Api.Model.Related.RelatedProductModel;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.BranchLinkUtils;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.category.carousel.AlsoAvailableAsLayout;
import com.dorlarel.dorlarel.presentation.category.carousel.RelatedProductLayout;
import com.dorlarel.dorlarel.presentation.home.flashsale.FlashSaleCountDownLayout;
import com.dorlarel.dorlarel.presentation.pdp.image.ProductImageLayout;
import com.dorlarel.dorlarel.presentation.pdp.layout.BuynowLayout;
import com.dorlarel.dorlarel.presentation.pdp.layout.ProductDetailPriceLayout;
import com.dorlarel.dorlarel.presentation.pdp.layout.WebViewLayout;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.ArrayList;
import java.util.List;

class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.BaseViewHolder>
    implements Branch.BranchLinkCreateListener {

  /**
   * Distinct row kinds; getItemViewType maps each position to one of them.
   */
  private static final int IMAGE_VIEWTYPE = 1234;
  private static final int TITLE_VIEWTYPE = 1235;
  private static final int BUYNOW_VIEWTYPE = 1236;
  private static final int AAA_CAROUSEL_VIEWTYPE = 1237;
  private static final int WEBVIEW_VIEWTYPE = 1238;
  private static final int HPFY_CAROUSEL_VIEWTYPE = 1239;
  private static final int ACTIVE_SALE_VIEWTYPE = 1254;

  private Context mContext;
  private Product mProduct;
  private ProductFragmentPresenter mPresenter;
  private List<ActiveSale> mActiveSaleList;
  private ActiveSale mActiveSale;
  private PayloadManager mPayloadManager;
  /**
   * True only when the product has a matching sale and isValidFuture holds for it; decides the row
   * kind at position 2.
   */
  private boolean isActiveSale = false;
  /**
   * An empty tag removes the also-available-as row and moves every later row up by one.
   */
  private String mAAATag = "";
  private List<RelatedProductModel> mRelatedProducts = new ArrayList<>();
  /**
   * Set once related products are stored, so getRecommendify stops asking for them again.
   */
  private boolean isRecommendifyLoaded = false;
  /**
   * Filled by onLinkCreate; while empty, sharing asks for a link first.
   */
  private String mSharingUrl = "";

  ProductDetailAdapter(Context context, Product product, ProductFragmentPresenter presenter) {
    mPresenter = presenter;
    mContext = context;
    mProduct = product;
    mPayloadManager = PayloadManager.get(context);
    mActiveSaleList = mPayloadManager.getActiveSales();
    mActiveSale = product.getActiveSaleFromList(mActiveSaleList);
    isActiveSale = mActiveSale != null && mActiveSale.isValidFuture();
    mAAATag = mProduct.getAAATag();
    getRecommendify();
  }

  void getRecommendify() {
    // Skips the request once results are stored, and also when the product has no variants, since
    // the request uses the first variant's SKU.
    if (!isRecommendifyLoaded && mProduct.getVariants().size() > 0) {
      Variant firstVariant = mProduct.getVariants().get(0);
      mPresenter.getRelatedProduct(firstVariant.getSku());
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Example: with a tag, positions 0 to 5 are images, title, buy or sale, also-available-as,
    // related, description; with no tag the carousel is gone, so related is at 3 and description
    // at 4.
    if (position == 0) {
      return IMAGE_VIEWTYPE; // product images
    } else if (position == 1) {
      return TITLE_VIEWTYPE; // title and product_detail_price_layout
    } else if (position == 2) {
      return isActiveSale ? ACTIVE_SALE_VIEWTYPE : BUYNOW_VIEWTYPE; // buy now button
    } else if (containAAA() && position == 3) {
      return AAA_CAROUSEL_VIEWTYPE; // AAA Carousel
    } else if (position == (containAAA() ? 4 : 3)) {
      return HPFY_CAROUSEL_VIEWTYPE; // Recommendify
    } else if (position >= (containAAA() ? 5 : 4)) {
      return WEBVIEW_VIEWTYPE; // Description and Policy
    }
    return super.getItemViewType(position); // normal viewholder
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    BaseViewHolder vh = null;
    Context context = viewGroup.getContext();
    switch (viewType) {
      case IMAGE_VIEWTYPE:
        ProductImageLayout productImageLayout = new ProductImageLayout(viewGroup.getContext());
        productImageLayout.loadData(mProduct.getImages());
        vh = new ImageViewHolder(productImageLayout);
        break;
      case TITLE_VIEWTYPE:
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_product_title, viewGroup, false);
        vh = new TitleViewHolder(view);
        // Title and price come from the first variant, so the product needs at least one variant
        // here or get(0) throws.
        Variant variant = mProduct.getVariants().get(0);
        String price = variant.getPrice(), comparePrice = variant.getCompareAtPrice();
        ((TitleViewHolder) vh).mTitle.setText(mProduct.getTitle().toUpperCase());
        ((TitleViewHolder) vh).mProductDetailPriceLayout.loadData(price, comparePrice);
        break;
      case BUYNOW_VIEWTYPE:
        BuynowLayout buynowLayout = new BuynowLayout(context);
        buynowLayout.setPresenter(mPresenter);
        buynowLayout.loadData(mProduct);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 15 dp bottom margin is turned into pixels for the screen density.
        layoutParams.setMargins(0, 0, 0, Utils.dpToPx(buynowLayout.getContext(), 15));
        buynowLayout.setLayoutParams(layoutParams);
        vh = new BuyNowViewHolder(buynowLayout);
        break;
      case AAA_CAROUSEL_VIEWTYPE:
        AlsoAvailableAsLayout alsoAvailableAsLayout = new AlsoAvailableAsLayout(context);
        alsoAvailableAsLayout.init(mAAATag, mProduct.getId());
        vh = new AAAViewHolder(alsoAvailableAsLayout);
        break;
      case WEBVIEW_VIEWTYPE:
        WebViewLayout webViewLayout = new WebViewLayout(context);
        String description = mProduct.getBodyHtml();
        String shippingReturns = mPayloadManager.getShippingReturns();
        webViewLayout.init(description, shippingReturns);
        vh = new WebViewViewHolder(webViewLayout);
        break;
      case HPFY_CAROUSEL_VIEWTYPE:
        RelatedProductLayout relatedProductLayout = new RelatedProductLayout(context);
        vh = new HPFYViewHolder(relatedProductLayout);
        break;
      case ACTIVE_SALE_VIEWTYPE:
        FlashSaleCountDownLayout flashSaleCountDownLayout = new FlashSaleCountDownLayout(context);
        RelativeLayout.LayoutParams saleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flashSaleCountDownLayout.setLayoutParams(saleLayoutParams);
        vh = new FlashSaleViewHolder(flashSaleCountDownLayout);
        break;
    }
    return vh;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    // Only the flash-sale and related rows change after creation, so only they are refreshed here;
    // the countdown gets the product id and the first variant's id as strings.
    if (holder instanceof FlashSaleViewHolder) {
      ((FlashSaleViewHolder) holder).mFlashSaleCountDownLayout.update(mActiveSale, "" + mProduct.getId(), "" + mProduct.getVariants().get(0).getId());
    } else if (holder instanceof HPFYViewHolder) {
      ((HPFYViewHolder) holder).mRelatedProductLayout.updateRelatedProducts(mRelatedProducts);
    }
  }

  @Override
  public int getItemCount() {
    // Must match getItemViewType: one extra row when the tag is present.
    return containAAA() ? 6 : 5;
  }

  /**
   * Not private, because its binding class assigns the annotated fields and calls the share
   * handler from the same package.
   */
  class TitleViewHolder extends BaseViewHolder {
    @BindView(R.id.single_product_title_price) ProductDetailPriceLayout mProductDetailPriceLayout;
    @BindView(R.id.single_product_title_title) TextView mTitle;
    TitleViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.single_product_title_share)
    void onShareButtonClicked() { shareProduct(); }
  }

  /**
   * Each holder below only casts its row view back to the layout type onCreateViewHolder built for
   * it.
   */
  private class WebViewViewHolder extends BaseViewHolder {
    WebViewLayout mWebViewLayout;

    WebViewViewHolder(View itemView) {
      super(itemView);
      mWebViewLayout = (WebViewLayout) itemView;
    }
  }

  private class AAAViewHolder extends BaseViewHolder {
    AlsoAvailableAsLayout mAlsoAvailableAsLayout;

    AAAViewHolder(View itemView) {
      super(itemView);
      mAlsoAvailableAsLayout = (AlsoAvailableAsLayout) itemView;
    }
  }

  private class HPFYViewHolder extends BaseViewHolder {
    RelatedProductLayout mRelatedProductLayout;

    HPFYViewHolder(View itemView) {
      super(itemView);
      mRelatedProductLayout = (RelatedProductLayout) itemView;
    }
  }

  private class ImageViewHolder extends BaseViewHolder {
    ProductImageLayout mProductImageLayout;

    ImageViewHolder(View itemView) {
      super(itemView);
      mProductImageLayout = (ProductImageLayout) itemView;
    }
  }

  private class BuyNowViewHolder extends BaseViewHolder {
    BuynowLayout mBuynowLayout;

    BuyNowViewHolder(View itemView) {
      super(itemView);
      mBuynowLayout = (BuynowLayout) itemView;
    }
  }

  private class FlashSaleViewHolder extends BaseViewHolder {

    FlashSaleCountDownLayout mFlashSaleCountDownLayout;

    FlashSaleViewHolder(View itemView) {
      super(itemView);
      mFlashSaleCountDownLayout = (FlashSaleCountDownLayout) itemView;
    }
  }

  class BaseViewHolder extends RecyclerView.ViewHolder {

    BaseViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Only changes what getItemViewType reports for position 2 from now on; it does not notify the
   * adapter, so a row already on screen is not rebuilt by this call.
   */
  void updateActiveSale(boolean isActiveSale) {
    this.isActiveSale = isActiveSale;
  }

  @Override
  public void onViewDetachedFromWindow(BaseViewHolder holder) {
    // Tells the presenter whether the buy-now row is in the window: false when it leaves, true
    // when it comes back in the method below.
    if (holder instanceof BuyNowViewHolder) {
      mPresenter.updateBuyNowView(false, mProduct);
    }
    super.onViewDetachedFromWindow(holder);
  }

  @Override
  public void onViewAttachedToWindow(BaseViewHolder holder) {
    if (holder instanceof BuyNowViewHolder) {
      mPresenter.updateBuyNowView(true, mProduct);
    }
    super.onViewAttachedToWindow(holder);
  }

  private boolean containAAA() {
    return !mAAATag.isEmpty();
  }

  /**
   * Index 4 or 3 is the related row's position from getItemViewType; only that row is rebound with
   * the new list.
   */
  void updateRelatedProduct(List<RelatedProductModel> relatedProducts) {
    isRecommendifyLoaded = true;
    mRelatedProducts = relatedProducts;
    notifyItemChanged(containAAA() ? 4 : 3); // notify Recommendify
  }

  @Override
  public void onLinkCreate(String url, BranchError error) {
    // Keeps the link only on success, then calls shareProduct either way: a stored link is shared
    // at once, and a failure counts as another try.
    if (error == null) {
      mSharingUrl = url;
    }
    shareProduct();
  }

  /**
   * Counts link requests made for the current share; 0 means none has been made yet.
   */
  private int attempt;

  private void initSharingUrl() {
    BranchLinkUtils.generateProductUrl(mContext, mProduct, this);
  }

  private void shareProduct() {
    // Once a link is stored it is reused for all later shares, without asking Branch again.
    if (mSharingUrl != null && !mSharingUrl.isEmpty()) {
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.putExtra(Intent.EXTRA_TEXT, mSharingUrl);
      sendIntent.setType("text/plain");
      mContext.startActivity(sendIntent);
    } else {
      // try to create the url, then retry up to 3 more times
      if (attempt == 0) {
        // Trace with every request failing: the first tap makes request 1 with attempt 1; each
        // failed callback makes a delayed request, at attempts 2, 3 and 4; the fourth failure
        // finds attempt 4, shows the toast and resets, so four requests are made in all.
        attempt++;
        initSharingUrl();
      } else if (attempt > 0 && attempt <= 3) {
        attempt++;
        // delay half a second to generate url again
        Handler handler = new Handler();
        // The Handler posts to the looper of the thread that called shareProduct, and the new
        // request starts 500 ms later.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            initSharingUrl();
          }
        }, 500);
      } else {
        ((BaseActivity) mContext).makeToastShort("Please try again later.");
        // Resetting lets the next tap start a new round of four requests.
        attempt = 0;
      }
    }
  }
}
