package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

/**
 * One spy user of the server data.
 */
public class SpyUser implements Serializable {

}
