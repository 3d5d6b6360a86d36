/*
 * Carries the server's answer for the stf connect flow. It holds an int success code, a
 * ConnectMessage for the screen, a confirmation text and three token strings: token, refreshToken
 * and idToken. ConnectMessage holds a title, a body, a diamond amount, extra text and the
 * shouldClaimReward flag, which picks between the claim state and the connect state. All fields
 * are private and reached only through getter and setter pairs.
 */
package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the stf connect data.
 */
public class StfConnectEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One connect message of the server data.
	 */
	public static class ConnectMessage implements Serializable {

		private static final long serialVersionUID = 1L;

		private String title;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		private String body;

		public String getBody() {
			return body;
		}

		public void setBody(String body) {
			this.body = body;
		}

		/**
		 * An int count of diamonds; it is 0 when never set.
		 */
		private int diamonds;

		public int getDiamonds() {
			return diamonds;
		}

		public void setDiamonds(int diamonds) {
			this.diamonds = diamonds;
		}

		private String additionalText;

		public String getAdditionalText() {
			return additionalText;
		}

		public void setAdditionalText(String additionalText) {
			this.additionalText = additionalText;
		}

		/**
		 * True when the reward is ready to claim (its screen shows the claim button), false while
		 * the account still has to connect (the connect button).
		 */
		private boolean shouldClaimReward;

		public boolean isShouldClaimReward() {
			return shouldClaimReward;
		}

		public void setShouldClaimReward(boolean shouldClaimReward) {
			this.shouldClaimReward = shouldClaimReward;
		}
	}

	/**
	 * An int rather than a boolean, so callers compare it against specific values. It stays 0 when
	 * never set.
	 */
	private int success;

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	private ConnectMessage message;

	public ConnectMessage getMessage() {
		return message;
	}

	public void setMessage(ConnectMessage message) {
		this.message = message;
	}

	private String confirmMessage;

	public String getConfirmMessage() {
		return confirmMessage;
	}

	public void setConfirmMessage(String confirmMessage) {
		this.confirmMessage = confirmMessage;
	}

	/**
	 * The three token strings are stored apart from each other. Any of them is null when the
	 * answer does not include it.
	 */
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	private String refreshToken;

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	private String idToken;

	public String getIdToken() {
		return idToken;
	}

	public void setIdToken(String idToken) {
		this.idToken = idToken;
	}
}
