/*
 * Holds one home-screen section parsed by Gson from JSON: type, title, handle, category data,
 * marquees, child entries and images. It can be passed between Android components as a Parcelable.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor. categoryName and the search results are not written
 * to the parcel, so a rebuilt instance has categoryName empty and mSearchSpringResults null.
 */
package com.dorlarel.dorlarel.Api.Model.Payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeLayout implements Parcelable{
    @Expose
    private String type;
    @Expose
    private String title;
    @Expose
    private String handle;
    @Expose
    @SerializedName("category_data")
    private String categoryData;
    @Expose
    private List<Marquee> marquees = new ArrayList<Marquee>();
    /**
     * Starts as an empty string. This default also holds after unparceling, because the Parcel
     * constructor does not read this field.
     */
    @Expose
    @SerializedName("category_name")
    private String categoryName = "";
    @Expose
    @SerializedName("category_image")
    private String categoryImage;
    @Expose
    private String image;
    @Expose
    @SerializedName("children")
    private List<Child> children = new ArrayList<Child>();
    /**
     * Not exposed to Gson and not parceled; it is assigned only through setSearchSpringResults.
     */
    private List<Result> mSearchSpringResults;


    public HomeLayout() {
    }

    /**
     * The read order must match writeToParcel field for field: type, title, handle, categoryData,
     * marquees, children, categoryImage, image. A change on one side must be mirrored on the
     * other, or later fields are read from the wrong bytes.
     */
    protected HomeLayout(Parcel in) {
        type = in.readString();
        title = in.readString();
        handle = in.readString();
        categoryData = in.readString();
        marquees = in.createTypedArrayList(Marquee.CREATOR);
        children = in.createTypedArrayList(Child.CREATOR);
        categoryImage = in.readString();
        image = in.readString();
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @return
     *     The handle
     */
    public String getHandle() {
        return handle;
    }

    /**
     * 
     * @param handle
     *     The handle
     */
    public void setHandle(String handle) {
        this.handle = handle;
    }

    /**
     * 
     * @return
     *     The categoryData
     */
    public String getCategoryData() {
        return categoryData;
    }

    /**
     * 
     * @param categoryData
     *     The category_data
     */
    public void setCategoryData(String categoryData) {
        this.categoryData = categoryData;
    }

    /**
     * 
     * @return
     *     The marquees
     */
    public List<Marquee> getMarquees() {
        return marquees;
    }

    /**
     * @return
     * Marquees sorted according to their position field
     */
    public List<Marquee> getSortedMarquees() {
        // Sorts the backing list in place by ascending position, so getMarquees sees the new order
        // too. Every marquee needs a non-null position for compareTo to run, and equal positions
        // keep their relative order because Collections.sort is stable.
        Collections.sort(marquees, new Comparator<Marquee>() {
            @Override
            public int compare(Marquee lhs, Marquee rhs) {
                return lhs.getPosition().compareTo(rhs.getPosition());
            }
        });
        return marquees;
    }

    /**
     * 
     * @param marquees
     *     The marquees
     */
    public void setMarquees(List<Marquee> marquees) {
        this.marquees = marquees;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setChildren(List<Child> children) {
        this.children = children;
    }

    public List<Child> getChildren() {
        return children;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<Result> getSearchSpringResults() {
        return mSearchSpringResults;
    }

    public void setSearchSpringResults(List<Result> searchSpringResults) {
        mSearchSpringResults = searchSpringResults;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(handle);
        dest.writeString(categoryData);
        // writeTypedList writes each element through its own writeToParcel. The read side matches
        // it with createTypedArrayList and the element's CREATOR.
        dest.writeTypedList(marquees);
        dest.writeTypedList(children);
        dest.writeString(categoryImage);
        dest.writeString(image);

    }

    public static final Parcelable.Creator<HomeLayout> CREATOR = new Parcelable.Creator<HomeLayout>() {
        @Override
        public HomeLayout createFromParcel(Parcel in) {
            return new HomeLayout(in);
        }

        @Override
        public HomeLayout[] newArray(int size) {
            return new HomeLayout[size];
        }
    };
}
