/*
 * Global switch, false unless some code assigns it.
 */
package com.daltedex.mmclean;

public class Debug {
    public static boolean enabled = false;
}
