package com.alrebex.ow.api;

import rb.Function0;

import sb.i_2;

final class WallProvider extends i_2 implements Function0 {

    public static final WallProvider INSTANCE = new WallProvider();

    public WallProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Returns the shared TCESZZCaller instance, which RXWallApi casts to RXWall.
        return TCESZZCaller.Companion.getInstance();
    }
}
