package com.daltedex.smartinput5.ai.platform.search;

import static org.junit.Assert.assertEquals;

import com.daltedex.smartinput5.ai.gson.AiAdConfigResponse;
import com.daltedex.smartinput5.ai.server.AiConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** SearchService posts its body and the configuration comes back parsed. */
@RunWith(RobolectricTestRunner.class)
public class SearchServiceTest {

    @Test
    public void postsTheBodyAndParsesTheConfig() throws Exception {
        try (AiConfigServer server = new AiConfigServer()) {
            SearchService service = new Retrofit.Builder().baseUrl(server.url())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(SearchService.class);
            Map<String, Object> input = new HashMap<>();
            input.put("scene", "search");
            input.put("keyword", "pizza");

            AiAdConfigResponse response = service.getAiAdConfig(input).toBlocking().single();

            assertEquals(0, response.errorCode);
            assertEquals(Boolean.TRUE, response.result.get("ad_enabled"));
            assertEquals(input, response.result.get("request"));
        }
    }
}
