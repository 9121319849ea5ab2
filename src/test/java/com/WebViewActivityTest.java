/*
 * Checks WebViewActivity as started from the manifest's launcher entry. It covers the asset page
 * loaded with the bridge, links kept in the WebView or sent outside, and the prompt shown at start
 * unless cc.oogm is installed. The prompt's buttons are also exercised: one closes the dialog, the
 * other opens the group link in a browser and ends the process. Fake packages and browsers are
 * added through the shadow package manager before start.
 */
package com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.promo.GroupLinkProvider;
import tc.utils.UtilsApkPackage;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The package manager shadow lets a test install packages, activities and intent filters
     * before the activity reads them at creation.
     */
    final ShadowPackageManager packages = shadowOf(app.getPackageManager());

    /** Starts the activity that the manifest's launcher intent resolves to. */
    WebViewActivity start() {
        // The launcher intent is limited to the app's own package. Resolving it proves the
        // manifest names WebViewActivity as launcher, and the same intent, with the class set, is
        // what the activity receives.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        assertEquals(WebViewActivity.class.getName(), info.name);
        return Robolectric.buildActivity(WebViewActivity.class, launcher.setClassName(info.packageName, info.name)).setup().get();
    }

    @Test
    public void launcherOpensPageWithBridgeAndPrompt() throws Exception {
        WebViewActivity activity = start();
        assertEquals("file:///android_asset/text.html", shadowOf(activity.webview).getLastLoadedUrl());
        assertTrue(shadowOf(activity.webview).getJavascriptInterface("control") instanceof JsBridge);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Asset URLs are handled in place: the method answers true and the same WebView loads
        // them.
        assertTrue(shadowOf(activity.webview).getWebViewClient().shouldOverrideUrlLoading(activity.webview, "file:///android_asset/next.html"));
        assertEquals("file:///android_asset/next.html", shadowOf(activity.webview).getLastLoadedUrl());

        // Any other URL also answers true but is not loaded in the WebView. The last URL stays
        // next.html, and an ACTION_VIEW intent carries the link outside.
        assertTrue(shadowOf(activity.webview).getWebViewClient().shouldOverrideUrlLoading(activity.webview, "https://example.com/"));
        assertEquals("file:///android_asset/next.html", shadowOf(activity.webview).getLastLoadedUrl());
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.com/", outside.getDataString());
    }

    @Test
    public void promptWhenCcOogmMissing() throws Exception {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("有bug"));
        assertEquals("加入改版群", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("进入游戏", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The dialog is not cancelable, so the user must pick one of the two buttons.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void noPromptWhenCcOogmInstalled() throws Exception {
        PackageInfo signed = new PackageInfo();
        signed.packageName = "cc.oogm";
        signed.signatures = new Signature[] {new Signature("0a0b")};
        packages.installPackage(signed);
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With a package carrying one signature, getApkSignature answers its hex string.
        assertEquals("0a0b", UtilsApkPackage.getApkSignature(app, "cc.oogm"));

        // Reinstalling under the same name with no signatures still suppresses the prompt, so
        // presence alone decides it, while getApkSignature now answers "".
        PackageInfo unsigned = new PackageInfo();
        unsigned.packageName = "cc.oogm";
        packages.installPackage(unsigned);
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", UtilsApkPackage.getApkSignature(app, "cc.oogm"));
    }

    @Test
    public void enterGameClosesPrompt() throws Exception {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dismissal is posted, so the looper must be idled before the dialog reads as closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** Clicks "加入改版群" and answers the intent it started; the click must exit the process. */
    Intent joinGroup() throws Exception {
        // With checkActivities on, startActivity throws when no activity resolves the intent, so a
        // browser that is not installed cannot count as started.
        shadowOf(app).checkActivities(true);
        WebViewActivity activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work runs when the looper idles and ends in System.exit(0), which Exits
        // catches. The intent started before the exit is then read back.
        assertEquals(Integer.valueOf(0), Exits.statusOf(() -> shadowOf(Looper.getMainLooper()).idle()));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(GroupLinkProvider.getGroupUrl(), started.getDataString());
        // The started intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        return started;
    }

    @Test
    public void joinGroupOpensFirstBrowserThatStarts() throws Exception {
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("https");
        ComponentName uc = new ComponentName("com.uc.browser", "com.uc.browser.ActivityUpdate");
        ComponentName tencent = new ComponentName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
        // Both browser components accept https VIEW intents. The expected one is registered
        // second, so registration order does not decide which browser is used.
        for (ComponentName browser : new ComponentName[] {tencent, uc}) {
            packages.addActivityIfNotPresent(browser);
            packages.addIntentFilterForActivity(browser, view);
        }
        assertEquals(uc, joinGroup().getComponent());
    }

    @Test
    public void joinGroupFallsBackToPlainView() throws Exception {
        ResolveInfo anyBrowser = new ResolveInfo();
        anyBrowser.activityInfo = new ActivityInfo();
        anyBrowser.activityInfo.packageName = "org.example.browser";
        anyBrowser.activityInfo.name = "org.example.browser.Main";
        // Only a generic activity for the exact group-link intent exists, and the named browsers
        // are absent, so the started intent has no component and is left for the system to
        // resolve.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(GroupLinkProvider.getGroupUrl())), anyBrowser);
        assertNull(joinGroup().getComponent());
    }
}
