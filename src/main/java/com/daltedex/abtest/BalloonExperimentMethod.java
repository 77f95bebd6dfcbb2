/*
 * Supplies two yes/no experiment switches for the A/B test framework. With no test running, each
 * constant returns true. During a test, each returns whatever the tested results map holds under
 * its own key. Each constant also reports one tested attribute, built from that key and the number
 * 4.
 */
package com.daltedex.abtest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public enum BalloonExperimentMethod implements ABTestMethod {

    show_balloon {
        private static final String showBalloonKey = "show_balloon";

        @Override
        public Object nonTestMethod(Object... params) {
            return true;
        }

        @Override
        public Object testMethod(Map<String, Object> testedResults, Object... params) {
            // Map.get gives null when the key is missing, so during a test the caller may get null
            // instead of the true returned outside a test.
            return testedResults.get(showBalloonKey);
        }

        @Override
        public List<TestAttribute> getTestedAttributes() {
            List<TestAttribute> attributes = new ArrayList<>();
            attributes.add(new TestAttribute(showBalloonKey, 4));
            return attributes;
        }
    },

    full_time {
        private static final String fullTimeKey = "full_time";

        @Override
        public Object nonTestMethod(Object... params) {
            return true;
        }

        @Override
        public Object testMethod(Map<String, Object> testedResults, Object... params) {
            // Returns null if the key is missing, and whatever object type the map holds
            // otherwise.
            return testedResults.get(fullTimeKey);
        }

        @Override
        public List<TestAttribute> getTestedAttributes() {
            List<TestAttribute> attributes = new ArrayList<>();
            attributes.add(new TestAttribute(fullTimeKey, 4));
            return attributes;
        }
    },
}
