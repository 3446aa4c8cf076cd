/*
 * Besides drawing and clicking, the host can end the icon with release(). Its listener hears only
 * a successful show.
 */
package com.alrebex.out.ow.nativeicon;

/** An offer-wall native icon: the host shows getIconResource() and calls click(). */
public interface RXOWNativeIcon {
    void setRXOWNativeIconListener(RXOWNativeIconEventListener listener);

    void click();

    String getIconResource();

    void release();
}
