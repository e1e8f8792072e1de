/*
 * Holds app-wide display and ad settings in one Application object, which activities reach by
 * casting getApplication() to global_var and calling its getters. The display flags keep their
 * field defaults. onCreate fills in the ad fields and then starts the Mobile Ads SDK with the app
 * id.
 */
package melvetix.signal_generator;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

/**
 * This class extends the Application Class and returns the setting of the global_var class to the child activities
 *
 */
public class global_var extends Application {

    /**
     * The help screen reads largeFont and largeText together, and either one being true raises its
     * default web font size.
     */
    private boolean largeFont = false;
	private boolean largeText = false;
	private boolean showSplash = true;
	private boolean debugMode = false;
    private String adAppId;
    private String adUnitId;
    private String adNetwork;
    private boolean adsEnabled;
    private boolean fullscreen = false;
    /**
     * When true, activities show the action bar Up button; the help screen instead hides its title
     * and goes fullscreen.
     */
    private boolean homeUpEnabled = true;
    private boolean vibrateEnabled = true;

    private float scale = 1.0f;

     // Getters and Setters
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    public boolean getHomeUpEnabled() {
        return homeUpEnabled;
    }

    public boolean getLargeFont() {
        return largeFont;
    }
    
    public boolean getLargeText() {
        return largeText;
    }
    
    public String getAdNetwork() { return adNetwork; }

    public String getAdUnitId() { return adUnitId; }

    public Boolean getAdsEnabled() { return adsEnabled; }

    @Override
    /**
     * define the default settings
     */
    public void onCreate() {
                super.onCreate();

                // These values must be set before the SDK call below, which reads adAppId.
                adNetwork = "GOOGLE";
                adUnitId = "ca-app-pub-0000000000000000/0000000000";
                adAppId = "ca-app-pub-0000000000000000~0000000000";
                adsEnabled = true;

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, adAppId);
    	
    }
     
}
