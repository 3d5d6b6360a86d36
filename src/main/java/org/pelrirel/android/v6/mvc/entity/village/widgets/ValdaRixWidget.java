package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One valda rix widget of the server data.
 */
public class ValdaRixWidget extends VillageWidget {

}
