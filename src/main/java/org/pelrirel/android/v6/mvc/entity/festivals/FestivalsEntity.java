package org.pelrirel.android.v6.mvc.entity.festivals;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class FestivalsEntity extends BaseEntity {
    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -810495835135664646L;

    public long gold;

    public int diamonds;


    public ProvincesItem[] provinces;

    /**
     * Nested items are Serializable themselves, so the provinces array can be serialized along
     * with the entity.
     */
    public static class ProvincesItem implements Serializable{
    private static final long serialVersionUID = 2974962437476997750L;

        public int id;
        public String name;
        public int iconType;
        public int maxHappiness;
        public int currentHappiness;
        public int bonusHappiness;
        public int timeLeft;
        public int price;
        public boolean isSubscribed;
        public boolean isStarted;
    }

    public ImperialItem[] imperialItems;
}
