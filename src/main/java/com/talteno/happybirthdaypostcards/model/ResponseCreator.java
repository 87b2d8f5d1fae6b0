/*
 * Rebuilds ServerResponse objects from a Parcel through its protected constructor and allocates
 * typed arrays; ServerResponse exposes it as CREATOR.
 */
package com.talteno.happybirthdaypostcards.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ResponseCreator implements Parcelable.Creator<ServerResponse> {
    public ServerResponse createFromParcel(Parcel source) {
        return new ServerResponse(source);
    }

    public ServerResponse[] newArray(int size) {
        return new ServerResponse[size];
    }
}
