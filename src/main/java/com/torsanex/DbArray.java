package com.torsanex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class DbArray implements Iterable<Object>
{
	DatabaseCore.IntegerKeyedCore values;

	private int count = 0;

	/**
	 * Create a new empty array object.
	 */
	public DbArray()
	{
		this.values = new DatabaseCore.IntegerKeyedCore();
	}

	/* package */DbArray(ArrayList<TorsaNexChannelGenerated.ArrayEntry> arrayValues)
	{
		this.values = new DatabaseCore.IntegerKeyedCore(arrayValues);

		// count ends one past the highest index, so indexes {0, 3} give 4 and gaps are counted.
		for(int i : values.getEntries().keySet())
		{
			count = Math.max(count, i +1);
		}
	}

	@Override
	public final String toString()
	{
		return values.toString();
	}

	/** Get a list of all keys available in the array. */
	public final ArrayList<Integer> keys()
	{
		return values.sortedKeys(true);
	}


	/** Get the property value at the selected index.
	 * The instance of the property returned depends on the type of the property. */
	public final Object getValue(int index) throws TorsaNexError
	{
		// A missing index returns null rather than throwing.
		DbValue value = (values.getEntries().containsKey(index)?(DbValue) values.getEntries().get(index):null);

		return (value == null ? null : value.getValue());
	}

	@Override
	public final Iterator<Object> iterator()
	{
		return new Iterator<Object>()
		{
			// Keys are fetched once, when the iterator is created.
			ArrayList<Integer> keys = DbArray.this.keys();
			int index = 0;

			@Override
			public void remove()
			{
				throw new UnsupportedOperationException();
			}

			@Override
			public Object next()
			{
				if (!hasNext())
					throw new NoSuchElementException();

				Object result;

				int key = keys.get(index++);

				try
				{
					result = DbArray.this.getValue(key);
				}
				catch (TorsaNexError e)
				{
					// A read error yields null for that slot, and iteration continues.
					result = null;
				}

				return result;
			}

			@Override
			public boolean hasNext()
			{
				return keys.size() > index;
			}
		};
	}
}
