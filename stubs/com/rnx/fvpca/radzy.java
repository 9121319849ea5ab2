// Stand-in for an outside SDK hook, which can't be had here: r does nothing.
package com.rnx.fvpca;

import android.app.Activity;

public class radzy {
    public static void r(Activity activity) {
    }
}
