package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One custom offer widget of the server data.
 */
public class CustomOfferWidget extends VillageWidget {

}
