package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

/**
 * One holding of the server data.
 */
public class Holding implements Serializable {

}
