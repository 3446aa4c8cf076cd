/*
 * Singleton facade that forwards the user id, the reward and prize listeners and the rewarded
 * count to one RXWall. That RXWall is created on first use by a lazy backed by WallProvider. Each
 * id or listener argument is null-checked before the wall is fetched.
 */
package com.alrebex.ow.api;

import kotlin.LazyKt;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

/**
 * 积分墙Api
 * 将调用转发给懒加载的RXWall实例
 **/
public final class RXWallApi {

    public static final RXWallApi INSTANCE = new RXWallApi();

    /**
     * Kotlin's lazy with no mode given is synchronized, so WallProvider.invoke runs once even
     * under concurrent first calls.
     */
    private static final Lazy wallLazy = LazyKt.lazy(WallProvider.INSTANCE);

    private RXWallApi() {}

    // 用于获取Wall对象，但是他是私有的
    private final RXWall getWall() {
        // The cast is needed because the provider's invoke returns Object.
        return (RXWall) wallLazy.getValue();
    }

    // 获取用户奖励
    public final long getUserRewarded() {
        return getWall().getUserRewarded();
    }

    // 设置奖励监听
    public final void setOfferWallRewardListener(RXWallRewardListener rxWallRewardListener) {
        // Because the check runs before getWall, a null argument throws without creating the wall.
        Intrinsics.checkNotNullParameter(rxWallRewardListener, "rxWallRewardListener");
        getWall().setOfferWallRewardListener(rxWallRewardListener);
    }

    // 设置用户id
    public final void setUserId(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        getWall().setUserId(userId);
    }

    // 设置抽奖监听
    public final void setOfferWallPrizeRewardListener(RXWallPrizeRewardListener rxWallPrizeRewardListener) {
        Intrinsics.checkNotNullParameter(rxWallPrizeRewardListener, "rxWallPrizeRewardListener");
        getWall().setOfferWallPrizeRewardListener(rxWallPrizeRewardListener);
    }
}
