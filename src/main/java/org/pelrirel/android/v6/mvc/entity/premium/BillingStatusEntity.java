/*
 * Carries a billing status as a StatusCode enum value, which fromCode maps from an int.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BillingStatusEntity extends BaseEntity {

	private static final long serialVersionUID = -7610667769823569185L;

	public static enum StatusCode {
		STATUS_OK(1), STATUS_ERROR(2), STATUS_TRY_AGAIN(3), STATUS_ALREADY_GIVEN(
				4);

		/**
		 * Maps 1 to 4 onto the four constants, so fromCode(3) gives STATUS_TRY_AGAIN; any other
		 * value, such as 0 or 5, gives null, which callers must handle.
		 */
		public static StatusCode fromCode(int code) {
			StatusCode statusCode = null;
			switch (code) {
			case 1:
				statusCode = STATUS_OK;
				break;
			case 2:
				statusCode = STATUS_ERROR;
				break;
			case 3:
				statusCode = STATUS_TRY_AGAIN;
				break;
			case 4:
				statusCode = STATUS_ALREADY_GIVEN;
				break;
			default:
				statusCode = null;
				break;
			}
			return statusCode;
		}

		private int code;

		private StatusCode(int code) {
			this.code = code;
		}
	}

	public StatusCode statusCode;

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public StatusCode getStatusCode() {
		return statusCode;
	}

	/**
	 * Writes the same field as setStatusCode, so either may be used.
	 */
	public void setStatus(StatusCode statusCode) {
		this.statusCode = statusCode;
	}
}
