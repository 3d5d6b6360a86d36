/*
 * Holds the key/value entries behind database objects and arrays, keyed either by strings or by
 * integer indexes, and resolves dotted property paths over nested values. getProperty splits a
 * path and passes it to navigate. navigate recurses one segment per nested core until the last
 * segment, where it gets, sets or removes the entry. Cores built from message data keep the raw
 * list and fill their ordered map only on the first getEntries call. The visiting flag marks a
 * core already attached under a parent, and Set uses it with hasCycle to refuse attaching a core
 * twice or inside itself.
 */
package com.torsanex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

abstract class DatabaseCore<K extends Comparable<K>> {

	/**
	 * String-keyed core: path segments are used as keys unchanged, and insertion order is kept.
	 */
	final static class StringKeyedCore extends DatabaseCore<String> {

		@Override
		protected final String toKey(String key) { return key; }

		ArrayList<TorsaNexChannelGenerated.ObjectProperty> source;

		/**
		 * Starts marked as visiting, with entries left null so that getEntries builds them from
		 * the properties later.
		 */
		protected StringKeyedCore(ArrayList<TorsaNexChannelGenerated.ObjectProperty> properties) {
			this.source = properties;
			visiting = true;
			entries = null;
		}

		protected StringKeyedCore() {
			this.entries = new LinkedHashMap<String, DbValue>();
		}

		@Override
		protected final Map<String, DbValue> getEntries() {
			// Built only once, so later calls return the same map and changes made through it
			// persist; a null source yields an empty map.
			if (entries == null) {
				if (source == null)
					entries = new LinkedHashMap<String, DbValue>();
				else {
					entries = new LinkedHashMap<String, DbValue>(source.size());
					for (TorsaNexChannelGenerated.ObjectProperty prop : source) {
						entries.put(prop.name, DbValue.fromMessage(prop.value));
					}
				}
			}
			return entries;
		}

	}

	/**
	 * Integer-keyed core for arrays; path segments are parsed into integer indexes.
	 */
	final static class IntegerKeyedCore extends DatabaseCore<Integer> {
		@Override
		protected final Integer toKey(String key) { return parseKey(key); }

		/**
		 * A segment that is not a decimal integer becomes -1, e.g. "x" maps to key -1, which
		 * matches only an entry stored at -1.
		 */
		private static Integer parseKey(String key) {
			Integer integer;
			try {
				integer = Integer.valueOf(key);
			} catch (NumberFormatException e) {
				integer = -1;
			}
			return integer;
		}

		private ArrayList<TorsaNexChannelGenerated.ArrayEntry> source;

		/**
		 * As with the string-keyed constructor, the core is marked visiting and its entries are
		 * filled lazily from the array entries.
		 */
		protected IntegerKeyedCore(ArrayList<TorsaNexChannelGenerated.ArrayEntry> properties) {
			this.source = properties;
			visiting = true;
			entries = null;
		}

		protected IntegerKeyedCore() {
			this.entries = new LinkedHashMap<Integer, DbValue>();
		}

		@Override
		protected final Map<Integer, DbValue> getEntries() {
			if (entries == null) {
				if (source == null)
					entries = new LinkedHashMap<Integer, DbValue>();
				else {
					entries = new LinkedHashMap<Integer, DbValue>(source.size());
					for (TorsaNexChannelGenerated.ArrayEntry prop : source) {
						entries.put(prop.index, DbValue.fromMessage(prop.value));
					}
				}
			}
			return entries;
		}

	}

	/**
	 * True while this core is held as a child value; Set refuses to attach a visiting core, and
	 * Remove clears the flag.
	 */
	protected boolean visiting;
	protected Map<K, DbValue> entries = null;

	protected abstract K toKey(String key);
	protected abstract Map<K, DbValue> getEntries();

	/**
	 * Returns a fresh copy of the keys, so callers may change it; sorting uses natural key order.
	 */
	protected final ArrayList<K> sortedKeys(boolean sorted) {
		ArrayList<K> indexes = new ArrayList<K>(getEntries().keySet());
		if (sorted) Collections.sort(indexes);
		return indexes;
	}

	final DbValue getProperty(String property, boolean throwOnMissing) throws TorsaNexError {
		DeepAction action = DeepAction.Get;
		DbValue v;
		// A leading or trailing dot would give an empty first or last segment, so it is rejected
		// up front.
		if ( property.endsWith(".") || property.startsWith( "." ) ) {
			throw new TorsaNexError(ErrorCode.GeneralError, "Malformed property expression: " + property);
		}
		String[] parts = property.split( "\\." );
		if ( parts.length < 0 ) {
			throw new TorsaNexError(ErrorCode.GeneralError, "You didn't specify a property.");
		}
		v = navigate( parts, 0, action, null );
		// A missing entry at any level, including a missing intermediate object, arrives here as
		// null.
		if ( v == null ) {
			if ( throwOnMissing ) {
				throw new TorsaNexError(ErrorCode.GeneralError, "Property does not exist: " + property);
			}
			v = null;
		}
		return v;
	}

	enum DeepAction {
		Get, Set, Remove
	}

	/**
	 * Resolves chain[index] in this core. On the last segment it performs the action; otherwise it
	 * descends into the nested object or array and recurses with index+1. Only Get returns a
	 * value; Set and Remove return null.
	 */
	final DbValue navigate(String[] chain, int index, DeepAction action, DbValue setValue) throws TorsaNexError {
		K key = toKey(chain[index]);

		final boolean isLast = index == chain.length-1;
		if (isLast) {
			switch (action) {
				case Get:
					Map<K, DbValue> values = getEntries();
					return (values.containsKey(key) ? values.get(key) : null);
				case Set:
					switch (setValue.type) {
						case String:
							if (setValue.asString() == null)
								throw new TorsaNexError(ErrorCode.GeneralError, "You cannot set null values on stringss. Use the Remove() method to remove entries.");
							else
								break;
						case ByteArray:
							if (setValue.asByteArray() == null)
								throw new TorsaNexError(ErrorCode.GeneralError, "You cannot set null values on bytearrays. Use the Remove() method to remove entries.");
							else
								break;
						case Obj: {
							DbObject childObject = setValue.asObject();
							if (childObject == null)
								throw new TorsaNexError(ErrorCode.GeneralError, "You cannot set null values on database objects. Use the Remove() method to remove entries.");
							// Rejects the child if it is this core, is already attached somewhere
							// (visiting), or holds a path back to itself; otherwise it marks the
							// child as attached.
							if (childObject.values == this || childObject.values.visiting || childObject.values.hasCycle())
								throw new TorsaNexError(ErrorCode.CircularReference, "Cannot create circular references inside database objects");
							childObject.values.visiting = true;
						} break;
						case Array: {
							DbArray childArray = setValue.asArray();
							if (childArray == null)
								throw new TorsaNexError(ErrorCode.GeneralError, "You cannot set null values on database arrays. Use the Remove() method to remove entries.");
							if (childArray.values == this || childArray.values.visiting || childArray.values.hasCycle())
								throw new TorsaNexError(ErrorCode.CircularReference, "Cannot create circular references inside database objects");
							childArray.values.visiting = true;
						} break;
						default: break;
					}
					// Values of other types are stored without checks, and any existing entry
					// under the key is replaced.
					getEntries().put(key, setValue);
					break;
				case Remove:
					Map<K, DbValue> existing = getEntries();
					if ( existing.containsKey(key) ) {
						DbValue removed = existing.remove(key);
						// Clearing visiting lets the removed object or array be attached again
						// elsewhere.
						if (removed.type == BigDBValueType.Obj)
							removed.asObject().values.visiting = false;
						else if (removed.type == BigDBValueType.Array)
							removed.asArray().values.visiting = false;
					}
					break;
				default: break;
			}
			return null;
		} else {
			Map<K, DbValue> values = getEntries();
			if (values.containsKey(key)) {
				DbValue value = values.get(key);
				if (value.type == BigDBValueType.Obj) {
					return value.asObject().values.navigate(chain, index + 1, action, setValue);
				} else if (value.type == BigDBValueType.Array) {
					return value.asArray().values.navigate(chain, index + 1, action, setValue);
				} else {
					// Builds the path up to the failing segment for the message, e.g. for chain
					// a.b.c where a holds an Int, p is "a".
					String p = "";
					for (int segmentIndex=0; segmentIndex!=index+1; ++segmentIndex) {
						p += (segmentIndex==0 ? "" : ".") + chain[segmentIndex];
					}
					throw new TorsaNexError(ErrorCode.GeneralError, "Cannot access " + join(".", chain) + " because " + p + " is not an object, but rather of type: " + value.type);
				}
			} else {
				switch (action) {
					case Get:
					case Remove: break;
					// Set creates missing intermediate levels as new objects, e.g. setting a.b.c
					// on an empty core adds object a, then object b inside it, then stores c.
					case Set: {
						DbObject obj = new DbObject();
						values.put(key, new DbValue.ObjectValue(obj));
						obj.values.navigate(chain, index+1, action, setValue);
					} break;
					default: break;
				}
				return null;
			}
		}
	}




	/**
	 * Walks nested objects and arrays depth-first and returns true when some core directly holds
	 * itself as a child.
	 */
	final boolean hasCycle() throws TorsaNexError {
		Map<K, DbValue> values = getEntries();
		if (values.size() > 0) {
			for (DbValue v : values.values()) {
				if (v.type == BigDBValueType.Obj) {
					DbObject obj = v.asObject();
					if (obj != null && (obj.values == this || obj.values.hasCycle()))
						return true;
				} else if (v.type == BigDBValueType.Array) {
					DbArray arr = v.asArray();
					if (arr != null && (arr.values == this || arr.values.hasCycle()))
						return true;
				}
			}
		}
		return false;
	}



	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		appendTo("", sb);
		return sb.toString();
	}

	/**
	 * Writes an indented, JSON-like dump, detecting string-keyed cores by toKey("1") returning a
	 * String; entries are then printed in insertion order.
	 */
	final void appendTo(String indention, StringBuilder sb) {
		// String keys are written as an object, integer keys as an array
		if (toKey("1") instanceof String) {
			boolean wroteOne = false;
			sb.append("{\n");
			for ( Map.Entry<K, DbValue> kv : getEntries().entrySet() ) {
				if ( wroteOne ) {
					sb.append( ", \n" );
				}
				sb.append(indention).append("\t").append(kv.getKey()).append(": ");
				kv.getValue().appendTo(indention + "\t", sb);
				wroteOne = true;
			}
			sb.append("\n").append(indention).append("}");
		}
		else
		{
			// The array form prints every index from 0 to the largest key and fills gaps with
			// <null>, so keys {0, 2} give lines for 0, for 1 as <null>, and for 2.
			ArrayList<K> indexes = sortedKeys(true);
			sb.append("[\n");
			if (indexes.size() > 0) {
				int max = (Integer)indexes.get(indexes.size() - 1);
				for (int i=0; i<=max; i++) {
					sb.append(indention).append("\t").append(i).append(": ");
					if (indexes.contains(i)) {
						DbValue v = getEntries().get(i);
						v.appendTo(indention + "\t", sb);
					} else
						sb.append("<null>");
					if (i < max)
						sb.append(", ");
					sb.append("\n");
				}
			}
			sb.append(indention).append("]");
		}
	}

	/**
	 * Joins segments with the delimiter for error messages, e.g. [a, b] gives a.b.
	 */
	private static String join(String delimiter, String[] arr) {
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<arr.length; ++i) {
			if (i != 0) sb.append(delimiter);
			sb.append(arr[i]);
		}
		return sb.toString();
	}


}
