package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * Village widget for a promotion tied to one intention and product SKU.
 */
public class DynamicPromotionData extends VillageWidget {
    private static final long serialVersionUID = 6662253173394073279L;
    public String imageScreen;
    public String intentionId;
    public String productSku;
}
