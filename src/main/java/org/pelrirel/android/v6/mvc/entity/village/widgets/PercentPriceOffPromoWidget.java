package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One percent price off promo widget of the server data.
 */
public class PercentPriceOffPromoWidget implements Serializable {

}
