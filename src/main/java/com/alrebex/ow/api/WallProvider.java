/*
 * Initializer for RXWallApi's lazy; super(0) gives it arity zero, and invoke returns
 * TCESZZCaller's companion instance.
 */
package com.alrebex.ow.api;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class WallProvider extends Lambda implements Function0 {

    public static final WallProvider INSTANCE = new WallProvider();

    public WallProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TCESZZCaller.Companion.getInstance();
    }
}
