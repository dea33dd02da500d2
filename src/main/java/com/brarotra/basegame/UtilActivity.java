/*
 * Hosts the native game library and exposes methods that the game code calls for Google Play
 * sign-in, cloud state, banner and interstitial ads, and rewarded video ads. onCreate stores this
 * instance in a static field, and nearly every helper posts its work through that field to the UI
 * thread, so onCreate must run first. initAdmob must run before the banner and interstitial
 * helpers do anything, because each one returns early unless the ad type is ADMOB. Rewarded-ad
 * events go back to the native side through the native methods at the end. Banners start invisible
 * and slide in or out with 300 ms translate animations, and a shared scheduler hides each one
 * after its slide-out ends.
 */
package com.brarotra.basegame;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UtilActivity extends BaseGameActivity implements AdColonyAdAvailabilityListener, AdColonyV4VCListener, AdColonyAdListener  {

    public static final String TAG = "UtilActivity";
    /**
     * One background thread shared by every instance. It only delays hiding a banner until its 300
     * ms slide-out has finished, then hands the hide back to the UI thread.
     */
    private static final ScheduledExecutorService _worker = Executors.newSingleThreadScheduledExecutor();

    /**
     * Set in onCreate. The UI-thread helpers and the AdColony callbacks all go through it, so
     * calling them earlier would dereference null. A newly created activity replaces the stored
     * one.
     */
    private static UtilActivity _appActivity;
    private AdView _adViewTop = null;
    private AdView _adViewBottom = null;
    private InterstitialAd _interstitialAdMob = null;


    /**
     * The slide animations run on these wrapper layouts, while visibility is switched on the
     * AdView inside each one.
     */
    FrameLayout _adViewLayoutTop = null;
    FrameLayout _adViewLayoutBottom = null;

    /**
     * Set when showInterstitialAd is called before the interstitial has loaded, so that onAdLoaded
     * shows it later. It is cleared when an ad is shown or by cancelShowingInterstitialAfterThat.
     */
    boolean _needShowInterstitialAfterThat = false;

    public enum ENUM_AD_TYPE
    {
        ADMOB,
        STARTAPP
    }

    /**
     * Stays null until initAdmob sets it to ADMOB, which is the only assignment here. Every banner
     * and interstitial helper checks this value first.
     */
    ENUM_AD_TYPE _adType;
    String _bannerUnitId;
    String _interstitialUnitId;
    String _rewardedInterstitialAppId;
    String _rewardedInterstitialZoneId;

     //Admob
    String _testDevice = "0EE5E81B966A5E7FE51BF9AE91479122";

    /**
     * Chooses a display API by platform level. API 13 and above fill a Point through getSize,
     * while older levels look up getWidth and getHeight by reflection.
     */
    private Point getDisplaySize(final Display d) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            return getDisplaySizeGE13(d);
        }

        return getDisplaySizeLT13(d);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private Point getDisplaySizeGE13(final Display d) {
        Point p = new Point(0, 0);
        d.getSize(p);
        return p;
    }

    /**
     * Each reflection failure returns its own negative pair, from (-1,-1) to (-4,-4), instead of
     * throwing. initAdmob would then use that negative x as the banner width.
     */
    private Point getDisplaySizeLT13(final Display d) {
        try {
            Method getWidth = Display.class.getMethod("getWidth");
            Method getHeight = Display.class.getMethod("getHeight");

            return new Point(
                    (Integer) getWidth.invoke(d),
                    (Integer) getHeight.invoke(d));
        } catch (NoSuchMethodException e) { // None of these exceptions should ever occur.
            return new Point(-1, -1);
        } catch (IllegalArgumentException e) {
            return new Point(-2, -2);
        } catch (IllegalAccessException e) {
            return new Point(-3, -3);
        } catch (InvocationTargetException e) {
            return new Point(-4, -4);
        }
    }

    static {
        // Runs when the class is initialised, before any instance exists, so the native methods
        // below are bound before they can be called.
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prevent sleep
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NativeUtils_Android.configure(this);
        // Must come after super.onCreate, because the static reference is what later helpers use
        // to reach runOnUiThread.
        _appActivity = this;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Both banners slide out every time focus is gained or lost. Each hide returns immediately
        // if initAdmob has not run.
        hideTopAd();
        hideBottomAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (_adViewTop != null)
        {
            _adViewTop.resume();
        }

        if (_adViewBottom != null)
        {
            _adViewBottom.resume();
        }
        // AdColony is resumed here and paused in onPause, alongside the two banners.
        AdColony.resume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Override the onPause method and pause the AdMobView
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (_adViewTop != null)
        {
            _adViewTop.pause();
        }

        if (_adViewBottom != null)
        {
            _adViewBottom.pause();
        }
        AdColony.pause();
    }

    /**
     * Override the onDestroy method and destroy the AdMobView
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (_adViewTop != null)
        {
            _adViewTop.destroy();
        }

        if (_adViewBottom != null)
        {
            _adViewBottom.destroy();
        }
    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }

    public boolean getSignedIn()
    {
        return isSignedIn();
    }

    public GoogleApiClient getCustomApiClient() {
        return getApiClient();
    }

    public void signInGooglePlay() {
        beginUserInitiatedSignIn();
    }

    public void signOutGooglePlay() {
        signOut();
    }

    /**
     * Writes the byte array under the integer key through the app-state API, using the client held
     * by the base class. The outcome is not reported back to this method.
     */
    public void inCloudSaveOrUpdate(int key, byte[] app_state) {
        AppStateManager.update(getCustomApiClient(), key, app_state);
    }

    public void inCloudLoad(int key) {
        AppStateManager.load(getCustomApiClient(), key);
    }
    public void requestGameAndCloudSave() {
        // The two client flags are combined with a bitwise OR, so games and cloud-state access are
        // requested together.
        setRequestedClients(BaseGameActivity.CLIENT_GAMES | BaseGameActivity.CLIENT_APPSTATE);
    }


    /**
     * Builds two banners with the same unit id, one at the top and one at the bottom, starts
     * loading both, and then preloads an interstitial. It adds views directly, so it must be
     * called on the UI thread.
     */
    public void initAdmob(String bannerUnitId, String interstitialUnitId)
    {
        _adType = ENUM_AD_TYPE.ADMOB;
        _bannerUnitId = bannerUnitId;
        _interstitialUnitId = interstitialUnitId;

        Point szDisplay = getDisplaySize(getWindowManager().getDefaultDisplay());
        // The width is the full display width returned by getDisplaySize, and the height wraps the
        // banner. The same params object is used for the AdView, its wrapper and addContentView.
        FrameLayout.LayoutParams params_top = new FrameLayout.LayoutParams(szDisplay.x, FrameLayout.LayoutParams.WRAP_CONTENT);
        params_top.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        _adViewTop = new AdView(this);
        _adViewTop.setAdSize(AdSize.BANNER);
        _adViewTop.setAdUnitId(_bannerUnitId);

        _adViewTop.setLayoutParams(params_top);
        // Hidden until showTopAd runs, although the ad starts loading right away.
        _adViewTop.setVisibility(View.INVISIBLE);

        _adViewLayoutTop = new FrameLayout(this);
        _adViewLayoutTop.setLayoutParams(params_top);
        _adViewLayoutTop.addView(_adViewTop);
        // Every request in this class registers the fixed test device id held in _testDevice.
        AdRequest adRequestTop = new AdRequest.Builder().addTestDevice(_testDevice).build();
        _adViewTop.loadAd(adRequestTop);
        addContentView(_adViewLayoutTop, params_top);

        ///////////////////////////////////////////////////////////////////////
        FrameLayout.LayoutParams params_bottom = new FrameLayout.LayoutParams(szDisplay.x, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The same setup as the top banner, anchored to the bottom edge instead.
        params_bottom.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        _adViewBottom = new AdView(this);
        _adViewBottom.setAdSize(AdSize.BANNER);
        _adViewBottom.setAdUnitId(_bannerUnitId);

        _adViewBottom.setLayoutParams(params_bottom);
        _adViewBottom.setVisibility(View.INVISIBLE);

        _adViewLayoutBottom = new FrameLayout(this);
        _adViewLayoutBottom.setLayoutParams(params_bottom);
        _adViewLayoutBottom.addView(_adViewBottom);
        AdRequest adRequestBottom = new AdRequest.Builder().addTestDevice(_testDevice).build();
        _adViewBottom.loadAd(adRequestBottom);
        addContentView(_adViewLayoutBottom, params_bottom);

        //interstitial
        createAndLoadAdmobInterstitial();
    }

    /**
     * Stores the ids, configures AdColony, and registers this activity as the availability and
     * reward listener, all on the UI thread. Until that runnable has run,
     * _rewardedInterstitialZoneId is still null.
     */
    public void loadRewardedInterstitialAd(final String rewardedInterstitialAppId, final String rewardedInterstitialZoneId)
    {
        _appActivity.runOnUiThread(new Runnable() {
            public void run() {
                _rewardedInterstitialAppId = rewardedInterstitialAppId;
                _rewardedInterstitialZoneId = rewardedInterstitialZoneId;
                AdColony.configure(_appActivity, "version:1.0,store:google", _rewardedInterstitialAppId, _rewardedInterstitialZoneId);
                AdColony.addAdAvailabilityListener(_appActivity);
                AdColony.addV4VCListener(_appActivity);
            }
        });
    }

    public void showRewardedInterstitialAd() {
        _appActivity.runOnUiThread(new Runnable() {
            public void run() {
                // This activity is attached as the ad listener, so onAdColonyAdAttemptFinished and
                // onAdColonyAdStarted receive this ad's events.
                AdColonyV4VCAd ad = new AdColonyV4VCAd(_rewardedInterstitialZoneId).withListener(_appActivity);
                ad.show();
            }
        });
    }

    @Override
    public void onAdColonyAdAvailabilityChange(final boolean available, final String zoneId) {
        _appActivity.runOnUiThread(new Runnable() {
            public void run() {
                // true calls zoneReadyAdcolony and false calls zoneLoadingAdcolony. The zoneId
                // argument is not examined.
                if(true == available){
                    zoneReadyAdcolony();
                } else{
                    zoneLoadingAdcolony();
                }
            }
        });
    }

    @Override
    public void onAdColonyV4VCReward(AdColonyV4VCReward adColonyV4VCReward) {
        // The native balance change runs only when the reward reports success. This callback is
        // not moved to the UI thread.
        if(adColonyV4VCReward.success()){
            changeCurrencyBalanceAdcolony();
        }
    }

    @Override
    public void onAdColonyAdAttemptFinished(AdColonyAd adColonyAd) {
        // If the ad was not shown and the zone status is anything except "active", the native side
        // is told the zone is loading. If it was not shown but the zone is active, the native side
        // is told it is ready. A shown ad triggers neither call.
        if(!adColonyAd.shown() && !AdColony.statusForZone(_rewardedInterstitialZoneId).equals("active")){
            zoneLoadingAdcolony();
        } else if(!adColonyAd.shown()){
            zoneReadyAdcolony();
        }

    }

    @Override
    public void onAdColonyAdStarted(AdColonyAd adColonyAd) {

    }

    public void showTopAd() {
        _appActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(_adType != ENUM_AD_TYPE.ADMOB)
                    return;

                if (_adViewTop != null) {
                    _adViewTop.setVisibility(View.VISIBLE);

                    // The banner slides in from one banner height above its slot to its slot. For
                    // a 50 px banner, y goes from -50 to 0 over 300 ms, and the x delta is getLeft
                    // at both ends.
                    float fromPosX = _adViewTop.getLeft();
                    float fromPosY = -_adViewTop.getHeight();
                    float toPosX = fromPosX;
                    float toPosY = 0;

                    TranslateAnimation animation = new TranslateAnimation(fromPosX, toPosX, fromPosY, toPosY);
                    animation.setDuration(300);//performancedurationInMillis
                    // fillAfter keeps the wrapper at its final offset after the animation ends.
                    animation.setFillAfter(true);
                    _adViewLayoutTop.startAnimation(animation);
                }
            }
        });
    }

    public void hideTopAd() {
        _appActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(_adType != ENUM_AD_TYPE.ADMOB)
                    return;

                if (_adViewTop != null) {
                    // Runs on the scheduler thread after the delay, then posts setVisibility back
                    // to the UI thread, because views may only be changed there.
                    Runnable task = new Runnable() {
                        public void run() {
                            _appActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    _adViewTop.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    };
                    // Scheduled just before the animation starts. Both use 300 ms, so the banner
                    // turns invisible at about the moment the slide-out ends.
                    _worker.schedule(task, 300, TimeUnit.MILLISECONDS);


                    float fromPosX = _adViewTop.getLeft();
                    float fromPosY = 0;
                    float toPosX = fromPosX;
                    // The reverse of showTopAd: y moves from 0 to -height, so for a 50 px banner
                    // it goes from 0 to -50.
                    float toPosY = -_adViewTop.getHeight();

                    TranslateAnimation animation = new TranslateAnimation(fromPosX, toPosX, fromPosY, toPosY);
                    animation.setDuration(300);//performancedurationInMillis
                    animation.setFillAfter(true);
                    _adViewLayoutTop.startAnimation(animation);
                }
            }
        });
    }

    public void showBottomAd() {
        _appActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(_adType != ENUM_AD_TYPE.ADMOB)
                    return;

                if (_adViewBottom != null) {
                    _adViewBottom.setVisibility(View.VISIBLE);

                    float fromPosX = _adViewBottom.getLeft();
                    // Starts one banner height below its slot and rises to it. For a 50 px banner,
                    // y goes from 50 to 0.
                    float fromPosY = _adViewBottom.getHeight();
                    float toPosX = fromPosX;
                    float toPosY = 0;

                    TranslateAnimation animation = new TranslateAnimation(fromPosX, toPosX, fromPosY, toPosY);
                    animation.setDuration(300);//performancedurationInMillis
                    animation.setFillAfter(true);
                    _adViewLayoutBottom.startAnimation(animation);
                }
            }
        });
    }

    public void hideBottomAd() {
        _appActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(_adType != ENUM_AD_TYPE.ADMOB)
                    return;

                if (_adViewBottom != null) {
                    Runnable task = new Runnable() {
                        public void run() {
                            _appActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    _adViewBottom.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    };
                    // Uses the same 300 ms delay as the slide-out below, so the banner turns
                    // invisible at about the moment the slide-out finishes.
                    _worker.schedule(task, 300, TimeUnit.MILLISECONDS);

                    float fromPosX = _adViewBottom.getLeft();
                    float fromPosY = 0;
                    float toPosX = fromPosX;
                    // y moves from 0 to +height, pushing the banner below the bottom edge.
                    float toPosY = _adViewBottom.getHeight();

                    TranslateAnimation animation = new TranslateAnimation(fromPosX, toPosX, fromPosY, toPosY);
                    animation.setDuration(300);//performancedurationInMillis
                    animation.setFillAfter(true);
                    _adViewLayoutBottom.startAnimation(animation);
                }
            }
        });
    }

// Interstitial
    public void createAndLoadAdmobInterstitial() {
        // Each call replaces the previous interstitial with a new one. The load is posted to the
        // UI thread, while the listener is attached immediately.
        _interstitialAdMob = new InterstitialAd(this);
        _interstitialAdMob.setAdUnitId(_interstitialUnitId);
        if (_interstitialAdMob != null)
        {
            runOnUiThread(new Runnable() {
                public void run() {

                    //Admob
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(_testDevice).build();
                    _interstitialAdMob.loadAd(adRequest);

                }
            });

            _interstitialAdMob.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    // The ad is shown on load only if showInterstitialAd asked for it while it was
                    // still loading.
                    if (_needShowInterstitialAfterThat)
                    {
                        if (_interstitialAdMob.isLoaded())
                        {
                            showInterstitialAd();
                        }
                    }
                }

                @Override
                public void onAdClosed(){

                }

                @Override
                public void onAdFailedToLoad(int error){
                    // A failed load immediately creates and loads a new interstitial, with no
                    // delay and no attempt count.
                    if (!_interstitialAdMob.isLoaded())
                    {
                        createAndLoadAdmobInterstitial();
                    }
                }
            });

        }
    }

    public void showInterstitialAd() {
        runOnUiThread(new Runnable() {
            public void run() {
                if(_adType != ENUM_AD_TYPE.ADMOB)
                    return;

                if (_interstitialAdMob!= null)
                {
                    if(_interstitialAdMob.isLoaded()) {
                        // After showing, the pending flag is cleared and the next interstitial
                        // starts loading at once, so a later call can find one ready.
                        _interstitialAdMob.show();
                        _needShowInterstitialAfterThat = false;
                        createAndLoadAdmobInterstitial();
                    }
                    else
                    {
                        // If the ad is not loaded yet, the request is recorded so onAdLoaded shows
                        // it later. Repeated calls just leave the flag true.
                        if (!_needShowInterstitialAfterThat)
                        {
                            _needShowInterstitialAfterThat = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears the pending request on the UI thread, but only once an interstitial object exists.
     * Otherwise it does nothing.
     */
    public void cancelShowingInterstitialAfterThat()
    {
        if (_interstitialAdMob!= null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    _needShowInterstitialAfterThat = false;
                }
            });

        }
    }

    /**
     * Implemented natively and called from the AdColony callbacks above. zoneOffAdcolony is not
     * called anywhere in this class.
     */
    public native void changeCurrencyBalanceAdcolony();
    public native void zoneReadyAdcolony();
    public native void zoneLoadingAdcolony();
    public native void zoneOffAdcolony();
}
