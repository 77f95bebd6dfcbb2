package com.daltedex.smiley.metadata;

import android.content.Intent;

import java.io.Serializable;

/**
 * What Messenger needs besides the file to take a share from this app: the share protocol's
 * version, this app's Facebook id and the reply's metadata.
 */
public class MDFBMessenger implements Serializable {
    private static final String EXTRA_PROTOCOL_VERSION = "com.facebook.orca.extra.PROTOCOL_VERSION";
    private static final String EXTRA_APP_ID = "com.facebook.orca.extra.APPLICATION_ID";
    private static final String EXTRA_METADATA = "com.facebook.orca.extra.METADATA";

    private final int protocolVersion;
    private final String appId;
    private final String metadata;

    public MDFBMessenger(int protocolVersion, String appId, String metadata) {
        this.protocolVersion = protocolVersion;
        this.appId = appId;
        this.metadata = metadata;
    }

    /** Puts the metadata on the intent Messenger receives. */
    public void putInto(Intent intent) {
        intent.putExtra(EXTRA_PROTOCOL_VERSION, protocolVersion);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_METADATA, metadata);
    }
}
