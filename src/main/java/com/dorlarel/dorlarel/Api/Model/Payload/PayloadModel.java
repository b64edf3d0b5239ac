/*
 * Top-level app configuration parsed by Gson: colors, home layout sections, taxonomy, countries, a
 * flash sale, splash and login image marquees, behaviors and several strings. As a Parcelable it
 * writes and reads a subset of these fields in a fixed order, so the Parcel constructor and
 * writeToParcel must stay in step. getNoImageUrl never returns null, and getBrandPosition finds
 * where the brands entry sits in the taxonomy list.
 */
package com.dorlarel.dorlarel.Api.Model.Payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PayloadModel implements Parcelable{

    @Expose
    private List<Color> colors = new ArrayList<Color>();
    @Expose
    @SerializedName("home_layout")
    private List<HomeLayout> homeLayout = new ArrayList<HomeLayout>();
    @Expose
    private List<Taxonomy> taxonomy = new ArrayList<>();
    @Expose
    @SerializedName("Shipping & Returns")
    private String ShippingReturns;
    @Expose
    @SerializedName("countries")
    private List<Country> countries = new ArrayList<>();
    @Expose
    @SerializedName("flash_sale")
    private FlashSale flashSale;
    @Expose
    @SerializedName("splash_marquee")
    private List<ImageMarquee> mSplashMarquee = new ArrayList<>();
    @Expose
    @SerializedName("login_marquee")
    private List<ImageMarquee> mLoginMarquee = new ArrayList<>();
    @Expose
    @SerializedName("behaviors")
    private List<Behavior> mBehaviors = new ArrayList<>();
    @Expose
    @SerializedName("flash_message")
    private String mFlashMessage;
    @Expose
    @SerializedName("image_placeholder_image_url")
    private String mNoImageUrl;

    public PayloadModel() {
    }

    /**
     * Reads in the same order that writeToParcel writes: colors, homeLayout, taxonomy, login
     * marquee, splash marquee, shipping text, flash sale, placeholder URL. countries, behaviors
     * and the flash message are not parceled. After a round trip, countries and mBehaviors are the
     * empty lists from their initializers and mFlashMessage is null.
     */
    protected PayloadModel(Parcel in) {
        colors = in.createTypedArrayList(Color.CREATOR);
        homeLayout = in.createTypedArrayList(HomeLayout.CREATOR);
        taxonomy = in.createTypedArrayList(Taxonomy.CREATOR);
        mLoginMarquee = in.createTypedArrayList(ImageMarquee.CREATOR);
        mSplashMarquee = in.createTypedArrayList(ImageMarquee.CREATOR);
        ShippingReturns = in.readString();
        // The FlashSale class loader lets the parcel load the concrete Parcelable class whose name
        // writeParcelable recorded.
        flashSale = in.readParcelable(FlashSale.class.getClassLoader());
        mNoImageUrl = in.readString();
    }

    public String getFlashMessage() {
        return mFlashMessage;
    }

    public void setFlashMessage(String flashMessage) {
        mFlashMessage = flashMessage;
    }

    public List<Behavior> getBehaviors() {
        return mBehaviors;
    }

    public void setBehaviors(List<Behavior> behaviors) {
        mBehaviors = behaviors;
    }

    public List<ImageMarquee> getLoginMarquee() {
        return mLoginMarquee;
    }

    public void setLoginMarquee(List<ImageMarquee> loginMarquee) {
        this.mLoginMarquee = loginMarquee;
    }

    public List<ImageMarquee> getSplashMarquee() {
        return mSplashMarquee;
    }

    public void setSplashMarquee(List<ImageMarquee> splashMarquee) {
        this.mSplashMarquee = splashMarquee;
    }

    /**
     * 
     * @return
     *     The colors
     */
    public List<Color> getColors() {
        return colors;
    }

    /**
     * 
     * @param colors
     *     The colors
     */
    public void setColors(List<Color> colors) {
        this.colors = colors;
    }

    /**
     * 
     * @return
     *     The homeLayout
     */
    public List<HomeLayout> getHomeLayout() {
        return homeLayout;
    }

    /**
     * 
     * @param homeLayout
     *     The home_layout
     */
    public void setHomeLayout(List<HomeLayout> homeLayout) {
        this.homeLayout = homeLayout;
    }

    public List<Taxonomy> getTaxonomy() {
        return taxonomy;
    }

    public void setTaxonomy(List<Taxonomy> taxonomy) {
        this.taxonomy = taxonomy;
    }

    public String getShippingReturns() {
        return ShippingReturns;
    }

    public void setShippingReturns(String ShippingReturns) {
        this.ShippingReturns = ShippingReturns;
    }

    public FlashSale getFlashSale() {
        return flashSale;
    }

    public void setFlashSale(FlashSale flashSale) {
        this.flashSale = flashSale;
    }

    public String getNoImageUrl() {
        // Falls back to an empty string, so callers can use the value without a null check.
        return mNoImageUrl != null ? mNoImageUrl : "";
    }

    public void setNoImageUrl(String noImageUrl) {
        this.mNoImageUrl = noImageUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(colors);
        dest.writeTypedList(homeLayout);
        dest.writeTypedList(taxonomy);
        dest.writeTypedList(mLoginMarquee);
        dest.writeTypedList(mSplashMarquee);
        dest.writeString(ShippingReturns);
        // writeParcelable stores the class name ahead of the object, and readParcelable uses it to
        // rebuild the object. A null flashSale is written as null and read back as null.
        dest.writeParcelable(flashSale, flags);
        dest.writeString(mNoImageUrl);
    }

    public static final Parcelable.Creator<PayloadModel> CREATOR = new Parcelable.Creator<PayloadModel>() {
        @Override
        public PayloadModel createFromParcel(Parcel in) {
            return new PayloadModel(in);
        }

        @Override
        public PayloadModel[] newArray(int size) {
            return new PayloadModel[size];
        }
    };

    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    /**
     * Returns the index of the first non-null taxonomy entry whose title equals brands ignoring
     * case, or the list size when none matches. For example, titles Shirts, a null entry, BRANDS
     * give 2, while Shirts, Hats, Shoes give 3, which is the size.
     */
    public int getBrandPosition() {
        Taxonomy tax;
        int size = taxonomy.size();
        for (int i = 0; i < size; i++) {
            tax = taxonomy.get(i);
            if (tax != null) {
                if (tax.getTitle() != null && tax.getTitle().equalsIgnoreCase("brands")) {
                    return i;
                }
            }
        }
        return size;
    }
}
