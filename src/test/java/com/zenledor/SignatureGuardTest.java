/*
 * Checks SignatureGuard.checkSignature on the app's own package. A signature it does not accept
 * schedules a process exit on the main looper, while no signature schedules nothing. Time is moved
 * with idleFor rather than waited out.
 */
package com.zenledor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;

import com.Exits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void foreignSignatureExitsTwoToSixSecondsLater() {
        // The signatures are set directly on the shadow's package info for the app, so
        // checkSignature reads "0a0b".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b")};
        SignatureGuard.checkSignature(app);
        // Nothing fires within 1999 ms. A further 4001 ms brings the total to 6000 ms and exit
        // status 0, so the delay falls after 1999 ms and within 6000 ms.
        assertNull(Exits.statusOf(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999))));
        assertEquals(Integer.valueOf(0), Exits.statusOf(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4001))));
    }

    @Test
    public void noSignatureDoesNothing() {
        SignatureGuard.checkSignature(app);
        // Without signatures set, ten seconds of idling bring no exit.
        assertNull(Exits.statusOf(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))));
    }
}
