package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import java.io.Serializable;

/**
 * One cyda rio item model of the server data.
 */
public class CydaRioItemModel implements Serializable {

}
