package org.pelrirel.android.v6.authentication.data;

import java.io.Serializable;

/**
 * Class representing the user data.
 */
public class UserData implements Serializable {
	private static final long serialVersionUID = -107383850876732443L;

	public String playerName;

	public String avatarUrl;
	
	public String registeredUserName;
	
	public String avatarUrlBig;
	
	/**
	 * The profile unique identifier.
	 */
	public String playerId;
	public String username;
	/**
	 * The profile password.
	 */
	public String password;
	/**
	 * Preferred language.
	 */
	public String language;
	public String firstName;
	public String lastName;
	public String link;
	public String gender;
	/**
	 * Authentication token.
	 */
	public String token;
	public String email;
	public String name;
	public int isGuest;
	
	public int accepted;

	@Override
	public String toString() {
		return "UserData{" +
				"playerId='" + playerId + '\'' +
				", username='" + username + '\'' +
				", password='" + password + '\'' +
				", language='" + language + '\'' +
				", firstName='" + firstName + '\'' +
				", lastName='" + lastName + '\'' +
				", link='" + link + '\'' +
				", gender='" + gender + '\'' +
				", token='" + token + '\'' +
				", email='" + email + '\'' +
				", name='" + name + '\'' +
				", playerName='" + playerName + '\'' +
				", avatarUrl='" + avatarUrl + '\'' +
				'}';
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/** The name chosen at registration. */
	public void setNickname(String nickname) {
		this.registeredUserName = nickname;
	}

	/** The profile unique identifier (playerId). */
	public String getUserId() {
		return playerId;
	}

	/** Marks these data as a Viber sign-in: a partner login, not a guest one. */
	public void setViberLogin() {
		this.isGuest = 0;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
