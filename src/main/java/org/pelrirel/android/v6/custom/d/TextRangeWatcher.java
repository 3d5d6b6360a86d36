package org.pelrirel.android.v6.custom.d;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextRangeWatcher implements TextWatcher {
    public int maximum;
    public int minimum;

    private boolean updating;

    public TextRangeWatcher(int min, int max) {
        minimum = min;
        maximum = max;
        updating = false;
    }

    /**
     * Leaves the range at 0..0, so any numeric entry other than 0 is rewritten to "0" until the
     * bounds are changed.
     */
    public TextRangeWatcher() {
        minimum = 0;
        maximum = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // clear() and append() below change the same Editable and fire afterTextChanged again; the
        // flag stops that nested call from re-running the check.
        if (!updating) {
            updating = true;
            // Parse number and update as necessary
            long number = 0;
            // Empty or non-numeric text counts as 0, so with minimum 1 an emptied field becomes
            // "1". Digits too many for a long count as above the maximum.
            try {
                number = Long.parseLong(s.toString());
            } catch (NumberFormatException e) {
                if (s.toString().matches("\\d+")) {
                    number = Long.MAX_VALUE;
                }
            }
            if (number > maximum) {
                s.clear();
                s.append(String.format("%d", maximum));
            } else if (number < minimum) {
                s.clear();
                s.append(String.format("%d", minimum));
            }
            updating = false;
        }
    }
}
