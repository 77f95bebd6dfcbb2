/*
 * Sink for named usage events and their parameter maps, set through LsExtDrink.
 */
package com.daltedex.lsextdrink.record;

import java.util.Map;

public interface IDrinkRecord {
    void record(String event, Map<String, Object> params);
}
