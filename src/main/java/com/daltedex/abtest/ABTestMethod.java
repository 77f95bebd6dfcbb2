package com.daltedex.abtest;

import java.util.List;
import java.util.Map;

/**
 * One experiment hook: testMethod answers from the attribute values of the experiment the user is
 * in (keyed by the names that getTestedAttributes declares), nonTestMethod answers outside it.
 */
public interface ABTestMethod {
    Object nonTestMethod(Object... params);

    Object testMethod(Map<String, Object> testedResults, Object... params);

    List<TestAttribute> getTestedAttributes();
}
