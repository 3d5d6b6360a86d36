/*
 * Serializable holder for the single string field hoisatep, with no accessors.
 */
package org.pelrirel.android.v6.mvc.entity.map;

import java.io.Serializable;

public class HoiEntity implements Serializable {

	private static final long serialVersionUID = 6251322356244889735L;

	public String hoisatep;

}
