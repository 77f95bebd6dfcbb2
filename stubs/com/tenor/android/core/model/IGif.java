package com.tenor.android.core.model;

/**
 * Stands in for the Tenor core SDK's GIF item type (the SDK is not served). The app uses it only
 * as the element type of the GIF lists it hands between the search and the AI panel.
 */
public interface IGif {
    String getId();
}
