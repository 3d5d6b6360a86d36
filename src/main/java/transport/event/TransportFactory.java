package transport.event;

import runtime.PurchaseResultListener;

public interface TransportFactory {

    /**
     * Builds a PurchaseResultListener from a name, an encoding and a transformer.
     */
    PurchaseResultListener create(String name, Encoding encoding, Transformer transformer);

}
