package com.alrebex.bridge;

import com.alrebex.ow.api.RXWallPrizeRewardListener;

/** The offer-wall prize reward listener as the engine bridge hands it on. */
public interface RXBridgeOWPrizeRewardListener extends RXWallPrizeRewardListener {
}
