/*
 * Serializable error with public string code and message; only code has a getter.
 */
package org.pelrirel.android.v6.mvc.entity;

import java.io.Serializable;

public class Error implements Serializable {
	private static final long serialVersionUID = 3460246849722732833L;
	public String code;
	public String message;

	public String getCode() {
		return code;
	}
}
