/*
 * Defines one A/B test method, openUrl, whose tested value is whatever the attributes map holds
 * under the open-URL action key. The attribute is declared with 0, and the non-test path returns 0
 * as well.
 */
package com.daltedex.smartinput5.ai.platform;

import com.daltedex.abtest.ABTestMethod;
import com.daltedex.abtest.TestAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

 public enum AISETestMethod implements ABTestMethod {
    openUrl {
        private static final String openUrlKey = "ai_qf_action_openurl";

        @Override
        public Object testMethod(Map<String,Object> attributes, Object... params) {
            // Yields null when the key is absent; params are unused.
            return attributes.get(openUrlKey);
        }

        @Override
        public List<TestAttribute> getTestedAttributes() {
            List<TestAttribute> attributes = new ArrayList<>();
            attributes.add(new TestAttribute(openUrlKey,0));
            return attributes;
        }

        @Override
        public Object nonTestMethod(Object... params) {
            return 0;
        }

    }
};
