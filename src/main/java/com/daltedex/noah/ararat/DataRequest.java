package com.daltedex.noah.ararat;

/**
 * How a data name's JSON is fetched; a data without one keeps its default JSON.
 */
public interface DataRequest {
}
