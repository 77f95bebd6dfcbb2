package com.daltedex.smartinput5.ai.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** The assistant's ad configuration as the server answers it (SearchService.getAiAdConfig). */
public class AiAdConfigResponse {
    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("result")
    public Map<String, Object> result;
}
