/*
 * Holds a title, url and rcType and implements Parcelable so it can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must use the same order (title, url, rcType), because
 * values are read back by position. CREATOR rebuilds instances through that constructor.
 */
package com.pelrolio.robot.models.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebviewEntity implements Parcelable {
    public String title;
    public String url;
    public String rcType;

    /**
     * Leaves title null; writeString accepts null, so parceling still works.
     */
    public WebviewEntity(String url, String rcType) {
        this.url = url;
        this.rcType = rcType;
    }
    public WebviewEntity(String url) {
        this.url = url;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.rcType);
    }

    protected WebviewEntity(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.rcType = in.readString();
    }

    public static final Creator<WebviewEntity> CREATOR = new Creator<WebviewEntity>() {
        @Override
        public WebviewEntity createFromParcel(Parcel source) {
            return new WebviewEntity(source);
        }

        @Override
        public WebviewEntity[] newArray(int size) {
            return new WebviewEntity[size];
        }
    };
}
