/*
 * Process-wide single store of play codes. Until a Context is assigned, which login does, codes
 * live in an in-memory list. After that, reads and writes go to a private SharedPreferences file,
 * with the codes joined by "|".
 */
package com.torsanex;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

final class PlayCodeStore
{
	private static PlayCodeStore instance = null;

	private ArrayList<String> codes = new ArrayList<String>();

	/* package */Context context;

	static PlayCodeStore getInstance()
	{
		if (instance == null)
		{
			instance = new PlayCodeStore();
		}
		return instance;
	}

	public ArrayList<String> getPlayCodes()
	{
		if (context == null)
		{
			return codes;
		}
		// With nothing stored, the default "" splits into one empty string. The result is then a
		// one-element list holding "", not an empty list.
		String storedPlayCode = prefs().getString("pioPlayCodes", "");
		return new ArrayList<String>(Arrays.asList(storedPlayCode.split("\\|")));
	}

	public void setPlayCodes(ArrayList<String> playCodes)
	{
		if (context == null)
		{
			// The caller's list object itself is kept here, without trimming or dropping blanks.
			codes = playCodes;
		}
		else
		{
			if (playCodes == null)
			{
				// Persisting null removes the key, so the next read falls back to the "" default.
				prefs().edit().remove("pioPlayCodes").commit();
			}
			else
			{
				SharedPreferences.Editor editor = prefs().edit();

				StringBuilder sb = new StringBuilder();
				for (String value : playCodes)
				{
					// Blank entries are dropped and the rest are trimmed. For example, ["a", " b
					// ", ""] is stored as "a|b".
					if (!value.trim().isEmpty())
					{
						sb.append(sb.length() == 0 ? "" : "|").append(value.trim());
					}
				}
				editor.putString("pioPlayCodes", sb.toString());
				editor.commit();
			}
		}
	}

	/**
	 * The duplicate check compares exact strings before any trimming. " x" and "x" both pass it,
	 * and setPlayCodes later trims both to "x".
	 */
	public void addPlayCode(String playCode)
	{
		ArrayList<String> playCodes = new ArrayList<String>();
		playCodes.addAll(getPlayCodes());

		if (!playCodes.contains(playCode))
		{
			playCodes.add(playCode);
		}
		setPlayCodes(playCodes);
	}

	private SharedPreferences prefs()
	{
		return context.getSharedPreferences("pioPlayCodes", Context.MODE_PRIVATE);
	}

}
