/*
 * Holds a user's list of UserPack entries, read from JSON key "user_sticker_packs", with lookup,
 * membership test and removal. Lookups match on the id of the inner Pack, while removal matches on
 * the UserPack's own id. A null list survives parcelling.
 */
package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenravio.library.api.util.Cleanable;
import com.fenravio.library.api.util.ChannelHelper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserStickerPacks implements Parcelable, Cleanable {

    public static final Creator<UserStickerPacks> CREATOR = new Creator<UserStickerPacks>() {
        @Override
        public UserStickerPacks createFromParcel(Parcel in) {
            return new UserStickerPacks(in);
        }

        @Override
        public UserStickerPacks[] newArray(int size) {
            return new UserStickerPacks[size];
        }
    };
    @SerializedName("user_sticker_packs")
    public List<UserPack> userPacks = new ArrayList<UserPack>();

    protected UserStickerPacks(Parcel in) {
        // A leading marker byte records whether the list was null: 0x01 means a list follows, and
        // any other value restores null.
        if (in.readByte() == 0x01) {
            userPacks = new ArrayList<UserPack>();
            in.readList(userPacks, UserPack.class.getClassLoader());
        } else {
            userPacks = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (userPacks == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(userPacks);
        }
    }

    public boolean contain(Pack pack) {
        return contain(pack.id);
    }

    /**
     * Linear scan that returns true at the first entry whose pack id equals packId; an empty list
     * gives false.
     */
    public boolean contain(int packId) {

        for (UserPack currPack : this.userPacks) {
            if (currPack.pack.id == packId) {
                return true;
            }
        }

        return false;
    }

    public UserPack getUserPack(Pack pack) {
        return getUserPack(pack.id);
    }

    /**
     * Returns the first entry whose inner pack id matches, or null when none does.
     */
    public UserPack getUserPack(int packId) {

        for (UserPack currPack : this.userPacks) {
            if (currPack.pack.id == packId) {
                return currPack;
            }
        }

        return null;
    }

    /**
     * Removes only the first entry whose UserPack id equals the argument's and reports whether one
     * was removed; the argument need not be the same object.
     */
    public boolean removeUserPack(UserPack pack) {

        for (int i = 0; i < this.userPacks.size(); i++) {
            if (this.userPacks.get(i).id == pack.id) {
                userPacks.remove(i);
                return true;
            }
        }

        return false;
    }

    @Override
    public void cleanup() {
        // Replaces the list with whatever ChannelHelper.cleanup returns for it.
        this.userPacks = ChannelHelper.cleanup(this.userPacks);
    }

    @Override
    public String toString() {
        return "UserStickerPacks(" + userPacks + ")";
    }
}
