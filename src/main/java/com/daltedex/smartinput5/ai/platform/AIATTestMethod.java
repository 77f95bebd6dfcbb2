/*
 * Defines one A/B test method, trigger, which reads a threshold from the attributes map it is
 * given. It declares that single attribute with 0, and its non-test path also returns 0, so both
 * paths share the same baseline.
 */
package com.daltedex.smartinput5.ai.platform;

import com.daltedex.abtest.ABTestMethod;
import com.daltedex.abtest.TestAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

 public enum AIATTestMethod implements ABTestMethod {
    trigger {
        private static final String thresholdKey = "ai_accessibility_trigger_threshold";

        @Override
        public Object testMethod(Map<String,Object> attributes, Object... params) {
            // Yields null when the map has no entry for the key; params are ignored.
            return attributes.get(thresholdKey);
        }

        @Override
        public List<TestAttribute> getTestedAttributes() {
            List<TestAttribute> attributes = new ArrayList<>();
            attributes.add(new TestAttribute(thresholdKey,0));
            return attributes;
        }

        @Override
        public Object nonTestMethod(Object... params) {
            return 0;
        }

    }
};
