// Stand-in for Google Mobile Ads' reward item.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();

    /** The reward the rewarded-ad stand-in grants. */
    final class Granted implements RewardItem {
        private final int amount;
        private final String type;

        Granted(int amount, String type) {
            this.amount = amount;
            this.type = type;
        }

        @Override
        public int getAmount() {
            return amount;
        }

        @Override
        public String getType() {
            return type;
        }
    }
}
