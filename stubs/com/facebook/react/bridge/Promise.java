/*
 * Stand-in for React Native's Promise: a native method's answer to a JS call, resolved with a
 * value or rejected with an error; the answer is kept for the JS side.
 */
package com.facebook.react.bridge;

public class Promise {
    private boolean settled = false;
    private Object value;
    private Throwable error;

    public synchronized void resolve(Object value) {
        if (!settled) {
            settled = true;
            this.value = value;
        }
    }

    public synchronized void reject(Throwable error) {
        if (!settled) {
            settled = true;
            this.error = error;
        }
    }

    public synchronized boolean isSettled() {
        return settled;
    }

    public synchronized Object getValue() {
        return value;
    }

    public synchronized Throwable getError() {
        return error;
    }
}
