/*
 * Drives the JsBridge object that WebViewActivity registers on its WebView under the name
 * "control", calling its methods directly as page script would. Saves take a key and a value
 * joined by "###---###", and each value lands in a .xx file named after the key under newPath,
 * with oldPath as a second folder. Each test gets a fresh activity from setup, and System.exit
 * calls are caught through Exits.
 */
package com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    WebViewActivity activity;
    JsBridge control;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // The bridge is fetched from the shadow WebView, so the tests call the very instance the
        // page sees.
        control = (JsBridge) shadowOf(activity.webview).getJavascriptInterface("control");
    }

    @Test
    public void saveLoadAndDelete() throws Exception {
        assertEquals("保存成功", control.save("a###---###first"));
        assertEquals("保存成功", control.save("b###---###second"));
        assertEquals("first", control.load("a"));
        assertEquals("second", control.load("b"));
        assertTrue(new File(control.newPath(), "a.xx").exists());

        // A file with the same name is planted in oldPath, so the test shows that del clears both
        // folders and not just newPath.
        File old = new File(control.oldPath(), "a.xx");
        try (FileWriter w = new FileWriter(old)) {
            w.write("old");
        }
        control.del("a");
        assertFalse(new File(control.newPath(), "a.xx").exists());
        assertFalse(old.exists());
        assertEquals("", control.load("a"));
        assertEquals("second", control.load("b"));
        // An empty value still saves, and load then answers "" just as it does for a missing key.
        assertEquals("保存成功", control.save("b###---###"));
        assertEquals("", control.load("b"));
        // A directory named d.xx sits where the file would go, so the write fails and save answers
        // the failure reply instead of throwing.
        assertTrue(new File(control.newPath(), "d.xx").mkdirs());
        assertEquals("保存失败", control.save("d###---###lost"));
    }

    @Test
    public void keyLeavingFolderFails() {
        // A key with ".." would put the file one level above newPath, and save refuses it, leaving
        // nothing in the parent folder.
        assertEquals("保存失败", control.save("../x###---###escape"));
        assertEquals("", control.load("../x"));
        assertFalse(new File(new File(control.newPath()).getParentFile(), "x.xx").exists());
    }

    @Test
    public void fallsBackToAppFolderWhenFirstCannotBeUsed() throws Exception {
        File first = new File(control.newPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ktz_bkm_cd"), first);
        assertEquals(activity.getExternalFilesDir("ktz_bkm_cd").getPath(), control.oldPath());
        // A plain file created where the newPath folder should be makes that folder unusable, so
        // save writes to oldPath and load still finds the value there.
        first.getParentFile().mkdirs();
        assertTrue(first.createNewFile());
        assertEquals("保存成功", control.save("k###---###kept"));
        assertTrue(new File(control.oldPath(), "k.xx").exists());
        assertEquals("kept", control.load("k"));
    }

    @Test
    public void relaodReloadsShownPageElseLoadsUrl() throws Exception {
        // relaod is called off the main thread, as a page script call would be. The reload count
        // only rises after the main looper is idled, so the bridge posts its work to the main
        // thread, and the same URL as the shown page means a reload.
        Thread bridge = new Thread(() -> control.relaod("file:///android_asset/text.html"));
        bridge.start();
        bridge.join();
        assertEquals(0, shadowOf(activity.webview).getReloadInvocations());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(activity.webview).getReloadInvocations());
        // Called on the main thread, the work runs at once. A different URL is loaded rather than
        // reloaded, so the reload count stays at 1.
        control.relaod("file:///android_asset/other.html");
        assertEquals("file:///android_asset/other.html", shadowOf(activity.webview).getLastLoadedUrl());
        assertEquals(1, shadowOf(activity.webview).getReloadInvocations());
    }

    @Test
    public void backKeyArmsThenExitsWithinThreeSeconds() throws Exception {
        try (InputStream page = activity.getAssets().open("text.html")) {
            // The page asset must call control.rootBack(), which links the back key through page
            // script to the bridge.
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("control.rootBack()"));
        }
        // The back key is consumed and handed to the page function clickBack4hide instead of
        // closing the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("javascript:clickBack4hide()", shadowOf(activity.webview).getLastLoadedUrl());

        // The first call only arms and does not exit. After 3.5 s the arm has lapsed, so the
        // second call arms again, and the third, right after it, exits with status 0.
        assertNull(Exits.statusOf(control::rootBack));
        Thread.sleep(3500);
        assertNull(Exits.statusOf(control::rootBack));
        assertEquals(Integer.valueOf(0), Exits.statusOf(control::rootBack));
    }

    @Test
    public void exitExits() {
        assertEquals(Integer.valueOf(0), Exits.statusOf(control::exit));
    }
}
