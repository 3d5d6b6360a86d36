/*
 * Works like PositiveRangeWatcher but on the fragment's yInput, keeping values between -1000 and
 * 1000. It strips leading zeros after a minus sign too, and a lone "-" passes so a negative number
 * can be typed.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.text.Editable;
import android.text.TextWatcher;

public final class SymmetricRangeWatcher implements TextWatcher
{
	public final MapSearchDetailsFragment fragment;

	public SymmetricRangeWatcher(MapSearchDetailsFragment fragment)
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
		if (ch == null || ch.equals("") || ch.equals("-"))
		{
			return;
		}

		int b = -1000;

		int n = Integer.parseInt(ch);
		boolean starts0 = ch.startsWith("0");
		// Example: "-05" starts with "-0", parses to -5 and becomes "-5"; "-1500" is below -1000
		// and becomes "-1000".
		boolean starts = ch.startsWith("-0");
		if ((starts0 || starts) && ch.length() > 1)
		{
			ch = String.valueOf(n);
			fragment.yInput.setText(ch);
		}
		if (n < b)
		{
			ch = String.valueOf(b);
			fragment.yInput.setText(ch);
		}
		if (n > 1000)
		{
			ch = String.valueOf(1000);
			fragment.yInput.setText(ch);
		}
		int l = fragment.yInput.getText().toString().length();
		fragment.yInput.setSelection(l, l);
	}
}
