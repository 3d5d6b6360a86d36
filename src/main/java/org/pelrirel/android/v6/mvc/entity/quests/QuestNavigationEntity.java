package org.pelrirel.android.v6.mvc.entity.quests;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Unset fields keep Java defaults: zero for the ints and null for type.
 */
public class QuestNavigationEntity extends BaseEntity {

    public int navMethod;
    public String type;
    public int param;
    public int location;

}
