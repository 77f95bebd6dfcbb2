/*
 * Assembles the URL path and the tag for one sticker from its id and Asset. Each setter accepts a
 * value only the first time, and only when the asset supports it, so a later call cannot overwrite
 * an earlier choice. build puts the LibraryContext base URI before the path, and buildTag wraps
 * the same path in "[s:...]".
 */
package com.fenravio.library.api.model;

import android.net.Uri;
import android.support.annotation.VisibleForTesting;

import com.fenravio.library.LibraryContext;

import java.util.Locale;

public class UrlBuilder {

    /**
     * Placeholder for stickers without an asset; its build returns Uri.EMPTY whatever was set.
     */
    public static UrlBuilder NONE = new UrlBuilder(0, Asset.NONE) {
        @Override
        Uri build(Uri base, Locale locale) {
            return Uri.EMPTY;
        }
    };
    private final Asset asset;
    private final int stickerId;
    protected String locale;
    protected AssetSize size;
    protected String mod;
    protected AssetType type;

    public UrlBuilder(Sticker sticker) {
        this(sticker.id, sticker.asset);
    }

    public UrlBuilder(int stickerId, Asset asset) {
        this.stickerId = stickerId;
        this.asset = asset;
    }

    public UrlBuilder size(int width, int height) {
        return size(asset.bestSize(width, height));
    }

    @Deprecated
    public UrlBuilder size(int size) {
        return size(asset.bestSize(size));
    }

    public UrlBuilder size(AssetSize size) {
        if (this.size == null && asset.supportsSize(size)) {
            this.size = size;
        }
        return this;
    }

    public UrlBuilder whiteBackground() {
        if (this.mod == null && asset.supportsWhiteBackground()) {
            this.mod = "wb";
        }
        return this;
    }

    public UrlBuilder locale(String locale) {
        if (this.locale == null && asset.supportsLocale(locale)) {
            this.locale = locale;
        }
        return this;
    }

    public UrlBuilder locale(Locale locale) {
        return locale(asset.supportedLocaleAsString(locale));
    }

    public UrlBuilder type(AssetType type) {
        if (this.type == null && asset.supportsType(type)) {
            this.type = type;
        }
        return this;
    }

    /**
     * When no size was accepted, the asset's biggest size is used.
     */
    public AssetSize size() {
        return size != null ? size : asset.biggestSize();
    }

    public String mod() {
        return mod;
    }

    public String locale() {
        return locale;
    }

    public AssetType type() {
        return type;
    }

    public Uri build() {
        return build(LibraryContext.getInstance().getBaseUri(), LibraryContext.getInstance().getLocale());
    }


    @VisibleForTesting
    Uri build(Uri base, Locale fallbackLocale) {

        // GIF and PNG add no extension to the path; any other type that was set appends its server
        // extension.
        boolean hasExtension = this.type != null && !this.type.equals(AssetType.IMAGE_GIF) && !this.type.equals(AssetType.IMAGE_PNG);
        Uri.Builder uriBuilder = base.buildUpon();
        uriBuilder.path(buildUrlPath(fallbackLocale, hasExtension));
        return uriBuilder.build();
    }

    public String buildTag() {
        // Tags carry an extension only for video types.
        boolean videoType = type != null && type.isVideo();
        return "[s:" + buildUrlPath(LibraryContext.getInstance().getLocale(), videoType) + "]";
    }

    /**
     * The path is the size path, an optional modifier, the id in base 36, an optional locale and
     * an optional extension; id 100 with mod "wb" and locale "en" gives "<size>/wb/2s-en".
     */
    private String buildUrlPath(Locale fallbackLocale, boolean hasExtension) {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(size().urlPath());

        // The white-background modifier is left out for video types.
        if(mod != null && (type == null || !type.isVideo())) {
            pathBuilder.append("/").append(mod);
        }
        pathBuilder.append("/").append(Integer.toString(stickerId, 36));

        // The fallback locale is stored in the locale field, so a later locale(...) call on this
        // builder is ignored.
        if(locale == null && fallbackLocale != null) {
            locale = asset.supportedLocaleAsString(fallbackLocale);
        }
        if(locale != null) {
            pathBuilder.append('-').append(locale);
        }
        if(type != null && hasExtension) {
            pathBuilder.append(type.getServerExtension());
        }
        return pathBuilder.toString();
    }
}
