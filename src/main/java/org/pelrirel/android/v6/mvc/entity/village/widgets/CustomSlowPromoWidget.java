package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One custom slow promo widget of the server data.
 */
public class CustomSlowPromoWidget extends VillageWidget {

}
