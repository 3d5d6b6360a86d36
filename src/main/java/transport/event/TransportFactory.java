/*
 * Creates a PurchaseResultListener from a name, an Encoding and a Transformer.
 */
package transport.event;

import org.pelrirel.android.v6.mvc.view.specialOffers.PurchaseResultListener;

public interface TransportFactory {

    PurchaseResultListener create(String name, Encoding encoding, Transformer transformer);

}
