package billing5;

/**
 * BillingProvider caches these by sku after queryInventory.
 */
public interface ProductInfo {
    String getSku();

    String getPrice();
}
