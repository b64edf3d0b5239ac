/*
 * Carries a help-center row's id and name between screens as a Parcelable. writeToParcel writes
 * the id, then the name, and the Parcel constructor reads them back in that same order, so the two
 * must stay matched.
 */
package com.dorlarel.dorlarel.Api.Model.zendesk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One help-center row (category, section or article): its id and name, carried in a Bundle.
 */
public class ZendeskModel implements Parcelable {
    private long id;
    private String name;

    public ZendeskModel(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * CREATOR calls this when a Parcel is unpacked.
     */
    protected ZendeskModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    /**
     * Android finds this static field by name to recreate objects; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<ZendeskModel> CREATOR = new Creator<ZendeskModel>() {
        @Override
        public ZendeskModel createFromParcel(Parcel in) {
            return new ZendeskModel(in);
        }

        @Override
        public ZendeskModel[] newArray(int size) {
            return new ZendeskModel[size];
        }
    };
}
