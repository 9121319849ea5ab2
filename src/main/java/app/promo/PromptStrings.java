/*
 * Holds the constant strings that Newsoogm reads: the package checked for installation, the
 * expected signature text, the dialog title, message and button labels, four browser package and
 * activity pairs, and the VIEW action. Each getter returns a literal, so changing a value here
 * changes it for every caller. The signer and owner getters return the same package, so the
 * installation check and the signature lookup address a single app. Each browser package getter
 * pairs with the activity getter that follows it. The pair must name an activity that can be
 * started in that package, or that attempt throws and the next browser is tried.
 */
package app.promo;

public class PromptStrings {
    public static String getSignerPackage() {
        return "cc.oogm";
    }

    public static String getOwnerPackage() {
        return "cc.oogm";
    }

    public static String getSignatureString() {
        return "308201ff30820168a003020102020422e04046300d06092a864886f70d01010505003044310b300906035504061302434e3109300706035504081300310930070603550407130031093007060355040a130031093007060355040b13003109300706035504031300301e170d3139303131313130323032325a170d3434303130353130323032325a3044310b300906035504061302434e3109300706035504081300310930070603550407130031093007060355040a130031093007060355040b1300310930070603550403130030819f300d06092a864886f70d010101050003818d0030818902818100a607f5728d95a2eb09b3b6cbb853ae53769b47a7837a6f1b1b9e56670cef097ba3ad3bebcafcb814f6a123a4534360c6752f2390e0466a11088d2906e06d28e2992ec3007dbfb3880072c2ba8acc64926c417bcad42c26f29496b1345667f92a782c644c6c39f2d767995a2bb82fe6ade74da98383668f5b6a3a2bf945dc18630203010001300d06092a864886f70d010105050003818100a2e7ea7b0510a17b5a3cf28c6118abff0122ece2f9c80ad614c54fa5d7d5128048a7e9eb5f8721d0768caab3dde8a0c108af5bd3088d2e58a7f51730f7cb6b7a27f467a3bd84693785c8833a71b4a25530f871d4ed90fba438c024f940f00cc61f31ac23bb99f705430c8f9e0f06c4c443a893af756e0f83690b66f8445517aa";
    }

    /**
     * The title and message are user-facing Chinese text: a friendly reminder that asks players to
     * report bugs and problems with the game experience.
     */
    public static String getDialogTitle() {
        return "温馨提示";
    }

    public static String getDialogMessage() {
        return "有bug或游戏游戏体验的问题能否尽量跟我说一声？好多bug都是我自己发现的，居然没一个人跟我说(╥﹏╥)";
    }

    /**
     * This label is for the button that opens the group page and exits; the negative label is for
     * the button that only closes the dialog so the game can go on.
     */
    public static String getPositiveButtonText() {
        return "加入改版群";
    }

    public static String getNegativeButtonText() {
        return "进入游戏";
    }

    public static String getBrowserPackage() {
        return "com.android.browser";
    }

    public static String getBrowserActivity() {
        return "com.android.browser.BrowserActivity";
    }

    public static String getUcPackage() {
        return "com.uc.browser";
    }

    public static String getUcActivity() {
        return "com.uc.browser.ActivityUpdate";
    }

    public static String getTencentPackage() {
        return "com.tencent.mtt";
    }

    public static String getTencentActivity() {
        return "com.tencent.mtt.MainActivity";
    }

    public static String getOperaPackage() {
        return "com.opera.mini.android";
    }

    public static String getOperaActivity() {
        return "com.opera.mini.android.Browser";
    }

    /**
     * Both of these getters return the value of Intent.ACTION_VIEW; this one serves the attempts
     * for each browser, and the next one serves the fallback.
     */
    public static String getViewAction() {
        return "android.intent.action.VIEW";
    }

    public static String getViewIntentAction() {
        return "android.intent.action.VIEW";
    }
}
