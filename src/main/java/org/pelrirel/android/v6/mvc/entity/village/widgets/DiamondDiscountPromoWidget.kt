package org.pelrirel.android.v6.mvc.entity.village.widgets

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget

/**
 * A component handling the Diamond Discount Promo Widget data.
 */
class DiamondDiscountPromoWidget(var percent: String?, private var type: VillageWidget.Type) : VillageWidget() {
    init {
        // The type reaches the VillageWidget base only through this call. The private property
        // alone does not set it there.
        setWidgetType(type)
    }
}
