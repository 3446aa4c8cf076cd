package com.alrebex.ow.nativeicon;

public final class R {
    private R() {
    }
}
