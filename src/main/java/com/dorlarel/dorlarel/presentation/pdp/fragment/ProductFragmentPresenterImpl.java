/*
 * Presenter for the product detail view that runs each network request on the io scheduler and
 * delivers it on the Android main thread. Every request is tracked in one CompositeSubscription,
 * so releaseSubscription can cancel all of them. Results go back through getView(), which is
 * checked for null first, so a callback after the view is gone is skipped. updateBuyNowView and
 * onItemAddedToCart only forward their arguments to the view.
 */
package com.dorlarel.dorlarel.presentation.pdp.fragment;

import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.Api.Model.Product.ProductModel;
import com.dorlarel.dorlarel.Api.Model.Related.RelatedProductModel;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.dorlarel.dorlarel.Api.Network.ChiveryRequests;
import com.dorlarel.dorlarel.Api.Network.SearchSpringRequests;
import com.dorlarel.dorlarel.presentation.base.BasePresenterImpl;
import com.dorlarel.dorlarel.presentation.base.BaseView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProductFragmentPresenterImpl extends BasePresenterImpl implements
        ProductFragmentPresenter {


    /**
     * Holds every request subscription. Once it is unsubscribed, RxJava cancels any subscription
     * added to it afterwards, so requests made after release never deliver.
     */
    private CompositeSubscription mSubscriptions;


    public ProductFragmentPresenterImpl(BaseView view) {
        super(view);
        mSubscriptions = new CompositeSubscription();

    }

    @Override
    protected ProductFragmentView getView() {
        return (ProductFragmentView) super.getView();
    }

    @Override
    public void releaseSubscription() {
        super.releaseSubscription();
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }

    @Override
    public void getRelatedProduct(String productSku) {
        // Loads related products by SKU. The subscription is made on Schedulers.io() and results
        // are observed on the main thread, since the view updates its RecyclerView with them.
        mSubscriptions.add(SearchSpringRequests.getRelatedProduct(productSku)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<ArrayList<RelatedProductModel>>() {
                            @Override
                            public void onCompleted() {

                            }

                            // Errors are swallowed: the view receives neither data nor an error
                            // for this request.
                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(ArrayList<RelatedProductModel> relatedProducts) {
                                if (getView() != null) {
                                    getView().onRelatedProductsAvailable(relatedProducts);
                                }

                            }
                        }));

    }

    @Override
    public void getProductByHandle(String productHandle) {
        // Unlike related products, a failure here is passed to the view through sendErrorToView,
        // so the page can react to a product that fails to load.
        mSubscriptions.add(ChiveryRequests.getProductObservableByHandle(productHandle)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<ProductModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                sendErrorToView(e);

                            }

                            @Override
                            public void onNext(ProductModel response) {
                                if (getView() != null) {
                                    getView().onProductAvailable(response);
                                }

                            }
                        }));

    }


    @Override
    public void updateBuyNowView(boolean isOpen, Product product) {
        if (getView() != null) {
            getView().updateBuyNowView(isOpen, product);
        }
    }

    @Override
    public void onItemAddedToCart(CartItemModel cartItemModel) {
        if (getView() != null) {
            getView().onItemAddedToCart(cartItemModel);
        }
    }
}
