package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;

public class UserData implements Serializable {

    private static final long serialVersionUID = 2321308868848624856L;

    public int id;
    public int x;
    public int y;
    public String username;
    /**
     * distance is a String, not a number; parse it before any arithmetic.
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
}
