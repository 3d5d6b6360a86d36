package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

/**
 * One village summary of the server data.
 */
public class VillageSummary implements Serializable {

}
