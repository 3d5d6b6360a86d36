/*
 * Read-only product entry exposing its sku and its price as text.
 */
package org.pelrirel.android.v6.billing;

public interface ProductDetails {
	String getSku();

	String getPrice();
}
