package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One drawing down offer widget of the server data.
 */
public class DrawingDownOfferWidget extends VillageWidget {

}
