package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One lorro vio promo widget of the server data.
 */
public class LorroVioPromoWidget implements Serializable {

}
