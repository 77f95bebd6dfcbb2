package com.daltedex.smartinput5.action;

import android.os.Parcel;
import android.os.Parcelable;

/** One user action, sent to the keyboard's service to be recorded: name, category, label, count. */
public class ActionCollectData implements Parcelable {
    public final String action;
    public final String category;
    public final String label;
    public final int count;

    public ActionCollectData(String action, String category, String label, int count) {
        this.action = action;
        this.category = category;
        this.label = label;
        this.count = count;
    }

    private ActionCollectData(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(category);
        dest.writeString(label);
        dest.writeInt(count);
    }

    public static final Creator<ActionCollectData> CREATOR = new Creator<ActionCollectData>() {
        @Override
        public ActionCollectData createFromParcel(Parcel in) {
            return new ActionCollectData(in);
        }

        @Override
        public ActionCollectData[] newArray(int size) {
            return new ActionCollectData[size];
        }
    };
}
