package com.daltedex.touchpal.taliam10n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.daltedex.touchpal.taliam10n.server.SuggestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Suggestions for a typed prefix come from the suggest service, parsed from its XML. */
@RunWith(RobolectricTestRunner.class)
public class RxSuggestionsTest {
    private SuggestServer server;

    @Before
    public void setUp() throws Exception {
        server = new SuggestServer();
        System.setProperty(RxSuggestionsInternal.SUGGEST_URL_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void prefixIsCompletedUpToTheLimitAndBlankQueriesAreNotSent() {
        assertEquals(Arrays.asList("say hello", "say help"),
                RxSuggestions.searchSuggestions(" say he ", 2).blockingFirst());
        assertFalse(RxSuggestions.searchSuggestions("   ", 2).blockingIterable().iterator().hasNext());
    }
}
