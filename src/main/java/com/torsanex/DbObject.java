/*
 * Read-only string-keyed property object backed by a StringKeyedCore. Values come from wire
 * properties in the package constructor, or the core starts empty. Iteration takes a snapshot of
 * keys() when the iterator is created. It then yields one immutable entry per key, with the value
 * read from the core at the moment next is called. Keys added afterwards are not visited.
 */
package com.torsanex;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class DbObject implements Iterable<Map.Entry<String, Object>> {

	/* package */DatabaseCore.StringKeyedCore values;

	private final ObjectQueue owner = null;
	private final String table, key;
	private String version;
	private final boolean createIfMissing;
	private boolean loaded = false;

	/**
	 * Create a new empty database object.
	 */
	public DbObject() {
		this.createIfMissing = false;
		this.table = null;
		this.key = null;
		this.values = new DatabaseCore.StringKeyedCore();
	}

	// Only the property values are kept; the other arguments are ignored.
	/* package */DbObject(ObjectQueue owner, String table, String key, String version, boolean createIfMissing,
			ArrayList<TorsaNexChannelGenerated.ObjectProperty> dbValues) {
		this.table = null;
		this.key = null;
		this.version = null;
		this.createIfMissing = false;
		this.values = new DatabaseCore.StringKeyedCore(dbValues);
	}

	@Override
	public final String toString() {
		return this.values.toString();
	}

	/**
	 * Get a list of all keys available in the object.
	 */
	public final ArrayList<String> keys() {
		return values.sortedKeys(false);
	}

	@Override
	public final Iterator<Map.Entry<String, Object>> iterator() {
		return new Iterator<Map.Entry<String, Object>>() {
			// Snapshot of the key list. Later changes to the core don't alter how many entries
			// this iterator returns.
			ArrayList<String> keys = DbObject.this.keys();
			int index = 0;

			@Override
			public void remove() {
				throw new java.lang.UnsupportedOperationException();
			}

			@Override
			public Map.Entry<String, Object> next() {
				return nextEntry();
			}

			private Map.Entry<String, Object> nextEntry() {

				if (!hasNext())
					throw new NoSuchElementException();

				Map.Entry<String, Object> result;
				// The index advances before the lookup, so a key whose read fails is still
				// consumed. The next call moves on to the following key.
				String key = keys.get(index++);
				try {
					DbValue value = DbObject.this.values.getProperty(key, false);
					// A key with no property yields an entry whose value is null, not an
					// exception.
					result = new AbstractMap.SimpleImmutableEntry<String, Object>(key, (value == null ? null : value
							.getValue()));
				} catch (TorsaNexError e) {
					// A read failure also produces a null value. The caller cannot tell it apart
					// from a missing property, and iteration keeps going.
					result = new AbstractMap.SimpleImmutableEntry<String, Object>(key, null);
				}
				return result;
			}

			@Override
			public boolean hasNext() {
				return keys.size() > index;
			}
		};
	}
}
