/*
 * Collects key/value parameters through chained addParam calls; send then passes the name and the
 * map to UsageUtils.sendDataMap.
 */
package com.daltedex.scorpio.utils;

import java.util.HashMap;

public class UsageBuilder {

  private String name;
  private HashMap<String, Object> params;

  public UsageBuilder(String name) {
    this.params = new HashMap<>();
    this.name = name;
  }

  public UsageBuilder addParam(String key, Object value) {
    this.params.put(key, value);
    return this;
  }

  public void send() {
    UsageUtils.sendDataMap(name, params);
  }

}
