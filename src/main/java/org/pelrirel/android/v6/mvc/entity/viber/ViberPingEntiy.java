/*
 * A serializable holder for an app id, user id and token; its fields are set directly.
 */
package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

public class ViberPingEntiy implements Serializable {

	private static final long serialVersionUID = -2762440785324583360L;

	public int app_id;
	public String user_id;
	public String token;

}
