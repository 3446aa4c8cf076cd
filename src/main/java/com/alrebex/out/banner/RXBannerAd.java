/*
 * A loaded banner: attach its listeners, then call render(), and the result comes back through
 * RXBannerEventListener.
 */
package com.alrebex.out.banner;

import com.alrebex.out.RXGameListener;

public interface RXBannerAd {
    void setRXBannerListener(RXBannerEventListener listener);

    void setRXGameListener(RXGameListener listener);

    void render();
}
