package org.pelrirel.android.v6.mvc.entity.help;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the contact us help shift data.
 */
public class ContactUsHelpShiftEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;
	private String userEmail;
	private String userAuthToken;
	private String userChatLang;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public void setUserAuthToken(String userAuthToken) {
		this.userAuthToken = userAuthToken;
	}

	public void setUserChatLang(String userChatLang) {
		this.userChatLang = userChatLang;
	}

	/**
	 * One primitive of the server data.
	 */
	public static class primitive implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One user id of the server data.
	 */
	public static class userId implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One user name of the server data.
	 */
	public static class userName implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One user email of the server data.
	 */
	public static class userEmail implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One user auth token of the server data.
	 */
	public static class userAuthToken implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One user chat lang of the server data.
	 */
	public static class userChatLang implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
