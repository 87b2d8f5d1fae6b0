/*
 * Holds a server reply that Gson maps from the JSON keys success, photo, notIn and packagename,
 * and that can travel in a Parcel.
 */
package com.talteno.happybirthdaypostcards.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServerResponse implements Parcelable {
    public static final Creator<ServerResponse> CREATOR = new ResponseCreator();
    @SerializedName("success")
    private boolean success;
    @SerializedName("photo")
    private String photo;
    @SerializedName("notIn")
    private int notIn;
    @SerializedName("packagename")
    private String packageName;

    public ServerResponse() {
    }

    public int getNotIn() {
        return notIn;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPhoto() {
        return photo;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order; success goes out as a single byte, 1 or 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeString(this.photo);
        dest.writeInt(this.notIn);
        dest.writeString(this.packageName);
    }

    protected ServerResponse(Parcel in) {
        // Any nonzero byte reads back as true.
        this.success = in.readByte() != (byte) 0;
        this.photo = in.readString();
        this.notIn = in.readInt();
        this.packageName = in.readString();
    }
}
