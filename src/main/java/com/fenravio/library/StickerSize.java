package com.fenravio.library;

/**
 * Enumeration of sizes available for stickers.
 */
public enum StickerSize {

    SMALL(70),

    MEDIUM(140),

    LARGE(280),

    XLARGE(560),

    XXLARGE(1120);

    private final int sizeValue;
    private final String urlSegment;

    StickerSize(int sizeValue) {
        this.sizeValue = sizeValue;
        // Other sizes append the value in base 36, so 140 gives "p3w" and 280 gives "p7s". Only 70
        // maps to a plain "p".
        if (sizeValue == 70) {
            this.urlSegment = "p";
        }
        else {
            this.urlSegment = "p" + Integer.toString(sizeValue, 36);
        }
    }

    /**
     * Return the numeric size value.
     */
    public int getSizeValue() {
        return sizeValue;
    }

    @Override
    public String toString() {
        return urlSegment;
    }

    /**
     * Path component corresponding to the size.
     */
    public String getUrlPath() {
        return urlSegment + "/";
    }
}
