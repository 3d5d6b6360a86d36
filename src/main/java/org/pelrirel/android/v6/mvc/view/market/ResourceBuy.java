package org.pelrirel.android.v6.mvc.view.market;

import java.io.Serializable;

/**
 * Purchase request passed to the controller. The amount and the gold price are longs.
 */
public class ResourceBuy implements Serializable {
    private static final long serialVersionUID = -8267786009022419479L;

    /**
     * 1 - wood, 2 - iron, 3 - stone
     */
    int type;
    long amount;
    long goldPrice;

    public void setType(int type) {
        this.type = type;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }
}
