/*
 * Holds a user's id, coordinates, username and distance as public fields. Private viberToken,
 * password, language and nickname values are reachable only through accessors. Each getter returns
 * the stored value, and each setter replaces it without checks.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;

public class UserData implements Serializable {

    private static final long serialVersionUID = 2321308868848624856L;

    public int id;
    public int x;
    public int y;
    public String username;
    /**
     * A String, unlike the int coordinates, so it keeps whatever text form it arrives in and must
     * be parsed before any arithmetic.
     */
    public String distance;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setUsername(String username) {
        this.username = username;
    }

	private String viberToken;

	public String getViberToken() {
		return viberToken;
	}

	public void setViberToken(String viberToken) {
		this.viberToken = viberToken;
	}

	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	private String language;

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Stored apart from username; neither field's setter touches the other.
	 */
	private String nickname;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDistance() {
		return distance;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
