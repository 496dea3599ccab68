package com.dordefen.carlife.ui.qa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One text row under an expandable header (a Q&A answer, a policy paragraph). Parcelable because
 * expandable groups hold Parcelable children.
 */
public class Artist implements Parcelable {
    private final String name;

    public Artist(String name) {
        this.name = name;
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
        dest.writeString(name);
    }

    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in.readString());
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
