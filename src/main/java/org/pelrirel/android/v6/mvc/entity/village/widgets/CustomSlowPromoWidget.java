package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One custom slow promo widget of the server data.
 */
public class CustomSlowPromoWidget implements Serializable {

}
