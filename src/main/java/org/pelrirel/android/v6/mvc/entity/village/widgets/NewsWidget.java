package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One news widget of the server data.
 */
public class NewsWidget extends VillageWidget {

}
