/*
 * Wraps either a remote Tenor Result or a local GifResource under the single Result type,
 * serialized under the keys gif and local_gif. Whichever field is non-null decides the kind,
 * though the setters allow both to be set at once. Equality and hashing identify a remote GIF by
 * its tiny-GIF URL rather than by the whole Result.
 */
package com.daltedex.smartinput5.ui.assist.gif;

import android.text.TextUtils;

import com.daltedex.touchpal.ai.gif.GifResource;
import com.google.gson.annotations.SerializedName;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.util.AbstractGifUtils;

import java.util.Arrays;

public class GifWrapper extends Result {
    @SerializedName("gif")
    private Result result;

    @SerializedName("local_gif")
    private GifResource gifResource;

    public GifWrapper(Result result) {
        this.result = result;
    }

    public GifWrapper(GifResource gifResource) {
        this.gifResource = gifResource;
    }

    public GifWrapper() {
    }

    public Result getResult() {
        return this.result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public GifResource getGifResource() {
        return this.gifResource;
    }

    public void setGifResource(GifResource gifResource) {
        this.gifResource = gifResource;
    }

    public boolean isTenorGif() {
        return this.result != null;
    }

    public boolean isAiGif() {
        return this.gifResource != null;
    }

    /**
     * Hashes the tiny URL together with the resource, so equal wrappers that each hold only one
     * kind get matching hashes.
     */
    public int hashCode() {
        String tinyGifUrl;
        if(this.result == null) {
            tinyGifUrl = null;
        } else {
            tinyGifUrl = AbstractGifUtils.getTinyGifUrl(this.result);
        }

        return Arrays.hashCode(new Object[]{tinyGifUrl, this.gifResource});
    }

    /**
     * The local check runs first, so two wrappers that each hold both kinds are compared by
     * resource alone; a remote-only wrapper never equals a local-only one, and null or other types
     * give false.
     */
    public boolean equals(Object other) {
        boolean same = false;
        if(this == other) {
            same = true;
        } else if(other instanceof com.daltedex.smartinput5.ui.assist.gif.GifWrapper) {
            com.daltedex.smartinput5.ui.assist.gif.GifWrapper wrapper = (com.daltedex.smartinput5.ui.assist.gif.GifWrapper)other;
            if(wrapper.isAiGif() && this.isAiGif()) {
                return wrapper.getGifResource().equals(this.gifResource);
            }

            if (wrapper.isTenorGif() && this.isTenorGif()) {
                Result otherResult = wrapper.getResult();
                // TextUtils.equals counts two null URLs as equal.
                return TextUtils.equals(AbstractGifUtils.getTinyGifUrl(this.result),
                        AbstractGifUtils.getTinyGifUrl(otherResult));
            }
        }
        return same;
    }
}
