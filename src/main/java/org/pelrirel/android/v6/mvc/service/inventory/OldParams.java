package org.pelrirel.android.v6.mvc.service.inventory;

import java.io.Serializable;

/**
 * One old params of the server data.
 */
public class OldParams implements Serializable {

}
