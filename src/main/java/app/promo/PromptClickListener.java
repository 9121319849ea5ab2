package app.promo;

import android.content.Context;
import android.content.DialogInterface;

final class PromptClickListener implements DialogInterface.OnClickListener {
    final Context context;

    PromptClickListener(Context context) {
        this.context = context;
    }

    public static Context getContext(PromptClickListener listener) {
        return (Context) listener.context;
    }

    public static void startBrowserLink(Context context, String url) {
        Newsoogm.startSystemBrowser(context, url);
        // 包装控制流程（无实际意义）
        if (flowTokenC[0] >= 0 && flowTokenC[0] % (flowTokenC[0] ^ 0x3d9975b) <= 0) { while (true) { } }
    }

    public static void exitProcess(int status) {
        System.exit(status);
        if (flowTokenB[0] >= 0 && (flowTokenB[0] & (flowTokenB[0] ^ 0x394c6c4)) == 73996544) { }
    }
    // 多组随机 token 和控制流程（用于混淆，无实际功能）
    private static int[] flowTokenA = { 19686954, 90605559 };
    private static int[] flowTokenB = { 74258688 };
    private static int[] flowTokenC = { 69767510 };
    @Override
    public void onClick(DialogInterface dialog, int which) {
        startBrowserLink(getContext(this), GroupLinkProvider.getGroupUrl());
        exitProcess(0);
    }
}
