package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One email confirmation widget of the server data.
 */
public class EmailConfirmationWidget extends VillageWidget {

}
