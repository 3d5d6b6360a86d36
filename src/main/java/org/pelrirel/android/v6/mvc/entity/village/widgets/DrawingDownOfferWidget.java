package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One drawing down offer widget of the server data.
 */
public class DrawingDownOfferWidget implements Serializable {

}
