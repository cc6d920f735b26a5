// Stand-in for the Play store billing client: every purchase ends unpaid (billing unavailable).
package billing;

import android.app.Activity;

public class BillingManager {
    private BillingListener listener;

    public BillingManager(Activity activity, String sku, BillingListener listener) {
        this.listener = listener;
    }

    public ProductInfo getProductInfo(String sku) {
        return new ProductInfo(sku);
    }

    /**
     * Ignores all arguments and reports response code 3 with nothing bought. Nothing is reported
     * once destroy has cleared the listener.
     */
    public void purchase(Activity activity, String type, String sku) {
        if (listener != null) listener.onPurchasesUpdated(3, null);
    }

    public void launchPurchase(Activity activity, ProductInfo product) {
        purchase(activity, null, null);
    }

    public void destroy() {
        listener = null;
    }
}
