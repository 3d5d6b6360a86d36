/*
 * Keeps the number typed into the fragment's xInput between 0 and 2000 after each edit, rewriting
 * the field on a leading zero or an out-of-range value and then moving the cursor to the end.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.text.Editable;
import android.text.TextWatcher;

public final class PositiveRangeWatcher implements TextWatcher
{
	public final MapSearchDetailsFragment fragment;

	public PositiveRangeWatcher(MapSearchDetailsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void beforeTextChanged(CharSequence cs, int start, int count,
			int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence cs, int start, int before, int count)
	{
	}

	@Override
	public final void afterTextChanged(Editable e)
	{
		String ch = e.toString();
		// Empty text or a lone minus sign is left alone so typing can continue.
		if (ch == null || ch.equals("") || ch.equals("-"))
		{
			return;
		}

		int b = 0;

		int n;
		try
		{
			n = Integer.parseInt(ch);
		}
		catch (NumberFormatException ex)
		{
			// Too many digits for an int: treat as out of range so it is clamped below.
			n = ch.startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
		}
		boolean starts0 = ch.startsWith("0");
		// For example, "007" parses to 7 and is rewritten as "7", while a lone "0" stays.
		if (starts0 && ch.length() > 1)
		{
			ch = String.valueOf(n);
			fragment.xInput.setText(ch);
		}
		if (n < b)
		{
			ch = String.valueOf(b);
			fragment.xInput.setText(ch);
		}
		if (n > 2000)
		{
			ch = String.valueOf(2000);
			fragment.xInput.setText(ch);
		}
		// Reads the field again because any setText above replaced its text.
		int l = fragment.xInput.getText().toString().length();
		fragment.xInput.setSelection(l, l);
	}
}
