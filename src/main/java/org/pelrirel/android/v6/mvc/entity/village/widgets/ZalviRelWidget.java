package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One zalvi rel widget of the server data.
 */
public class ZalviRelWidget extends VillageWidget {

}
