/*
 * Holds a purchase record of type P behind an order.
 */
package billing5;

public interface Purchasable<P> {
    P getPurchase();
}
