package com.daltedex.smartinput5.func.asset;

/** The app's bundled data could not be extracted into its files. */
public class ExtractAssetsException extends Exception {

    public ExtractAssetsException(String message, Throwable cause) {
        super(message, cause);
    }
}
