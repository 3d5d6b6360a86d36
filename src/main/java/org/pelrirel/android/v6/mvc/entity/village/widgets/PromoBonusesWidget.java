package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One promo bonuses widget of the server data.
 */
public class PromoBonusesWidget implements Serializable {

}
