// Stand-in for the ayeT-Studios SDK (see com.ayetstudios.publishersdk.AyetSdk): a user balance.
package com.ayetstudios.publishersdk.messages;

public final class SdkUserBalance {}
