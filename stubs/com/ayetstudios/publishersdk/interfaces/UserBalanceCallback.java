// Stand-in for the ayeT-Studios SDK (see com.ayetstudios.publishersdk.AyetSdk): balance callback.
package com.ayetstudios.publishersdk.interfaces;

import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public interface UserBalanceCallback {
    void userBalanceInitialized(SdkUserBalance balance);

    void initializationFailed();
}
