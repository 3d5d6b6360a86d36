/*
 * Carries one editable description string on top of BaseEntity, with a plain setter and getter and
 * no validation.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.description;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class DalnoToEditEntity extends BaseEntity {

	private static final long serialVersionUID = 5152313301568392868L;

	public String description;

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
