/*
 * Supplies the fixed group invite URL that the prompt dialog's join button opens.
 */
package app.promo;

public class GroupLinkProvider {
    public static String getGroupUrl() {
        return "https://qm.qq.com/cgi-bin/qm/qr?k=GROUP_INVITE_KEY";
    }
}
