package com.tenor.android.core.model;

import java.io.Serializable;

/**
 * Stands in for Tenor core's IGif (com.tenor.android.core, not served by a registry): a GIF as the
 * app's lists hold it. Only the members the app calls.
 */
public interface IGif extends Serializable {
    String getId();

    String getName();
}
