/*
 * Product details that also expose the product's sku and price.
 */
package billing5;

public interface ProductInfo extends org.pelrirel.android.v6.billing.ProductDetails {
    String getSku();

    String getPrice();
}
