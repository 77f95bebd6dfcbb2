/*
 * Ties a Pack to a user's collection through the entry's own id and its position; in JSON the pack
 * sits under "sticker_pack". It can be parcelled, and its validity and cleanup are those of the
 * wrapped pack.
 */
package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenravio.library.api.util.Cleanable;
import com.fenravio.library.api.util.ChannelHelper;
import com.fenravio.library.api.util.Validatable;
import com.google.gson.annotations.SerializedName;

public class UserPack implements Parcelable, Cleanable, Validatable {

    public static final Creator<UserPack> CREATOR = new Creator<UserPack>() {
        @Override
        public UserPack createFromParcel(Parcel in) {
            return new UserPack(in);
        }

        @Override
        public UserPack[] newArray(int size) {
            return new UserPack[size];
        }
    };

    public int id;
    public int position;

    @SerializedName("sticker_pack")
    public Pack pack;

    UserPack() {}

    /**
     * Reads id, position and pack in the same order that writeToParcel writes them; reordering
     * either side breaks unparcelling.
     */
    protected UserPack(Parcel in) {
        id = in.readInt();
        position = in.readInt();
        pack = (Pack) in.readValue(Pack.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(position);
        dest.writeValue(pack);
    }

    @Override
    public boolean isValid() {
        // The whole check is ChannelHelper.isValid on the wrapped pack.
        return ChannelHelper.isValid(pack);
    }

    @Override
    public void cleanup() {
        // Cleanup is passed on to the wrapped pack.
        pack.cleanup();
    }

    @Override
    public String toString() {
        return "UserPack" + "(" + "id=" + id + ',' + "position" + '=' + position + ",pack=" + pack + ")";
    }
}
