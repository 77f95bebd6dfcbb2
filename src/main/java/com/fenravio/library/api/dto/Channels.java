/*
 * Holds the list of channels that Gson reads from the "channels" key of a JSON response.
 */
package com.fenravio.library.api.dto;

import com.fenravio.library.api.model.Channel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Channels {
  @SerializedName("channels") public List<Channel> channels = new ArrayList<>();
}
