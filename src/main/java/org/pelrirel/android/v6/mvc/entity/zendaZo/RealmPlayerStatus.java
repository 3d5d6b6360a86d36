package org.pelrirel.android.v6.mvc.entity.zendaZo;

import java.io.Serializable;

/**
 * One realm player status of the server data.
 */
public class RealmPlayerStatus implements Serializable {

}
