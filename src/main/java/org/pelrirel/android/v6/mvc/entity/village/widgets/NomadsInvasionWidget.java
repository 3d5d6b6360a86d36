package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One nomads invasion widget of the server data.
 */
public class NomadsInvasionWidget extends VillageWidget {

}
