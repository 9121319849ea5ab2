/*
 * Ends the process a few seconds later when the app's first signing certificate, read as a string,
 * does not hash to a fixed value.
 */
package com.zenledor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {
    /**
     * Nothing happens if the lookup throws, the array is null or the hash matches. On a mismatch,
     * a task posted to the main looper calls System.exit(0) after a delay of (nextInt(5)+2)*1000
     * ms, so a draw of 0 waits 2000 ms and a draw of 4 waits 6000 ms.
     */
    public static void checkSignature(final Context context) {

        Signature[] signatures = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        } catch (Exception e) {
        }

        if (signatures != null && signatures[0] != null) {
            String signature = signatures[0].toCharsString();
            if (signature != null) {
                int hashCode = signature.hashCode();
                if (hashCode != Integer.valueOf("386333006").intValue()) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    int secs = (new Random().nextInt(5) + 2) * 1000;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0x0);
                        }
                    }, secs);
                }
            }
        }
    }
}
