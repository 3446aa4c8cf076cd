/*
 * Runs when a native icon refresh yields a valid offer. It copies that offer's impression URL and
 * append params onto the owning ad's current icon info, leaving other fields such as the image URL
 * unchanged, then hands that info to the ad's presenter.
 */
package com.alrebex.ow.nativeicon;

import com.alrebex.cache.database.entity.OfferOWNativeIcon;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

final class NativeIconOfferCallback extends Lambda implements Function1 {
    public final OWNativeIconAd owner;

    @Override
    public final Object invoke(Object obj) {
        final OfferOWNativeIcon offer = (OfferOWNativeIcon) obj;
        Intrinsics.checkNotNullParameter(offer, "it");
        final OWNativeIconAd ad = this.owner;
        OWNativeIconAd.getNativeIconInfoOf(ad).setOfferWallImpressionUrl(offer.getOfferWallImpressionUrl());
        OWNativeIconAd.getNativeIconInfoOf(ad).setAppendParams(offer.getAppendParams());
        OWNativeIconAd.getLoadControllerOf(ad).setOfferInfo(OWNativeIconAd.getNativeIconInfoOf(ad));
        return Unit.INSTANCE;
    }

    public NativeIconOfferCallback(OWNativeIconAd owner) {
        super(1);
        this.owner = owner;
    }
}
