// Stand-in for the cross-promotion dialogs library: a dialog linking to another app's store page.
package promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import com.anasolute.apputils.AppUtils;

public class PromoDialogs {
    /**
     * ownPackage and developerName are ignored, and OK opens the promoted app's store page.
     */
    public static Dialog createAppPromoDialog(final Activity activity, String ownPackage, String developerName,
            final String promotedPackage, String title, String message) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> AppUtils.openAppInStore(promotedPackage, activity))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
