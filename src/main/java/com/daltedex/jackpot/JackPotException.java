package com.daltedex.jackpot;

/**
 * Thrown when no host registered under the current invoker.
 */
public class JackPotException extends Exception {

    public JackPotException(String message) {
        super(message);
    }
}
