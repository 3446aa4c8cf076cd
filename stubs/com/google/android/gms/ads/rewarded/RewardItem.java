// Stand-in for Google Mobile Ads' reward item.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    /** The reward the rewarded-ad stand-in grants. */
    final class Granted implements RewardItem {
        private final String type;

        Granted(String type) {
            this.type = type;
        }

        @Override
        public String getType() {
            return type;
        }
    }
}
