/*
 * Decides at startup whether to show a prompt dialog that cannot be cancelled, and opens a web
 * page in a browser when its join button is pressed. supportSystem checks whether a given package
 * is installed. If it is, the method returns without showing anything; otherwise it builds the
 * dialog through thin builder wrappers, with PromptClickListener on the positive button and skip
 * on the negative one. startSystemBrowser tries a fixed list of browser components in order and
 * stops at the first one that starts; if none does, it falls back to a plain VIEW intent. Most
 * methods are one-line wrappers over Intent, Uri and AlertDialog.Builder calls, and all of them
 * are static.
 */
package app.promo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import tc.utils.UtilsApkPackage;

/**
 * 检查指定应用是否安装并比对其签名；未安装时弹窗提示，可用浏览器打开改版群链接
 */
public class Newsoogm {
    public static final String SIGN = "308201ff30820168a003020102020422e04046300d06092a864886f70d01010505003044310b300906035504061302434e3109300706035504081300310930070603550407130031093007060355040a130031093007060355040b13003109300706035504031300301e170d3139303131313130323032325a170d3434303130353130323032325a3044310b300906035504061302434e3109300706035504081300310930070603550407130031093007060355040a130031093007060355040b1300310930070603550403130030819f300d06092a864886f70d010101050003818d0030818902818100a607f5728d95a2eb09b3b6cbb853ae53769b47a7837a6f1b1b9e56670cef097ba3ad3bebcafcb814f6a123a4534360c6752f2390e0466a11088d2906e06d28e2992ec3007dbfb3880072c2ba8acc64926c417bcad42c26f29496b1345667f92a782c644c6c39f2d767995a2bb82fe6ade74da98383668f5b6a3a2bf945dc18630203010001300d06092a864886f70d010105050003818100a2e7ea7b0510a17b5a3cf28c6118abff0122ece2f9c80ad614c54fa5d7d5128048a7e9eb5f8721d0768caab3dde8a0c108af5bd3088d2e58a7f51730f7cb6b7a27f467a3bd84693785c8833a71b4a25530f871d4ed90fba438c024f940f00cc61f31ac23bb99f705430c8f9e0f06c4c443a893af756e0f83690b66f8445517aa";
    public static final String PACKAGE_NAME = "com.example.news";

    /**
     * Exceptions from startActivity are not caught here; only the fallback path in
     * startSystemBrowser uses this, inside its own try block.
     */
    public static void launchActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * The boolean it returns decides in supportSystem whether the dialog is skipped.
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        return UtilsApkPackage.isApkInstalled(context, pkg);
    }

    public static String getAppSignature(Context context, String pkg) {
        return UtilsApkPackage.getApkSignature(context, pkg);
    }

    /**
     * equals is called on lhs, so a null lhs throws NullPointerException instead of returning
     * false.
     */
    public static boolean equalsValue(String lhs, Object rhs) {
        return lhs.equals(rhs);
    }

    public static AlertDialog.Builder newDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static AlertDialog.Builder withTitle(AlertDialog.Builder builder, CharSequence title) {
        return builder.setTitle(title);
    }

    public static AlertDialog.Builder withMessage(AlertDialog.Builder builder, CharSequence msg) {
        return builder.setMessage(msg);
    }

    /**
     * Each call makes a new listener bound to the given context, which the listener later uses to
     * launch the browser.
     */
    public static PromptClickListener createOpenLinkListener(Context context) {
        return new PromptClickListener(context);
    }

    public static AlertDialog.Builder withPositiveButton(AlertDialog.Builder builder, CharSequence text, DialogInterface.OnClickListener listener) {
        return builder.setPositiveButton(text, listener);
    }

    public static skip createDismissListener() {
        return new skip();
    }

    public static AlertDialog.Builder withNegativeButton(AlertDialog.Builder builder, CharSequence text, DialogInterface.OnClickListener listener) {
        return builder.setNegativeButton(text, listener);
    }

    public static AlertDialog.Builder withCancelable(AlertDialog.Builder builder, boolean cancelable) {
        return builder.setCancelable(cancelable);
    }

    public static AlertDialog showDialog(AlertDialog.Builder builder) {
        return builder.show();
    }

    public static java.util.ArrayList createList() {
        return new java.util.ArrayList();
    }

    public static Intent newIntent() {
        return new Intent();
    }

    public static Intent withAction(Intent intent, String action) {
        return intent.setAction(action);
    }

    public static Uri parseUri(String url) {
        return Uri.parse(url);
    }

    public static Intent withData(Intent intent, Uri data) {
        return intent.setData(data);
    }

    public static Intent withFlags(Intent intent, int flags) {
        return intent.addFlags(flags);
    }

    public static Object getPairFirst(android.util.Pair<?, ?> pair) {
        return pair.first;
    }

    public static Object getPairSecond(android.util.Pair<?, ?> pair) {
        return pair.second;
    }

    public static Intent withComponent(Intent intent, String pkg, String activity) {
        return intent.setClassName(pkg, activity);
    }

    /**
     * Tries four browser components, each named by a package and activity pair, and the first
     * startActivity call that returns without throwing wins. For example, if the first browser is
     * not installed, startActivity throws, the throw is caught, and the loop moves on to the
     * second pair. Only when all four throw does the unqualified VIEW intent let the system choose
     * a handler.
     */
    public static void startSystemBrowser(@NonNull Context context, @NonNull String url) {
        final java.util.List<android.util.Pair<String, String>> browserList = createList();
        // The order of these adds is the order of preference.
        browserList.add(new android.util.Pair<String, String>(PromptStrings.getBrowserPackage(), PromptStrings.getBrowserActivity()));
        browserList.add(new android.util.Pair<String, String>(PromptStrings.getUcPackage(), PromptStrings.getUcActivity()));
        browserList.add(new android.util.Pair<String, String>(PromptStrings.getTencentPackage(), PromptStrings.getTencentActivity()));
        browserList.add(new android.util.Pair<String, String>(PromptStrings.getOperaPackage(), PromptStrings.getOperaActivity()));

        boolean isStart = false;
        for (android.util.Pair<String, String> browser : browserList) {
            // A fresh intent is built on each pass, so the component set for a browser that failed
            // does not carry over.
            Intent intent = newIntent();
            withAction(intent, PromptStrings.getViewAction());
            withData(intent, parseUri(url));
            // NEW_TASK is needed because the context need not be an Activity, and starting an
            // activity from a context that is not an Activity without this flag throws.
            withFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK);
            withComponent(intent, (String) getPairFirst(browser), (String) getPairSecond(browser));
            // Catching Throwable treats any failure to start this component as "try the next one".
            try {
                startActivityQuietly(context, intent);
                isStart = true;
                // Breaking here ensures that only one browser is opened.
                break;
            } catch (Throwable t) {
            }
        }
        // isStart is still false only when every attempt in the loop threw.
        if (!isStart) {
            // fallback: 不指定浏览器，直接用 ACTION_VIEW 打开
            try {
                // No component is set, so the system resolves any activity that handles VIEW for
                // this URI, which may show a chooser.
                Intent fallback = createBlankIntent();
                withFallbackAction(fallback, PromptStrings.getViewIntentAction());
                withFallbackData(fallback, parseFallbackUri(url));
                withFallbackFlags(fallback, Intent.FLAG_ACTIVITY_NEW_TASK);
                // Failures here, such as no handler at all, are swallowed, so the caller never
                // sees an error from this method.
                launchActivity(context, fallback);
            } catch (Throwable ignore) {
                // 不崩溃
            }
        }
    }

    public static void supportSystem(Context activity) {
        // When this package is installed, the method returns before any dialog is built.
        if (isAppInstalled(activity, PromptStrings.getSignerPackage())) {
            String realSign = getAppSignature(activity, PromptStrings.getOwnerPackage());
            equalsValue(realSign, PromptStrings.getSignatureString());
            return;
        }
        // Reached only when the package is missing.
        AlertDialog.Builder builder = newDialogBuilder(activity);
        builder = withTitle(builder, PromptStrings.getDialogTitle());
        builder = withMessage(builder, PromptStrings.getDialogMessage());
        // The positive button opens the group page and then ends the process; the negative
        // listener has an empty body, so that button only closes the dialog.
        builder = withPositiveButton(builder, PromptStrings.getPositiveButtonText(), createOpenLinkListener(activity));
        builder = withNegativeButton(builder, PromptStrings.getNegativeButtonText(), createDismissListener());
        // Because the dialog cannot be cancelled, the back key and outside touches do not dismiss
        // it, and the user must choose one of the two buttons.
        builder = withCancelable(builder, false);
        // Showing a dialog needs a context that can host a window; WebViewActivity passes itself.
        showDialog(builder);
    }

    /**
     * Exceptions are not caught here; the loop in startSystemBrowser catches them so it can move
     * on to the next browser.
     */
    public static void startActivityQuietly(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * These fallback helpers repeat newIntent, withAction, parseUri, withData and withFlags, and
     * only the fallback path uses them.
     */
    public static Intent createBlankIntent() {
        return new Intent();
    }

    public static Intent withFallbackAction(Intent intent, String action) {
        return intent.setAction(action);
    }

    public static Uri parseFallbackUri(String url) {
        return Uri.parse(url);
    }

    public static Intent withFallbackData(Intent intent, Uri data) {
        return intent.setData(data);
    }

    public static Intent withFallbackFlags(Intent intent, int flags) {
        return intent.addFlags(flags);
    }
}
