// Stand-in for the billing client's result callbacks.
package billing;

import java.util.List;

public interface BillingListener {
    void onQueryPurchasesFinished(List<PurchaseInfo> purchases);

    void onPurchasesUpdated(int responseCode, List<PurchaseInfo> purchases);

    void onProductDetailsReceived(List<ProductInfo> productDetails);
}
