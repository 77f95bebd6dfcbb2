/*
 * Represents one sticker: a numeric id, an Asset that describes its sizes and features, a kind
 * string, a provider and tags. Feature queries and bestSize are passed to the asset, and URLs and
 * tags come from a UrlBuilder made from the id and asset. Equality and hash depend on the id
 * alone.
 */
package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fenravio.library.StickerSize;
import com.fenravio.library.api.util.ChannelHelper;
import com.fenravio.library.api.util.Validatable;

import java.util.List;

public class Sticker implements Parcelable, Validatable {

    /**
     * Placeholder sticker with id 0 and Asset.NONE, whose urlBuilder returns UrlBuilder.NONE,
     * which builds Uri.EMPTY.
     */
    public static Sticker NONE = new Sticker(0, Asset.NONE, Kind.sticker) {
        @Override
        public UrlBuilder urlBuilder() {
            return UrlBuilder.NONE;
        }
    };

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    public int id;
    Asset asset;
    String provider;
    List<String> tags;
    String kind;

    Sticker() {}

    public Sticker(int id, Asset asset, String kind){
        this.id = id;
        this.asset = asset;
        this.kind = kind;
    }
    
    public Sticker(int id, Asset asset, Kind kind){
        this(id, asset, kind.toString());
    }

    protected Sticker(Parcel in) {
        // Reads id, asset and kind in the order writeToParcel writes them; reordering either side
        // breaks unparcelling.
        this(in.readInt(), (Asset) in.readValue(Asset.class.getClassLoader()), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeValue(asset);
        dest.writeString(kind);
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    public String getImageUrl(StickerSize size) {
        return getImageUrl(size.getSizeValue());
    }

    @Deprecated
    public String getImageUrl(int size) {
        // The size is matched by asset.bestSize, and the URL is built against the LibraryContext
        // base URI and locale.
        return urlBuilder().size(size).build().toString();
    }
    
    public AssetSize bestSize(int width, int height) {
        return asset.bestSize(width, height);
    }

    public boolean supportsWhiteBackground() {
        return asset.supportsWhiteBackground();
    }
    
    public boolean supportsVideo() {
        return asset.supportsVideo();
    }

    public boolean supportsTransparency() {
        return asset.supportsTransparency();
    }

    public UrlBuilder urlBuilder() {
        return new UrlBuilder(this);
    }
    
    @Deprecated
    public String getTag(StickerSize stickerSize) {
        if(kind() != Kind.sticker) {
            throw new RuntimeException("This method is only valid for stickers");
        }
        return String.format("[s:%s]", getImageUrl(stickerSize).replaceAll("https?://[^/]+/", ""));
    }

    /**
     * Returns null when the stored kind string is null or matches no Kind constant, since the
     * exception from valueOf is swallowed.
     */
    public Kind kind() {
        Kind result = null;
        try {
            result = Kind.valueOf(kind);
        }
        catch(Exception ignore) {}
        return result;
    }

    public String provider() {
        return provider;
    }

    @Override
    public boolean isValid() {
        // A sticker whose kind is unknown is invalid even when its asset passes the check.
        return ChannelHelper.isValid(asset) && kind() != null;
    }

    @Keep
    public List<String> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        return "Sticker(id=" + id + ", asset=" + asset + ", kind=" + kind + ", provider=" + provider + ")";
    }

    /**
     * Two stickers are equal when they have the same runtime class and the same id; asset, kind
     * and provider are ignored, which matches hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        }
        if(obj == null || !obj.getClass().equals(getClass())) {
            return false;
        }
        Sticker other = (Sticker) obj;
        if(other.id != id) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        return id;
    }
}
