/*
 * Reads ImperialItem JSON through ImperialItemDeserializer. It checks a fully populated item, and
 * an item with only itemCount whose other fields keep their defaults.
 */
package org.pelrirel.android.v6.gson.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/** Items of the inventory, shop and rewards, read as the answer parser registers them. */
@RunWith(RobolectricTestRunner.class)
public class ImperialItemDeserializerTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ImperialItem.class, new ImperialItemDeserializer())
            .create();

    @Test
    public void itemIsRead() {
        // timeLeft is 90000000000, beyond the int range, so the assertion proves it is read as a
        // long without truncation. An explicit zalviRelAvailableCount of 0 must come through as 0.
        ImperialItem item = gson.fromJson("{\"itemCount\":3,\"type\":2,\"name\":\"Sword\",\"isMarketable\":true,"
                + "\"timeLeft\":90000000000,\"zalviRelAvailableCount\":0}", ImperialItem.class);
        assertEquals(3, item.getItemCount2());
        assertEquals("Sword", item.getName());
        assertTrue(item.isMarketable());
        assertEquals(90000000000L, item.getTimeLeft());
        assertEquals(0, item.getAvailableCount());
    }

    @Test
    public void absentAvailableCountKeepsTheItemDefault() {
        ImperialItem item = gson.fromJson("{\"itemCount\":1}", ImperialItem.class);
        // Without zalviRelAvailableCount the count stays at -1, which tells "not sent" apart from
        // a sent 0. isMarketable defaults to false.
        assertEquals(-1, item.getAvailableCount());
        assertFalse(item.isMarketable());
    }
}
