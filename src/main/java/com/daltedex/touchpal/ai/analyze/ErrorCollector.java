package com.daltedex.touchpal.ai.analyze;

/** Takes the errors of the assistant's background work. */
public class ErrorCollector {

    public static void collect(Throwable throwable) {
        ErrorLogger.log(throwable);
    }
}
