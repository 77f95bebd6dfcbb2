/*
 * Exposes one experiment value for the A/B test framework. Outside a test it returns the integer
 * 0. Inside a test it returns the raw object stored under its key, and it declares that key as its
 * single attribute with the number 0.
 */
package com.daltedex.abtest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public enum BiuTestMethod implements ABTestMethod {

    enableDownloadApp {
        private static final String downloadAppEnableKey = "biu_download_app_enable";
        private static final int downloadAppDefault = 0;

        @Override
        public Object nonTestMethod(Object... params) {
            return downloadAppDefault;
        }

        @Override
        public Object testMethod(Map<String, Object> testedResults, Object... params) {
            // The non-test path always yields an Integer, but this path can yield any stored type
            // or null, so callers casting the result must allow for both.
            return testedResults.get(downloadAppEnableKey);
        }

        @Override
        public List<TestAttribute> getTestedAttributes() {
            List<TestAttribute> attributes = new ArrayList<>();
            attributes.add(new TestAttribute(downloadAppEnableKey, 0));
            return attributes;
        }
    },

}
