/*
 * Turns a string map into a list of KeyValue elements, one per entry, in the map's iteration
 * order.
 */
package com.torsanex;

import java.util.ArrayList;
import java.util.Map;

final class ParamConverter
{
	static ArrayList<TorsaNexChannelGenerated.KeyValue> toKeyValues(Map<String, String> dict)
	{
		ArrayList<TorsaNexChannelGenerated.KeyValue> result;

		// A null or empty map yields an empty list, never null, so callers can assign the result
		// straight into request fields.
		if (dict == null || dict.size() == 0)
		{
			result = new ArrayList<TorsaNexChannelGenerated.KeyValue>(0);
		}
		else
		{
			result = new ArrayList<TorsaNexChannelGenerated.KeyValue>(dict.size());
			for (Map.Entry<String, String> item : dict.entrySet())
			{
				TorsaNexChannelGenerated.KeyValue element = new TorsaNexChannelGenerated.KeyValue();
				element.key = item.getKey();
				element.value = item.getValue();
				result.add(element);
			}
		}
		return result;
	}

}
