package com.daltedex.touchpal.talia.assist.utils;

import com.daltedex.touchpal.ai.AiEngine;

/** The assistant's switches for the function bar. */
public class AssistUtils {
    /** Whether search takes the assistant's place in the bar: it does while the assistant cannot run. */
    public static boolean g() {
        return !AiEngine.a().n();
    }
}
