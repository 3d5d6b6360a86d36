package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import java.io.Serializable;

/**
 * One cyda rio tab model of the server data.
 */
public class CydaRioTabModel implements Serializable {

	private Integer[] tabs;

	public Integer[] getTabs() {
		return tabs;
	}
}
