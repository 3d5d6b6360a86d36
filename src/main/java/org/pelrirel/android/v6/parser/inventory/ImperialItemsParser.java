package org.pelrirel.android.v6.parser.inventory;

import com.google.gson.i;
import com.google.gson.k;
import com.google.gson.m;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Items are not read key by key. Each one is handed whole to the context with ImperialItem.class,
 * so ImperialItem's own fields decide which keys matter.
 */
public final class ImperialItemsParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(m rootElement, Type unusedType, final i context) {
        final ImperialItemsBaseEntity entity = new ImperialItemsBaseEntity();
        entity.imperialItems = parseNodeArray(rootElement, "items", new NodeParser() {
            @Override
            public final Serializable parse(k objItem) {
                return (ImperialItem) context.a(objItem, ImperialItem.class);
            }
        });
        // availableDiamonds is read as an int here, while InventoryChestTabParser reads the same
        // key with getLong.
        entity.availableDiamonds = getInt(rootElement, "availableDiamonds");
        return entity;
    }
}
