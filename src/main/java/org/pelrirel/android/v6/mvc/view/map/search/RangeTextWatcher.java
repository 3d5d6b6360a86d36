/*
 * Clamps a typed map coordinate after every edit by rewriting the watched field and moving the
 * cursor to its end; only afterTextChanged does any work. The mode picks both the field and the
 * range: 0 for the details fragment's X field, 1 for the players search X field, and anything else
 * for a Y field. An empty field or a lone minus sign is left alone, so a negative number can still
 * be typed.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.mapsearch.PlayersAlliancesSearchFragment;

/**
 * Keeps a coordinate field within 0 to 2000 (the Y field -1000 to 1000) after each edit. Mode 0 targets
 * MapSearchDetailsFragment.coordXField, and any other mode targets
 * the X (mode 1) or Y field of PlayersAlliancesSearchFragment, or MapSearchDetailsFragment.coordYField.
 */
public final class RangeTextWatcher implements TextWatcher {
	public final int mode;
	public final AbstractView target;

	public RangeTextWatcher(int mode, AbstractView target) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	private final void ignoreTextChange(int i, int i1, int i2, CharSequence charSequence) {
	}

	private final void ignoreInputChange(int i, int i1, int i2, CharSequence charSequence) {
	}

	private final void ignoreValueChange(int i, int i1, int i2, CharSequence charSequence) {
	}

	private final void ignoreEditChange(int i, int i1, int i2, CharSequence charSequence) {
	}

    @Override
    public final void afterTextChanged(Editable editable) {

        switch (mode) {
            case 0: {
                MapSearchDetailsFragment player = (MapSearchDetailsFragment) target;
                int val = 0;
                String entrance = editable.toString();
                if (entrance != null && !entrance.equals("") && !entrance.equals("-")) {
                    try {
                        val = Integer.parseInt(entrance);
                    } catch (NumberFormatException e) {
                        // Text that does not parse, such as a number too large for an int, resets
                        // the field to "0" and skips the cursor move.
                        e.printStackTrace();
                        player.coordXField.setText("0");
                        return;
                    }

                    // Leading zeros are stripped by writing back the parsed value, so "0123"
                    // becomes "123"; the range checks below then run on that same parsed value.
                    if (entrance.startsWith("0") && entrance.length() > 1) {
                        player.coordXField.setText(String.valueOf(val));
                    }

                    // Each setText replaces the whole text, so "-5" becomes "0" and "2500" becomes
                    // "2000". If this watcher is attached to that field, the rewrite fires it
                    // again, and the new in-range text passes every check, which ends the
                    // repetition.
                    if (val < 0) {
                        player.coordXField.setText(String.valueOf(0));
                    }

                    if (val > 2000) {
                        player.coordXField.setText(String.valueOf(2000));
                    }
                    // val is reused for the text length, so the cursor lands after the last
                    // character of whatever text the field now holds.
                    val = player.coordXField.getText().toString().length();
                    player.coordXField.setSelection(val, val);
                }
            }
            break;
            default: {
                // Mode 1 watches the players' search X field, any other mode a Y field: this map
                // search's or the players' search's.
                EditText coordinateField = target instanceof MapSearchDetailsFragment ? ((MapSearchDetailsFragment) target).coordYField
                        : mode == 1 ? ((PlayersAlliancesSearchFragment) target).xInput : ((PlayersAlliancesSearchFragment) target).yInput;
                int val = 0;
                String entrance = editable.toString();
                if (entrance != null && !entrance.equals("") && !entrance.equals("-")) {
                    try {
                        val = Integer.parseInt(entrance);

                        if (entrance.startsWith("0") && entrance.length() > 1) {
                            coordinateField.setText(String.valueOf(val));
                        }

                        // X runs 0..2000, Y (the map's, as SearchYTextWatcher keeps it) -1000..1000.
                        int min = mode == 1 ? 0 : -1000;
                        if (val < min) {
                            coordinateField.setText(String.valueOf(min));
                        }

                        if (val > min + 2000) {
                            coordinateField.setText(String.valueOf(min + 2000));
                        }
                        val = coordinateField.getText().toString().length();
                        coordinateField.setSelection(val, val);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // Unlike mode 0, the range checks sit inside the try, so a parse failure
                        // sets "0" without moving the cursor.
                        coordinateField.setText("0");
                    }
                }
            }
            break;
        }
    }
}
