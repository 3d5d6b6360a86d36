package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One cyda rio item model of the server data.
 */
public class CydaRioItemModel extends BaseEntity {

}
