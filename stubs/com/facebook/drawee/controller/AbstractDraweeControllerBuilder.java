/*
 * Stand-in for Fresco's AbstractDraweeControllerBuilder (Fresco needs native code): the type the
 * React image views take.
 */
package com.facebook.drawee.controller;

public abstract class AbstractDraweeControllerBuilder {
}
