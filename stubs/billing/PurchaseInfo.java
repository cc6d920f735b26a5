// Stand-in for the billing client's purchase record: holds the product id.
package billing;

public class PurchaseInfo {
    public String productId;
}
