/*
 * Asks the user whether to download a package of a given byte size now, later or not at all, based
 * on free space in the app's files directory. onCreateView reads the size from the fragment
 * arguments and shows it and the free space in megabytes. It colours the free space red when it is
 * not strictly larger than the size. getButtons builds the three choices and disables the
 * immediate option in that same case. Both methods measure free space afresh with StatFs on the
 * same directory.
 */
package app.download;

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
import org.pelrirel.android.v6.dialog.MessageDialog;

public class ConfirmDownloadDialog extends MessageDialog {
    /**
     * Package size in bytes, filled from the "size" argument; getButtons compares it with free
     * space.
     */
    public long size;

    @Override
    public List<Button> getButtons() {
        // Button ids 0, 1 and 2 mark the now, later and no choices; every button uses this dialog
        // as its click listener.
        List<Button> buttons = new ArrayList<>(3);
        Button button = new IOButton(getActivity());
        button.setId(0);
        // Immediate download is not possible without enough free space
        StatFs stat = new StatFs(ObbUtils.getFilesPrefix(getActivity()));
        long blockSize = stat.getBlockSizeLong();
        // Free bytes are available blocks times block size; e.g. 1000 blocks of 4096 bytes give
        // 4096000, so a size of 4096000 or more disables the button.
        if (stat.getAvailableBlocksLong() * blockSize - size <= 0) {
            button.setEnabled(false);
        }
        button.setText(R.string.confirm_download_now);
        button.setOnClickListener(this);
        buttons.add(button);
        button = new IOButton(getActivity());
        button.setId(1);
        button.setText(R.string.confirm_download_later);
        button.setOnClickListener(this);
        buttons.add(button);
        button = new IOButton(getActivity());
        button.setId(2);
        button.setText(R.string.confirm_download_no);
        button.setOnClickListener(this);
        buttons.add(button);
        return buttons;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Bundle.getLong yields 0 when the key is absent; getArguments must not be null here.
        size = arguments.getLong("size");
        View root = super.onCreateView(inflater, container, savedInstanceState);
        TextView totalSizeText = root.findViewById(R.id.package_total_size);
        // Integer division truncates to whole megabytes: 52428800 bytes shows as 50, and anything
        // under 1048576 shows as 0.
        totalSizeText.setText(String.format(getString(R.string.confirm_download_size), size / (1024 * 1024)));
        TextView freeSpace = root.findViewById(R.id.free_space);
        String sizeFormat = getString(R.string.size_mb);
        StatFs stat = new StatFs(ObbUtils.getFilesPrefix(getActivity()));
        long blockSize = stat.getBlockSizeLong();
        freeSpace.setText(String.format(sizeFormat, stat.getAvailableBlocksLong() * blockSize / (1024 * 1024)));
        stat = new StatFs(ObbUtils.getFilesPrefix(getActivity()));
        blockSize = stat.getBlockSizeLong();
        // Same rule as the disabled button in getButtons: enough space means strictly more free
        // bytes than size.
        if (stat.getAvailableBlocksLong() * blockSize - size > 0) {
            return root;
        }
        freeSpace.setTextColor(getResources().getColor(R.color.TextColorRed));
        return root;
    }
}
