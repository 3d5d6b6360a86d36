package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One lorro vio promo widget of the server data.
 */
public class LorroVioPromoWidget extends VillageWidget {

}
