package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One lorle zo rewards widget of the server data.
 */
public class LorleZoRewardsWidget extends VillageWidget {

}
