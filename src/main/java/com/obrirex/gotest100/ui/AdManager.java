/*
 * Keeps one shared ad manager that builds its banner, full-screen and app wall modules from
 * ModuleProvider on first use and tracks placed banners per activity. getInstance does the setup:
 * a present banner module must report status 0 before the full-ad and app wall steps run, and any
 * nonzero status discards the instance so the next call tries again. addBanner pushes banners onto
 * viewStack and removeBanner takes them off, while the visibility helpers walk that stack and post
 * changes to each activity's UI thread. Every access to viewStack holds lock, and release undoes
 * the receiver registration and drops the singleton.
 */
package com.obrirex.gotest100.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obrirex.gotest100.IdRes;
import com.obrirex.gotest100.ext.AdsModule;
import com.obrirex.gotest100.ext.AppWallModule;
import com.obrirex.gotest100.ext.FullAdsModule;
import com.obrirex.gotest100.ext.ModuleCallback;
import com.obrirex.gotest100.ext.ModuleProvider;
import com.obrirex.gotest100.log.Logger;
import com.obrirex.gotest100.log.PolicyPrefs;

import java.util.Iterator;
import java.util.Stack;

/**
 * Manage ads information.
 */
public final class AdManager {

    // Static field
    private static AdManager instance = null;

    // Object to lock collection
    Object lock = new Object();

    /**
     * Banners in placement order, with the most recently added on top, which removeBanner checks
     * first; guarded by lock.
     */
    Stack<AdViewEntry> viewStack = new Stack<AdViewEntry>();

    /**
     * Build count read from and written to the AdMgr.Pref preferences in getInstance; only builds
     * that bring it to three or less store it.
     */
    private int launchCount = 0;

    private AdsModule adsModule = null;

    private AdsModuleListener adsListener = null;

    private ConnectionChangeReceiver connectivityReceiver = null;

    private FullAdsModule fullAdsModule = null;

    private ConnectionStateListener fullAdListener = null;

    private AppWallModule appWallModule = null;

    private ModuleCallback appWallListener = null;

    boolean initialized = false;

    private int pendingCount = 0;

    protected AdManager() {
    }

    /**
     * Add banner ad to specific activity.
     */
    public static View addBanner(Activity activity, boolean isbottom) {
        // Returns the placed view, or null when there is no manager or module, no view, or a
        // failure. Bottom banners align to the bottom; others to the top right.
        View retView = null;
        // getInstance can return null after a failed setup, so it is checked before its fields are
        // read.
        if(null != AdManager.getInstance() && !AdManager.getInstance().initialized){
            try {
                // Initialize ad view
                if (AdManager.getInstance().adsModule != null) {
                    retView = AdManager.getInstance().adsModule.getView();
                    if (retView != null) {
                        // Need place ads view in current activity
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (isbottom) {
                            params.gravity = Gravity.BOTTOM;
                        } else {
                            params.gravity = Gravity.TOP | Gravity.RIGHT;
                        }
                        // addContentView layers the banner over the activity's existing content,
                        // placed by the gravity chosen above.
                        activity.addContentView(retView, params);
                        AdManager manager = AdManager.getInstance();
                        // Pushing under lock keeps the stack consistent for the visibility
                        // helpers, which iterate it under the same lock.
                        synchronized (manager.lock) {
                            Logger.logDebug("insert view " + retView);
                            manager.viewStack.push(new AdViewEntry(manager, activity, retView));
                        }
                    } else {
                        Logger.logError("Failed to create adView for activity "
                                + activity.getClass().getName());
                    }
                }
            } catch (Exception ex) {
                // Any failure while placing the banner is reported as a null result rather than
                // thrown.
                ex.printStackTrace();
                retView = null;
            }
        }
        return retView;
    }

    /**
     * Show app wall.
     */
    public static void showAppWall(Context context) {
        // The module call is made only when an app wall module exists; exceptions from it are
        // printed and swallowed.
        try {
            if (AdManager.hasAppWall()) {
                getInstance().appWallModule.getItemCount(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove banner before activity exited.
     */
    public static void removeBanner(View bannerView) {
        AdViewEntry entry = null;
        AdManager manager = AdManager.getInstance();
        synchronized (manager.lock) {
            if (!manager.viewStack.isEmpty()) {
                // The banner on top is popped directly; any other banner is searched for from the
                // bottom of the stack.
                if (!manager.viewStack.peek().view.equals(bannerView)) {
                    for (Iterator<AdViewEntry> iterator = manager.viewStack.iterator(); iterator
                            .hasNext();) {
                        entry = iterator.next();
                        if (entry.view.equals(bannerView)) {
                            // Found entry
                            Logger.logDebug("remove view " + bannerView);
                            // Only the first matching entry is removed.
                            manager.viewStack.remove(entry);

                            // Breaking right after remove is required: calling next again on this
                            // iterator after the stack changed would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                } else {
                    Logger.logDebug("remove view " + bannerView);
                    manager.viewStack.pop();
                }
            }
        }
    }

    // Hide the ad view of every activity that holds a banner
    static void hideAllBanners(AdManager manager) {
        try {
            synchronized (manager.lock) {
                for (AdViewEntry entry : manager.viewStack) {
                    Activity activity = entry.activity;
                    if (activity != null) {
                        // Looks the ad view up by its id in each activity rather than using the
                        // entry's stored view.
                        View adView = activity.findViewById(IdRes.ad_view);
                        if (adView != null) {
                            // View changes must happen on the UI thread, so each one is posted
                            // through runOnUiThread instead of applied here.
                            activity.runOnUiThread(new SetViewVisibilityRunnable(manager, adView, View.GONE));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void setBannerVisibility(AdManager manager, int visibility) {
        try {
            synchronized (manager.lock) {
                for (AdViewEntry entry : manager.viewStack) {
                    Activity activity = entry.activity;
                    View bannerView = entry.view;
                    if (activity != null) {
                        // Uses each entry's stored banner view; entries with a null activity are
                        // skipped.
                        activity.runOnUiThread(new SetViewVisibilityRunnable(manager, bannerView, visibility));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check if network is available.
     */
    public static boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        ConnectivityManager connectivityService = (ConnectivityManager) ApplicationEx
                .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNI = connectivityService.getActiveNetworkInfo();
        // No active network means not available; otherwise the result is the active network's
        // connected state.
        if (activeNI == null) {
            isNetworkAvailable = false;
        } else {
            Logger.logDebug("Active NI " + activeNI.isConnected());
            isNetworkAvailable = activeNI.isConnected();
        }
        return isNetworkAvailable;
    }

    /**
     * Get available app wall item count.
     */
    public static int getAppWallCount(Context context) {
        // Requires a built manager that has an app wall module.
        return AdManager.getInstance().appWallModule.getPriority(context);
    }

    /**
     * Get static AdManager instance.
     */
    public static AdManager getInstance() {
        // Setup runs only on the first call, or after a failure or release has set instance back
        // to null.
        if (instance == null) {
            AdManager obj = new AdManager();

            instance = obj;

            // Get ad module
            if(obj.adsModule == null){
                obj.adsModule = ModuleProvider.getAdsModule();
            }

            int errorCode = 0;
            // ads module
            if (obj.adsModule != null) {
                // module initialized successfully
                if ((errorCode = obj.adsModule.getStatus()) == 0) {
                    // Register connectivity receiver
                    obj.adsListener = new AdsModuleListener(obj);
                    obj.adsModule.setListener(obj.adsListener);
                    // The connectivity receiver is registered with the application context only
                    // after the banner module reports ready.
                    obj.connectivityReceiver = new ConnectionChangeReceiver(obj);
                    IntentFilter intentFilter =
                            new IntentFilter(
                                    ConnectivityManager.CONNECTIVITY_ACTION);
                    ApplicationEx
                    .getAppContext()
                            .registerReceiver(obj.connectivityReceiver,
                                    intentFilter);
                    Logger.logDebug("AdMgr.init succeeded");
                }
            }

            // fullad module
            if (errorCode == 0) {
                if(obj.fullAdsModule == null){
                    obj.fullAdsModule = ModuleProvider.getFullAdsModule();
                }
                if (obj.fullAdsModule != null) {
                    if ((errorCode = obj.fullAdsModule.getStatus()) == 0) {
                        obj.fullAdListener = new ConnectionStateListener(
                                obj);
                        obj.fullAdsModule.setListener(obj.fullAdListener);
                    }

                    // drop the ad modules while launched 3 times or less
                    if (errorCode == 0) {
                        final String AD_LAUNCH_TIME = "app_launch_time";
                        final String PREF_NAME = "AdMgr.Pref";
                        obj.launchCount = ApplicationEx.getAppContext()
                                .getSharedPreferences(PREF_NAME,
                                        Context.MODE_PRIVATE)
                                        .getInt(AD_LAUNCH_TIME, 0);
                        // Count this launch
                        ++obj.launchCount;
                        final int MAX_LAUNCH_TIME = 3;
                        // Example: a stored 0 becomes 1, is saved, and the modules are cleared;
                        // the third build saves 3. The fourth reads 3, counts 4 and keeps its
                        // modules, and because 4 is never saved, every later build also reads 3
                        // and keeps them.
                        if (obj.launchCount <= MAX_LAUNCH_TIME) {
                            SharedPreferences.Editor editor = ApplicationEx.getAppContext()
                                    .getSharedPreferences(PREF_NAME,
                                            Context.MODE_PRIVATE).edit();
                            editor.putInt(AD_LAUNCH_TIME, obj.launchCount);
                            editor.commit();
                            // This nulls the banner and full-ad modules; the app wall step below
                            // still runs because errorCode is 0 and its field is null, so it
                            // fetches its own module.
                            obj.clearModules();
                        }
                    }
                }

                // app wall
                if (errorCode == 0) {
                    if(obj.appWallModule == null){
                        obj.appWallModule = ModuleProvider.getAppWallModule();
                    }
                    if (obj.appWallModule != null) {
                        errorCode = obj.appWallModule.getStatus();
                        obj.appWallListener = new AdLoadListener(obj);
                        obj.appWallModule.setCallback(obj.appWallListener);
                        // isAvailable is called only while PolicyPrefs reports no award, and the
                        // award is marked right after.
                        if (!PolicyPrefs.hasAwarded()) {
                            obj.appWallModule.isAvailable(ApplicationEx
                                    .getAppContext());
                            PolicyPrefs.markAwarded();
                        }
                    }
                }
            }

            // errorCode holds the last status checked, so a nonzero status from any of the three
            // modules ends here.
            if (errorCode != 0) {
                // Failed to initialize
                final String TAG = "AdMgr";
                Logger.logError(TAG + ".init failed");
                // The receiver goes with the discarded instance, so a retry registers only its own.
                if (obj.connectivityReceiver != null) {
                    ApplicationEx.getAppContext().unregisterReceiver(obj.connectivityReceiver);
                }

                // Clearing instance makes this call return null and lets the next call rebuild
                // from scratch.
                instance = null;
            }
        }
        return instance;
    }

    /**
     * Release resources.
     */
    public static void release() {
        // Nothing to undo when no manager was built.
        if (instance != null) {
            AdManager obj = instance;
            if (obj.connectivityReceiver != null) {
                ApplicationEx.getAppContext().unregisterReceiver(
                        obj.connectivityReceiver);
                obj.connectivityReceiver = null;
            }

            obj.clearModules();

            final String TAG = obj.getClass().getName();
            Logger.logDebug(TAG + ".release");

            // The next getInstance builds a new manager, which reads and counts the launch
            // preference again.
            instance = null;
        }
    }

    /**
     * Hide app wall.
     */
    public static void hideAppWall(Context context) {
        // Requires a built manager that has an app wall module, as getAppWallCount does.
        getInstance().appWallModule.isVisible(context);
    }

    /**
     * @return whether a banner module is available
     */
    public static boolean hasBanner() {
        // Calls getInstance, which may build the manager and its modules; a failed setup has none.
        return null != getInstance() && getInstance().adsModule != null;
    }

    /**
     * @return whether an app wall module is available
     */
    public static boolean hasAppWall() {
        // Requires getInstance to return a manager.
        return getInstance().appWallModule != null;
    }

    /**
     * Drops the references to all three modules; unregistering the receiver is left to release and
     * the failure branch of getInstance.
     */
    private void clearModules() {
        if (adsModule != null) {
            adsModule = null;
        }
        if (fullAdsModule != null) {
            fullAdsModule = null;
        }
        if (appWallModule != null) {
            appWallModule = null;
        }
    }
}
