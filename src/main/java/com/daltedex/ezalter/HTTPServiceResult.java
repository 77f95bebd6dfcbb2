package com.daltedex.ezalter;

/**
 * The outcome of one call to the experiment server, as UsageUtils records it.
 */
abstract class HTTPServiceResult {
    int httpCode;
    int resultCode;
    long timeCost;
    String errMsg;
    String serverAddress;
    String networkStatus;

    abstract String procedureName();

    abstract long requestSequence();
}
