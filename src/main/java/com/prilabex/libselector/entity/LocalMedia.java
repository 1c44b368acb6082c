package com.prilabex.libselector.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video picked in the media selector: its MediaStore id, its content URI (path), its
 * mime type and, for a video, its duration in milliseconds. A list of these comes back under
 * "extra_result_media".
 */
public class LocalMedia implements Parcelable {
    public long id;
    public String path;
    public String mimeType;
    public long duration;

    public LocalMedia() {
    }

    protected LocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        mimeType = in.readString();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
