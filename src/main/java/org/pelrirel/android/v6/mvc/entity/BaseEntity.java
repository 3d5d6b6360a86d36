/*
 * Base of the response entities, holding the fields every service answer carries: ids, method, API
 * version, error, messages and global data. Subclasses such as ConfirmationMessageEntity add their
 * own payload. The getters and setters are final, so subclasses cannot change how these fields are
 * read or written.
 */
package org.pelrirel.android.v6.mvc.entity;

import java.io.Serializable;

/**
 * Common fields of an async service response.
 */
public abstract class BaseEntity implements Serializable {

	private static final long serialVersionUID = 4536024857445970987L;
	private String responseId;
	private String method;
	private String apiVersion;
	private Error error;
	private Message[] messages;
	private GlobalData globalData;

	public final Error getError() {
		return error;
	}

	public final GlobalData getGlobalData() {
		return globalData;
	}

	public final Message[] getMessages() {
		return messages;
	}

	public final String getMethod() {
		return method;
	}

	public final boolean hasError() {
		// Any non-null Error counts, whatever its content.
		return error != null;
	}

	public final boolean hasMessages() {
		// A null array and an empty array both report no messages.
		return messages != null && messages.length > 0;
	}

	public final void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public final void setError(Error error) {
		this.error = error;
	}

	public final void setGlobalData(GlobalData globalData) {
		this.globalData = globalData;
	}

	public final void setMessages(Message[] messages) {
		this.messages = messages;
	}

	public final void setMethod(String method) {
		this.method = method;
	}

	public final void setResponseId(String responseId) {
		this.responseId = responseId;
	}
}
