/*
 * Asks the user to confirm a download of a given byte size, showing that size and the free space
 * in megabytes where the obb directory lives. The size reaches the dialog through the argument
 * bundle from newInstance and is read back in onCreateView. It then decides both whether the
 * free-space text turns red and whether the first button is enabled. Button ids 0, 1 and 2 tell
 * the choices apart for this dialog's click listener.
 */
package org.pelrirel.android.v6.distribution;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.util.DeviceUtils;

public class ConfirmDownloadDialog extends ConfigurableDialog {

    private long downloadSize;

    /**
     * Returns only the argument bundle, not a dialog, so the caller must attach it to a dialog
     * instance.
     */
    public static Bundle newInstance(long downloadSize) {
        Bundle args = new Bundle();
        args.putInt("layout_r_id", R.layout.confirm_download_dialog);
        args.putBoolean("dont_dismiss_onpause", true);
        args.putLong("size", downloadSize);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before getButtons runs, because that method uses it to decide whether Now is
        // enabled.
        downloadSize = getArguments().getLong("size");
        View v = super.onCreateView(inflater, container, savedInstanceState);
        TextView sizeView = (TextView) v.findViewById(R.id.package_total_size);
        // Integer division truncates, so 1,572,864 bytes (1.5 MiB) is shown as 1.
        sizeView.setText(String.format(getString(R.string.confirm_download_size), downloadSize / (1024 * 1024)));

        TextView freeView = (TextView) v.findViewById(R.id.free_space);
        freeView.setText(String.format(getString(R.string.size_mb), getFreeSpace() / (1024 * 1024)));
        if (!hasEnoughSpace(downloadSize)) {
            freeView.setTextColor(getResources().getColor(R.color.TextColorRed));
        }
        return v;
    }

    @Override
    public final List<Button> getButtons() {
        ArrayList<Button> buttonList = new ArrayList<Button>(3);

        Button nowButton = new IOButton(getActivity());
        nowButton.setId(0);
        // Now is disabled unless free space is strictly greater than the download size.
        if (!hasEnoughSpace(downloadSize)) {
            nowButton.setEnabled(false);
        }
        nowButton.setText(R.string.confirm_download_now);
        nowButton.setOnClickListener(this);
        buttonList.add(nowButton);

        Button laterButton = new IOButton(getActivity());
        laterButton.setId(1);
        laterButton.setText(R.string.confirm_download_later);
        laterButton.setOnClickListener(this);
        buttonList.add(laterButton);

        Button noButton = new IOButton(getActivity());
        noButton.setId(2);
        noButton.setText(R.string.confirm_download_no);
        noButton.setOnClickListener(this);
        buttonList.add(noButton);
        return buttonList;
    }

    private boolean hasEnoughSpace(long requiredSpace) {
        // Equal sizes count as not enough: 100 MiB free for a 100 MiB download returns false.
        return getFreeSpace() - requiredSpace > 0;
    }

    @SuppressLint("NewApi")
    private long getFreeSpace() {

        long freeSpace;

        String path = ObbHelper.getObbDirectory(getActivity());
        StatFs stat = new StatFs(path);
        // From API 18 the long getters are used. Older versions cast each int to long before
        // multiplying, so the product cannot overflow an int.
        if (DeviceUtils.isApi18OrHigher()) {
            freeSpace =  stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            freeSpace =  (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
        }
        return freeSpace;
    }
}
