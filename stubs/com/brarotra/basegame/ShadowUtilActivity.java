package com.brarotra.basegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the native game library cocos2dcpp, which is C++ that this repository does not
 * hold: a Robolectric shadow of UtilActivity whose native methods keep what the game would keep,
 * the currency rewards it received and the rewarded video zone's last state.
 */
@Implements(UtilActivity.class)
public class ShadowUtilActivity extends ShadowActivity {

    public int currencyRewards = 0;
    public String zoneState = null;

    @Implementation
    public void changeCurrencyBalanceAdcolony() {
        currencyRewards++;
    }

    @Implementation
    public void zoneReadyAdcolony() {
        zoneState = "ready";
    }

    @Implementation
    public void zoneLoadingAdcolony() {
        zoneState = "loading";
    }

    @Implementation
    public void zoneOffAdcolony() {
        zoneState = "off";
    }
}
