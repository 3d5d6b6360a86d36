/*
 * Describes one NPCData entry by owner id, id, num and x and y coordinates, with a getter and
 * setter pair over each public field. It is Serializable with a fixed serialVersionUID, and
 * NPCTutorialStep and SpyNPCTutorialStep each hold one as their npc field.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;

public class NPCData implements Serializable {

    private static final long serialVersionUID = 1764125293053113876L;

    public int ownerId;
    public int id;
    public int num;
    public int x;
    public int y;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getX() {
        return x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }
}
