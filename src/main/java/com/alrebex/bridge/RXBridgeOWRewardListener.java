package com.alrebex.bridge;

import com.alrebex.ow.api.RXWallRewardListener;

/** The offer-wall reward listener as the engine bridge hands it on. */
public interface RXBridgeOWRewardListener extends RXWallRewardListener {
}
