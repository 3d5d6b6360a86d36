package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One tutorial first offer widget of the server data.
 */
public class TutorialFirstOfferWidget implements Serializable {

}
