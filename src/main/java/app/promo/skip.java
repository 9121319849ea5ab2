/*
 * Negative-button listener whose body is empty, so a click only dismisses the dialog.
 */
package app.promo;

import android.content.DialogInterface;

final class skip implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
