/*
 * Lets the player choose how many copies of a build item to construct, and shows the total
 * resources and build time for that count. newInstance stores the item in the arguments and
 * installs a button listener. initViews reloads the item, fills the picker with the counts 1 to
 * getMaxToBuild and calls updatePrices, which onValueChange repeats on every scroll. Confirming
 * with button 111 dismisses the dialog and hands the picked quantity and the item to callback,
 * which the caller sets after newInstance.
 */
package build;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem;
import org.pelrirel.android.v6.util.ViewUtils;

public class BuildConstructionPickerDialog extends MessageDialog implements NumberPicker.OnValueChangeListener {

    public ItemsItem item;
    public NumberPicker picker;
    public TextView woodText, ironText, stoneText, goldText, timeText;
    public BuildScreenBase callback;

    public static BuildConstructionPickerDialog newInstance(ItemsItem item) {
        // The arguments request a positive button labelled with the start-building string.
        Bundle args = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.start_building,
                "positive_bnt", true);
        args.putString("title_txt", item.getName());
        args.putInt("layout_r_id_scrollable", R.layout.dialog_build_construction_picker);
        args.putSerializable("arg_build_item", item);

        BuildConstructionPickerDialog dlg = DialogFactory.createDialog(BuildConstructionPickerDialog.class, args, null);
        // The listener reads dlg.callback and dlg.picker only when a button is clicked, so both
        // can be assigned after newInstance returns.
        dlg.listener = new ButtonListener() {
            @Override
            public void onDialogButton(MessageDialog dialog, Bundle data, int buttonId) {
                if (buttonId == 111) {
                    dlg.dismiss();

                    // With no callback, the button only closes the dialog.
                    if (dlg.callback != null) {
                        ItemsItem item = dlg.item;
                        // When the range starts at 1, the picker value equals the count shown,
                        // because setMinValue(1) maps value 1 to the first displayed entry.
                        int quantity = dlg.picker.getValue();
                        ((ConstructionPickerCallback) dlg.callback).onConstructionConfirmed(quantity, item);
                    }
                }
            }
        };

        return dlg;
    }

    @Override
    public final void initViews(View root) {
        // Halves the bottom padding of the content view, when one exists.
        if (contentView != null) {
            contentView.setPadding(
                    contentView.getPaddingLeft(),
                    contentView.getPaddingTop(),
                    contentView.getPaddingRight(),
                    contentView.getPaddingBottom() / 2
            );
        }

        View div2 = root.findViewById(R.id.div2);
        int m = getResources().getDimensionPixelOffset(R.dimen.dp5);
        ViewUtils.updateMargins(div2, m, Integer.MAX_VALUE, m, Integer.MAX_VALUE);

        TextView constructionMsgTV = (TextView) root.findViewById(R.id.construction_msg);
        constructionMsgTV.setText(R.string.dialog_build_construction_message);
        constructionMsgTV.setVisibility(View.VISIBLE);

        picker = (NumberPicker) root.findViewById(R.id.dialog_build_construction_picker);
        woodText = (TextView) root.findViewById(R.id.textWood);
        ironText = (TextView) root.findViewById(R.id.textIron);
        stoneText = (TextView) root.findViewById(R.id.textStone);
        goldText = (TextView) root.findViewById(R.id.textGold);
        timeText = (TextView) root.findViewById(R.id.dialog_build_construction_time_to_build);

        // Without arguments, the picker stays unconfigured and no totals are computed.
        Bundle args = getArguments();
        if (args != null) {
            item = (ItemsItem) args.getSerializable("arg_build_item");
            int minBuildCount = 1;
            int maxBuildCount = item.getMaxToBuild();

            // Swap if needed
            if (minBuildCount > maxBuildCount) {
                // Example: a getMaxToBuild() of 0 swaps to min 0 and max 1, which gives a range of
                // 2 and the displayed entries "0" and "1".
                int temp = minBuildCount;
                minBuildCount = maxBuildCount;
                maxBuildCount = temp;
            }

            // Example: min 1 and max 5 give a range of 5, the values 1 to 5 and the displayed
            // strings "1" to "5".
            int range = maxBuildCount - minBuildCount + 1;
            Integer[] values = new Integer[range];

            int current = minBuildCount;
            int index = 0;
            while (current <= maxBuildCount) {
                values[index++] = current++;
            }

            String[] displayedValues = new String[range];
            for (int i = 0; i < range; i++) {
                Integer value = values[i];
                if (value == null) {
                    displayedValues[i] = "";
                } else {
                    displayedValues[i] = value.toString();
                }
            }

            picker.setDisplayedValues(displayedValues);
            picker.setMinValue(1);
            picker.setMaxValue(range);
            // Starts on the first entry with wrapping off, so scrolling stops at both ends.
            picker.setValue(1);
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(this);

            updatePrices();
        }
    }

    /**
     * Every scroll of the picker refreshes the totals for the new count.
     */
    @Override
    public final void onValueChange(android.widget.NumberPicker numberPicker, int oldValue, int newValue) {
        updatePrices();
    }

    /**
     * Multiplies each per-unit cost and the build time by the picked value. For example, wood 250
     * at value 3 shows 750, and a 120-second build at value 3 is formatted from 360 seconds. It
     * needs item and the text views that initViews assigns.
     */
    public final void updatePrices() {
        ViewUtils.setNumberText(item.getWood() * picker.getValue(), woodText);
        ViewUtils.setNumberText(item.getIron() * picker.getValue(), ironText);
        ViewUtils.setNumberText(item.getStone() * picker.getValue(), stoneText);
        ViewUtils.setNumberText(item.getGold() * picker.getValue(), goldText);

        int totalTime = item.getBuildTimeSeconds();
        String formattedTime = LogAndTimeFormat.formatDuration(picker.getValue() * totalTime, false);
        timeText.setText(formattedTime);
    }

    /**
     * The object stored in callback must implement this interface, because the confirm listener
     * casts it before calling.
     */
    public interface ConstructionPickerCallback {
        void onConstructionConfirmed(int quantity, ItemsItem item);
    }
}
