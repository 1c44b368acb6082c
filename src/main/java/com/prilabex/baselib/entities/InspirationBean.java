/*
 * Carries a label id, its text and its icon across a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR builds instances through that
 * constructor.
 */
package com.prilabex.baselib.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An inspiration label of the script page. Parcelable: the popup hands it to its theme page in
 * the arguments ("KEY_BUNDLE_DATA").
 */
public class InspirationBean implements Parcelable {
    public int id;
    public String content;
    public String icon;

    public InspirationBean() {
    }

    /**
     * Reads id, then content, then icon, the exact order writeToParcel writes them; moving one
     * read mixes up the fields.
     */
    protected InspirationBean(Parcel in) {
        id = in.readInt();
        content = in.readString();
        icon = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<InspirationBean> CREATOR = new Creator<InspirationBean>() {
        @Override
        public InspirationBean createFromParcel(Parcel in) {
            return new InspirationBean(in);
        }

        @Override
        public InspirationBean[] newArray(int size) {
            return new InspirationBean[size];
        }
    };
}
