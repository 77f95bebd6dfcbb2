/*
 * Forwards usage records to recordUsage on the Scoripo singleton; sendData wraps a single value
 * under the key "data", while sendDataMap passes the caller's map as given.
 */
package com.daltedex.scorpio.utils;

import com.daltedex.scorpio.proxy.Scoripo;

import java.util.HashMap;

public class UsageUtils {

  public static void sendData(String name, Object data) {
    HashMap<String, Object> param = new HashMap<>();
    param.put("data", data);
    Scoripo.getInstance().recordUsage(name, param);
  }

  public static void sendDataMap(String name, HashMap<String, Object> param) {
    Scoripo.getInstance().recordUsage(name, param);
  }

}
