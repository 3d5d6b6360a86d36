/*
 * Holds one inventory item's data as a mutable bean: name, image, cost, counts, flags, a countdown
 * timer and an equip slot. It crosses an Android Parcel by Java serialization of the whole object
 * rather than field by field, so every field travels together, including the derived timer end
 * time. Equality is decided by the item id alone. Setting the remaining seconds also fixes an
 * absolute end time on the boot-relative clock.
 */
package org.pelrirel.android.v6.mvc.entity.inventory;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.IBonusEspionage;

public class ImperialItem implements Serializable, Parcelable, IBonusEspionage {

    public static final Creator<ImperialItem> CREATOR = new Creator<ImperialItem>() {
        @Override
        public final ImperialItem createFromParcel(Parcel parcel) {
            // Reads back the object that writeToParcel serialized and casts it, so the reads must
            // mirror that single writeSerializable call.
            return (ImperialItem) parcel.readSerializable();
        }

        @Override
        public final ImperialItem[] newArray(int size) {
            // The returned array holds only nulls, as the Parcelable contract expects.
            return new ImperialItem[size];
        }
    };
    /**
     * A fixed UID means stream compatibility depends on which fields change, not on a computed
     * class hash.
     */
    private static final long serialVersionUID = 5774669241970533664L;
    /**
     * Starts at -1 rather than 0, so getAvailableCount returns -1 until setAvailableCount is
     * called.
     */
    private int availableCount = -1;
    private boolean canUseFromInventory;
    private String description;
    private int diamondsCost;
    private String group;
    private String image;
    private boolean isExpirable;
    private boolean isMarketable;
    private boolean isZalviRelItem;
    private boolean isZalviRelMarketable;
    private int itemCount;
    private int itemId;
    private int itemQuantity;
    private String name;
    private String quantityVisual;
    private long timeLeft;
    private long timerEndTime;
    private int type;

    /**
     * Kept apart from the equipped field: markEquipped only ever sets this flag, and no shown code
     * clears it, whereas setEquipped can set equipped either way.
     */
    private boolean alreadyEquipped;

    public final String getImage() {
        return image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setMarketable(boolean isMarketable) {
        this.isMarketable = isMarketable;
    }

    public final boolean isZalviRelItem() {
        return isZalviRelItem;
    }

    public final boolean isZalviRelMarketable() {
        return isZalviRelMarketable;
    }

    public final void markEquipped() {
        alreadyEquipped = true;
    }

    public final int getDiamondsCost() {
        return diamondsCost;
    }

    public final void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public final void setZalviRelItem(boolean isZalviRelItem) {
        this.isZalviRelItem = isZalviRelItem;
    }

    public final long getTimerEndTime() {
        return timerEndTime;
    }

    public final void setCanUseFromInventory(boolean canUseFromInventory) {
        this.canUseFromInventory = canUseFromInventory;
    }

    /**
     * Reads the same itemCount field that setItemCount writes.
     */
    public final int getItemCount2() {
        return itemCount;
    }

    public final void setZalviRelMarketable(boolean isZalviRelMarketable) {
        this.isZalviRelMarketable = isZalviRelMarketable;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final boolean isCanUseFromInventory() {
        return canUseFromInventory;
    }

    public final boolean isAlreadyEquipped() {
        return alreadyEquipped;
    }

    public final boolean isExpirable() {
        return isExpirable;
    }

    public final void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only itemId is compared, so two items with different counts or flags but the same id are
        // equal, and a HashSet keeps just one of them.
        return obj != null && obj instanceof ImperialItem && itemId == ((ImperialItem) obj).itemId;
    }

    @Override
    public final int hashCode() {
        // Matches equals by hashing on itemId alone, keeping equal items in the same hash bucket.
        return itemId;
    }

    public final String getGroup() {
        return group;
    }

    public final void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public final boolean isMarketable() {
        return isMarketable;
    }

    public final void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public final String getDescription() {
        return description;
    }

    public final String getName() {
        return name;
    }

    public final int getType() {
        return type;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getItemId() {
        return itemId;
    }

    public final void setQuantityVisual(String quantityVisual) {
        this.quantityVisual = quantityVisual;
    }

    public final void setDiamondsCost(int diamondsCost) {
        this.diamondsCost = diamondsCost;
    }

    /**
     * Example: timeLeft 90 at elapsedRealtime 10,000 ms gives timerEndTime 100,000 ms. A negative
     * timeLeft gives an end time that has already passed. Callers should compare timerEndTime with
     * elapsedRealtime, not with wall-clock time.
     */
    public final void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
        // timeLeft is in seconds; the end time is kept on the elapsed-realtime clock
        this.timerEndTime = SystemClock.elapsedRealtime() + timeLeft * 1000;
    }

    public final int getItemQuantity() {
        return itemQuantity;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getQuantityVisual() {
        return quantityVisual;
    }

    public final void setExpirable(boolean isExpirable) {
        this.isExpirable = isExpirable;
    }

    public final int getAvailableCount() {
        return availableCount;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Ignores flags and writes the entire object graph, so every field must stay serializable.
        parcel.writeSerializable(this);
    }

    public final long getTimeLeft() {
        return timeLeft;
    }

    @Override
    public final int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

	private boolean equipped;

	public boolean isEquipped() {
		return equipped;
	}

	public void setEquipped(boolean equipped) {
		this.equipped = equipped;
	}

	/**
	 * Defaults to 0 until setSlot is called, and it travels through the parcel with the other
	 * fields.
	 */
	private int slot;

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

}
