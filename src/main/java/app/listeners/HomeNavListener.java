/*
 * Routes clicks on the Home screen's buttons according to the mode given at construction. Each
 * branch first animates its own button and then opens a screen: the in-app browser for the privacy
 * or terms page, Profile through Home's result launcher, Gift, or Offers for any other mode.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import games.puzzlepanda.play.Gift;
import games.puzzlepanda.play.Home;
import games.puzzlepanda.play.Offers;
import games.puzzlepanda.play.Profile;
import games.puzzlepanda.play.R;
import games.puzzlepanda.play.helper.Surf;

public final class HomeNavListener implements View.OnClickListener {

    public final int mode;
    public final Home home;

    public HomeNavListener(Home home, int mode) {
        this.mode = mode;
        this.home = home;
    }

    @Override
    public final void onClick(View v) {
        Home h = home;

        switch(mode) {
            case 0 :
                // Open browser with privacy URL.
                h.animateClick(h.privacyButton);
                Intent intent = new Intent(h, Surf.class);
                // The page address joins the domain_name string resource and the /privacy path
                // over https. Mode 1 builds the terms address the same way with /terms.
                intent.putExtra("url", "https://" + h.getString(R.string.domain_name) + "/privacy");
                h.startActivity(intent);
            break;
            case 1:
                // Open browser with terms of use URL.
                h.animateClick(h.termsButton);
                intent = new Intent(h, Surf.class);
                intent.putExtra("url", "https://" + h.getString(R.string.domain_name) + "/terms");
                h.startActivity(intent);
            break;
            case 2 :
                h.animateClick(h.profileButton);
                // Profile is started through contractLauncher rather than startActivity, so Home
                // receives Profile's result code.
                h.contractLauncher.launch(new Intent(h, Profile.class));
            break;
            case 3 :
                h.animateClick(h.redeemButton);
                intent = new Intent(h, Gift.class);
                h.startActivity(intent);
            break;
            // Any mode outside 0 to 3, including negative values, opens Offers after animating the
            // reward button.
            default :
                h.animateClick(h.rewardButton);
                intent = new Intent(h, Offers.class);
                h.startActivity(intent);
            break;
        }
    }
}
