/*
 * Moves a local media item between screens as a Parcelable. writeToParcel writes eight fields and
 * the Parcel constructor reads them back in the same order, and CREATOR builds instances through
 * that constructor. Only restoreFilePath has accessors; the other fields are set directly.
 */
package com.prilabex.baselib.entities;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture or video of the device's media store as the pickers list it, handed between pages as
 * a Parcelable (KEY_BUNDLE_DATA). restoreFilePath is the cropped/restored copy made for it, if any.
 */
public class LocalPictureVideoResult implements Parcelable {
    public int pId;
    public String fileName;
    public String filePath;
    public long size;
    public String date;
    public Uri uri;
    public boolean isNotAddBlackStroke;
    public String restoreFilePath;

    public LocalPictureVideoResult() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must be added
     * at the same position in both methods.
     */
    protected LocalPictureVideoResult(Parcel in) {
        pId = in.readInt();
        fileName = in.readString();
        filePath = in.readString();
        size = in.readLong();
        date = in.readString();
        // The Uri is read with the Uri class loader and comes back null if it was written as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
        // A Parcel has no boolean reader here, so the flag travels as a byte: any value other than
        // 0 reads as true.
        isNotAddBlackStroke = in.readByte() != 0;
        restoreFilePath = in.readString();
    }

    public static final Creator<LocalPictureVideoResult> CREATOR = new Creator<LocalPictureVideoResult>() {
        @Override
        public LocalPictureVideoResult createFromParcel(Parcel in) {
            return new LocalPictureVideoResult(in);
        }

        @Override
        public LocalPictureVideoResult[] newArray(int size) {
            return new LocalPictureVideoResult[size];
        }
    };

    public String getRestoreFilePath() {
        return restoreFilePath;
    }

    public void setRestoreFilePath(String restoreFilePath) {
        this.restoreFilePath = restoreFilePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pId);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(size);
        dest.writeString(date);
        dest.writeParcelable(uri, flags);
        // Written as 1 or 0 to match the byte the constructor reads back.
        dest.writeByte((byte) (isNotAddBlackStroke ? 1 : 0));
        dest.writeString(restoreFilePath);
    }
}
