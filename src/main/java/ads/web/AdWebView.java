/*
 * Configures a WebView for ad and player content and holds the per-view state that AdWebViewClient
 * reads while routing links. Each constructor stores the context, runs init for view flags, a
 * visibility tracker and the client, then calls applyMode. applyMode picks, by the mode's enum
 * position, either a fixed settings profile or one built from the app's "settings"
 * SharedPreferences. The client reads mode, appId, allowedUrls, contentItem and
 * externalAppListener on each navigation, and writes lastOverloadUrl back.
 */
package ads.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;

import sdk.SdkSettings;

import ads.click.VisibilityListener;
import ads.click.VisibilityTracker;

import utils.Logger;

import content.ContentItem;

import java.util.ArrayList;
import java.util.LinkedList;

public final class AdWebView extends WebView
{
	/**
	 * mode keeps its field default WEB_BROWSER, already assigned here because field initializers
	 * run right after super returns.
	 */
	public AdWebView(Context context)
    {
    	super(context);
    	this.context = context;
    	init();
    	applyMode(this.mode);
    }

    /**
     * A null mode makes applyMode change nothing, and the client then loads each non-http link in
     * this view directly.
     */
    @SuppressLint("ClickableViewAccessibility")
	public AdWebView(Context context, PlayerType mode) 
    {
    	super(context);
    	this.context = context;
    	this.mode = mode;
		init();
    	applyMode(this.mode);
    }

    /**
     * Pausing also cancels any page load in progress.
     */
    @Override
	public final void onPause() 
    {
    	stopLoading();
    	super.onPause();
    }
    
    @Override
	public final void onResume() 
    {
    	super.onResume();
    }
    
    @Override
	public final void onDraw(Canvas canvas) 
    {
        super.onDraw(canvas);
    }

	@Override
	public final void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
    public final void invalidate(){
    	super.invalidate();
    }

	/**
	 * Can run more than once: the tracker is created only on the first call, while flags and
	 * clients are set again each time.
	 */
	public final void init() {
		if (this.visibilityTracker == null) {
			this.visibilityTracker  = new VisibilityTracker(this);
			// visibilityListener is read at callback time, so a listener set later through
			// setWebViewVisibilityListener still gets events; with none set they are dropped.
			this.visibilityTracker.visibilityListener = new VisibilityListener() {
				@Override
				public final void onVisibilityChanged(boolean isVisible) {
					FocusChangeListener objVisibilityListener = AdWebView.this.visibilityListener;
					if (objVisibilityListener != null) {
						objVisibilityListener.onFocusStateChanged(isVisible);
					}
				}
			};
		}

        setDrawingCacheBackgroundColor(0);
        setFocusableInTouchMode(true);
        setFocusable(true);
        setAnimationCacheEnabled(true);
        setDrawingCacheEnabled(true);
        // setBackground exists from API 16, one above ICE_CREAM_SANDWICH_MR1; older devices clear
        // only the root view with the deprecated call.
        if(AdWebView.sdkVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
        	setBackground(null);
            getRootView().setBackground(null);
        }else{
        	getRootView().setBackgroundDrawable(null);
        }
        setWillNotCacheDrawing(false);
        
        setAlwaysDrawnWithCacheEnabled(true);
        setScrollbarFadingEnabled(true);
        setSaveEnabled(true);

        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new AdWebViewClient(this));
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        
	}

    /**
     * Positions 1, 2 and 4 get the fixed profile and position 0 the preference-driven one; other
     * positions keep the init settings, so reordering PlayerType constants changes which profile a
     * mode gets.
     */
    public final void applyMode(final PlayerType mode){
    	if(mode != null) {
            // the player types are told apart by their position in the enum
            switch (mode.ordinal())
            {
                case 1:
                case 2:
                case 4:
                    applyWebSettings();
                    break;
                case 0:
                    applyPreferences(this.getContext());
                    break;

            }
        }
    }

    /**
     * Ignores preferences: JavaScript, DOM storage, databases, geolocation and autoplay media are
     * on, zoom and content access are off, and LOAD_NO_CACHE sends each load to the network.
     */
    public final void applyWebSettings(){
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        //defaults
        this.setDrawingCacheBackgroundColor(0);
        // Alpha 1 of 255 leaves the background almost fully transparent.
        this.setBackgroundColor(Color.argb(1, 0, 0, 0));

        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
        this.setAnimationCacheEnabled(true);
        this.setDrawingCacheEnabled(true);
        this.getSettings().setDatabaseEnabled(true);

        this.getSettings().setBuiltInZoomControls(false);
        this.getSettings().setDisplayZoomControls(false);


        //maps
        this.getSettings().setGeolocationDatabasePath(this.getContext().getFilesDir().toString());
        //decline default..
        this.getSettings().setAllowContentAccess(false);
        this.getSettings().setDefaultTextEncodingName("utf-8");
        this.getSettings().setGeolocationEnabled(true);
        this.getSettings().setSupportMultipleWindows(false);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        this.getSettings().setBlockNetworkImage(false);

        this.getSettings().setPluginState(PluginState.ON);
        this.getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setAllowFileAccess(true);
        this.getSettings().setSupportZoom(false);
        this.getSettings().setAllowFileAccessFromFileURLs(false);
        this.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.getSettings().setSaveFormData(false);
        this.getSettings().setLoadWithOverviewMode(false);
        this.getSettings().setUseWideViewPort(false);
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        this.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
		// Static call, so it switches remote debugging for every WebView in the process.
		WebView.setWebContentsDebuggingEnabled(SdkSettings.webContentsDebugging);
        this.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Each key falls back to a default when absent: location, passwords, textreflow and
     * blockimages default to false; java, newwindows, wideviewport and overviewmode to true;
     * textsize to 3; enableflash to 0.
     */
    @SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    public final void applyPreferences(Context context)
    {
        // Below API 17 only smooth transitions are set, from API 17 only gesture-free media
        // playback.
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1)
        	getSettings().setEnableSmoothTransition(true);
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        	getSettings().setMediaPlaybackRequiresUserGesture(false);
		if (sdkVersion >= Build.VERSION_CODES.KITKAT)
			WebView.setWebContentsDebuggingEnabled(SdkSettings.webContentsDebugging);

        if (sdkVersion < Build.VERSION_CODES.KITKAT)
        	getSettings().setDatabasePath(context.getCacheDir() + "/databases");
     
        //general
        getSettings().setDomStorageEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //maps
        getSettings().setGeolocationDatabasePath(context.getFilesDir().toString());
        getSettings().setAllowFileAccess(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setAllowContentAccess(true);
        getSettings().setDefaultTextEncodingName("utf-8");
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
        	getSettings().setAllowFileAccessFromFileURLs(false);
        	getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // Use system settings from the settings class
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Set location
        getSettings().setGeolocationEnabled(prefs.getBoolean("location", false));
        // Set flash plugin mode

        if (sdkVersion < Build.VERSION_CODES.KITKAT) {
	        // Applied only below KitKat; values other than 0, 1 and 2 leave the plugin state
	        // unchanged.
	        switch (prefs.getInt("enableflash", 0))
	        {
	            case 0:
	            	getSettings().setPluginState(WebSettings.PluginState.OFF);
	                break;
	            case 1:
	            	getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
	                break;
	            case 2:
	            	getSettings().setPluginState(WebSettings.PluginState.ON);
	                break;
	        }
        }

        // Security - Passwords and Autofill
        if (prefs.getBoolean("passwords", false))
        {
            // Include form data and passwords
            if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
            	getSettings().setSavePassword(true);
        	// Form data saving follows the passwords key; password saving is added only below API
        	// 18.
        	getSettings().setSaveFormData(true);
        }

        // Security - JavaScript
        if (prefs.getBoolean("java", true))
        {
            // Set javascript on
        	
        	getSettings().setJavaScriptEnabled(true);
        	getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }

        // Rendering - Text reflow
        if (prefs.getBoolean("textreflow", false))
            	getSettings().setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
        else {
	        // From KitKat TEXT_AUTOSIZING is tried and NORMAL used if it throws; older devices get
	        // NORMAL directly.
	        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
	        	try {
		        	getSettings().setLayoutAlgorithm(LayoutAlgorithm.TEXT_AUTOSIZING);
	        	}
				catch (Exception e) {
		            getSettings().setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
		            Logger.d(TAG, "Error when trying to set layout algorithm: " + e.getMessage());
				}
	        }
	        else 
	            getSettings().setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
        }

        // Rendering - Block all images
        getSettings().setBlockNetworkImage(prefs.getBoolean("blockimages", false));

        // Advanced - Multiple windows
        getSettings().setSupportMultipleWindows(prefs.getBoolean("newwindows", true));

        // Advanced - Use a wide viewport
        getSettings().setUseWideViewPort(prefs.getBoolean("wideviewport", true));

        // Advanced - Shows an overview when a page is loaded
        getSettings().setLoadWithOverviewMode(prefs.getBoolean("overviewmode", true));

        // Rendering - Text size
        switch (prefs.getInt("textsize", 3))
        {
            // The default 3 gives 100 percent; a value outside 1 to 5 keeps the current text zoom.
            case 1:
                // Large text
            	getSettings().setTextZoom(200);
                break;
            case 2:
                // Text zoom: 150%
            	getSettings().setTextZoom(150);
                break;
            case 3:
                // Text zoom: 100%
            	getSettings().setTextZoom(100);
                break;
            case 4:
                // Text zoom: 75%
            	getSettings().setTextZoom(75);
                break;
            case 5:
                // Smallest text
            	getSettings().setTextZoom(50);
            	
                break;
        }

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }



    public static final LinkedList<String> prefixes;
    /**
     * Read once at class load, before any constructor calls init.
     */
    public static final int sdkVersion;
    static {
        prefixes = new LinkedList<>();
        prefixes.add("http://");
        prefixes.add("https://");
        prefixes.add("");
        prefixes.add("");
        sdkVersion = Build.VERSION.SDK_INT;
    }

    public final String TAG = AdWebView.class.getSimpleName();

    public static String normalizeUrl(String url) {
        try {
            String fixedUrl = url.toLowerCase();
            for (String prefix : prefixes) {
                if (fixedUrl.startsWith(prefix)) {
                    fixedUrl = fixedUrl.substring(prefix.length(), fixedUrl.length());
                }
            }

            return fixedUrl;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hosts, with their subdomains, that may stay in this view in the WEB_BROWSER and ONLINE_GAME
     * modes; an empty list allows none.
     */
    public final ArrayList<String> allowedUrls = new ArrayList<>();
    public PlayerType mode = PlayerType.WEB_BROWSER;
    /**
     * In EXTERNAL_LINK mode a set id turns store links into a market details link; when null,
     * play.google.com links load in the view.
     */
    public String appId = null;

    /**
     * Carries no methods; the client casts the stored instance to ExternalLaunchListener to reach
     * its container.
     */
    public interface ExternalAppListener{};

    public void setOnLaunchExternalAppFromRedirect(ExternalAppListener listener)
    {
        this.externalAppListener = listener;
    }

    public ExternalAppListener externalAppListener;

    /**
     * Last non-http url given to shouldOverrideUrlLoading; empty until the first one.
     */
    public String lastOverloadUrl = "";

    public String getLastOverloadUrl() {
        return lastOverloadUrl;
    }

    public void setContentItem(ContentItem contentItem)
    {
        this.contentItem = contentItem;
    }

    /**
     * When set, its item and advertiser ids go with logged WebView errors.
     */
    public ContentItem contentItem;

	public VisibilityTracker visibilityTracker;

	public FocusChangeListener visibilityListener;

	public void setWebViewVisibilityListener(FocusChangeListener listener) {
		this.visibilityListener = listener;
	}

	public final Context context;
}
