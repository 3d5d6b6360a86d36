package org.pelrirel.android.v6.mvc.entity.meldenor.profile;

import java.io.Serializable;

/**
 * One great person info of the server data.
 */
public class GreatPersonInfo implements Serializable {

}
