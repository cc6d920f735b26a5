// Stand-in for the alternative store's billing client: every purchase ends unpaid (billing unavailable).
package billing;

import android.app.Activity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AltBillingManager {
    private final List<String> skus;
    private final BillingListener listener;

    public AltBillingManager(Activity activity, List<String> skus, BillingListener listener) {
        this.skus = skus;
        this.listener = listener;
    }

    public void connect() {
        List<ProductInfo> products = new ArrayList<>();
        for (String sku : skus) products.add(new ProductInfo(sku));
        listener.onProductDetailsReceived(products);
    }

    public ProductInfo getProductInfo(String sku) {
        return new ProductInfo(sku);
    }

    public void purchase(String sku) {
        // Ignores the sku and always reports response code 3 with a null purchase list.
        listener.onPurchasesUpdated(3, null);
    }

    public void launchPurchase(Activity activity, ProductInfo product) {
        purchase(null);
    }

    public void queryPurchases() {
        // Always reports that no purchases are owned.
        listener.onQueryPurchasesFinished(Collections.<PurchaseInfo>emptyList());
    }
}
