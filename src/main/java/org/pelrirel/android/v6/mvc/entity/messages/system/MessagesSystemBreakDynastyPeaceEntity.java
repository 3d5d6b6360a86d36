/*
 * Declares no data of its own beyond BaseEntity; only its type and serialVersionUID are added.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemBreakDynastyPeaceEntity extends BaseEntity {
    private static final long serialVersionUID = 8588140675430994167L;
}
