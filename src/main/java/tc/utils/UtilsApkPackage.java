/*
 * Asks the package manager about another package on the device. One method tells whether the
 * package is installed. The other answers its first signing certificate as a hex-character string,
 * or an empty string when the package is missing or has no signatures.
 */
package tc.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class UtilsApkPackage {
    public static boolean isApkInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getApkSignature(Context context, String pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                // Only the first certificate is read, and any further signers are ignored.
                return info.signatures[0].toCharsString();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }
}
