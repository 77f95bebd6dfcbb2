/*
 * Sticker results with a request id, read from either "request_id" or "id".
 */
package com.fenravio.library.api.model;

import com.fenravio.library.api.dto.Stickers;
import com.google.gson.annotations.SerializedName;

public class Recommendations extends Stickers {

    @SerializedName(value = "request_id", alternate = {"id"})
    public String requestId;

}
