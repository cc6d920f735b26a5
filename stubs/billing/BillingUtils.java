// Stand-in for the billing library's helpers: product id and stored purchase flag.
package billing;

import android.content.Context;

public class BillingUtils {
    public static String getProductId(Context context) {
        return context.getPackageName() + ".premium";
    }

    public static boolean isPurchaseAvailable(Context context, String sku) {
        return !context.getSharedPreferences("ANASOLUTE_BILLING", Context.MODE_PRIVATE).getBoolean(sku, false);
    }
}
