/*
 * A LinkedHashMap that also records each put key in a list, so values can be read by insertion
 * position and a key's position can be looked up.
 */
package org.pelrirel.android.v6.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class IndexedLinkedHashMap<I extends Integer, V> extends LinkedHashMap {
	private static final long serialVersionUID = 7885476824402398416L;

	ArrayList<Integer> keysList;

	public IndexedLinkedHashMap() {
		keysList = new ArrayList<Integer>();
	}

	@Override
	public Object put(Object key, Object value) {
		return putIndexed((Integer) key, (V) value);
	}

	public final V putIndexed(Integer key, V value) {
		super.put(key, value);
		// The key is appended even if it is already present, so a repeated key takes two
		// positions. The method always returns null, not the replaced value.
		keysList.add(key);
		return null;
	}

	public final V getByIndex(int index) {
		return (V) super.get(keysList.get(index));
	}

	public final Integer indexOfKey(int key) {
		// This returns -1 for an absent key and the first position for a repeated one.
		return keysList.indexOf(key);
	}
}
