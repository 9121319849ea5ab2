// Stand-in for the outside authorization/sign-in SDK, which can't be had here: attach does nothing.
package com.wh.authsdk;

import android.content.Context;

public class AuthApplication {
    public static void attach(Context context) {
    }
}
