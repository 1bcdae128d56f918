// Stand-in for FragmentMaster: only the members this app calls.
package com.fragmentmaster.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Names the page class to open and carries its extras, like an Intent does for an Activity. It is
 * Parcelable so it can ride in an Intent or in another Request.
 */
public class Request implements Parcelable {

    private String mClassName;
    private final Bundle mExtras;

    public Request() {
        mExtras = new Bundle();
    }

    public Request(Class<? extends IMasterFragment> cls) {
        this();
        setClass(cls);
    }

    private Request(Parcel in) {
        mClassName = in.readString();
        mExtras = in.readBundle(Request.class.getClassLoader());
    }

    public Request setClass(Class<? extends IMasterFragment> cls) {
        mClassName = cls.getName();
        return this;
    }

    /**
     * Name of the page class, or null when none was set.
     */
    public String getClassName() {
        return mClassName;
    }

    public Request putExtra(String name, String value) {
        mExtras.putString(name, value);
        return this;
    }

    public Request putExtra(String name, int value) {
        mExtras.putInt(name, value);
        return this;
    }

    public Request putExtra(String name, boolean value) {
        mExtras.putBoolean(name, value);
        return this;
    }

    public Request putExtra(String name, Serializable value) {
        mExtras.putSerializable(name, value);
        return this;
    }

    public Request putExtra(String name, Parcelable value) {
        mExtras.putParcelable(name, value);
        return this;
    }

    public String getStringExtra(String name) {
        return mExtras.getString(name);
    }

    public int getIntExtra(String name, int defaultValue) {
        return mExtras.getInt(name, defaultValue);
    }

    public boolean getBooleanExtra(String name, boolean defaultValue) {
        return mExtras.getBoolean(name, defaultValue);
    }

    public Serializable getSerializableExtra(String name) {
        return mExtras.getSerializable(name);
    }

    public <T extends Parcelable> T getParcelableExtra(String name) {
        return mExtras.getParcelable(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mClassName);
        dest.writeBundle(mExtras);
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
