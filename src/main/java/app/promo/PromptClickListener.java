/*
 * Handles the prompt's join button by opening the group URL through Newsoogm's browser chain and
 * then ending the process.
 */
package app.promo;

import android.content.Context;
import android.content.DialogInterface;

final class PromptClickListener implements DialogInterface.OnClickListener {
    final Context context;

    PromptClickListener(Context context) {
        this.context = context;
    }

    public static Context getContext(PromptClickListener listener) {
        return listener.context;
    }

    public static void startBrowserLink(Context context, String url) {
        Newsoogm.startSystemBrowser(context, url);
    }

    public static void exitProcess(int status) {
        System.exit(status);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The browser intent is handed to the system before exit is called, so the browser can
        // still open after this process ends with status 0.
        startBrowserLink(getContext(this), GroupLinkProvider.getGroupUrl());
        exitProcess(0);
    }
}
