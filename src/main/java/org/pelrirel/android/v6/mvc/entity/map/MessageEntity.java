/*
 * Result type that adds nothing to BaseEntity beyond a fixed serial version.
 */
package org.pelrirel.android.v6.mvc.entity.map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessageEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

}
