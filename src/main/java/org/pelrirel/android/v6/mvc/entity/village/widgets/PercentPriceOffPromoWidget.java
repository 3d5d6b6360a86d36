package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One percent price off promo widget of the server data.
 */
public class PercentPriceOffPromoWidget extends VillageWidget {

}
