/*
 * Chooses the asset path of a flag image for a map object from its move. The move type, plus the
 * expand type or user type for some types, selects a file under animations/action. Objects without
 * a move fall back to the label from MapObject.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import org.pelrirel.android.v6.custom.view.isometricMap.MapObject;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;

public final class FlagImageProvider extends MapObject<String> {
    public String label2;
    GlobalMapEntity.BlocksItem.DataItem.Move move;
    GlobalMapEntity.BlocksItem.DataItem.Card card;
    int flags;
    int level2;
    Integer[] blockIds;
    Integer[] cardIds;
    int count;
    int posX, posY;
    int rowIndex, colIndex;
    public int priority;
    float scale;
    boolean selected;
    public boolean visible;
    public boolean enabled;
    String text;

    @Override
    public final String getLabel() {
        String ret;
        if (move != null) {
            String format = "%1$s-%2$s.png";
            String flagAttackGold = "animations/action/flag-gold.png";
            String empty = "";
            String defaultImage = "animations/action/flag-attack.png";
            String attack = "animations/action/flag-attack";
            String expand = "animations/action/flag-expand";

            // Any moveType other than 1 to 4 keeps this default image.
            ret = defaultImage;
            switch (move.moveType) {
                case 1:
                    if (move.expandType == null || move.expandType.equals(empty)) {
                        ret = defaultImage;
                    } else {
                        // For example, expandType "tower" gives
                        // animations/action/flag-attack-tower.png.
                        ret = String.format(format, attack, move.expandType);
                    }
                    break;
                case 2:
                    // Only user type "nomad-camp" selects the nomad image. A null user type gets
                    // the defence image.
                    if (move.userType != null && move.userType.equals("nomad-camp")) {
                        ret = "animations/action/flag-attack-nomad.png";
                    } else {
                        ret = "animations/action/flag-attack-defence.png";
                    }
                    break;
                case 3:
                    ret = flagAttackGold;
                    break;
                case 4:
                    // Only null is checked here. With a null expandType, the default attack image
                    // is kept.
                    if (move.expandType != null) {
                        ret = String.format(format, expand, move.expandType);
                    }
                    break;
            }
        } else {
            ret = super.getLabel();
        }
        return ret;
    }
}
