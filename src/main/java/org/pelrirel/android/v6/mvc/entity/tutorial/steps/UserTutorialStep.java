/*
 * Extends TutorialData directly rather than the village step, adding one UserData reference that
 * getUser and setUser return and replace as is.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;

public class UserTutorialStep extends TutorialData {

    private static final long serialVersionUID = 3839846008414521420L;
    public UserData user;

    public UserData getUser() {
        return user;
    }

    public void setUser(UserData user) {
        this.user = user;
    }
}
