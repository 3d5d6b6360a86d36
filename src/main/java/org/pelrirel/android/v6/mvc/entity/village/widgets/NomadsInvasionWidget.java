package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One nomads invasion widget of the server data.
 */
public class NomadsInvasionWidget implements Serializable {

}
