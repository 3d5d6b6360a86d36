/*
 * Keeps SystemMessagesView's selectedCount in step with its row checkboxes. It switches the
 * select-all button label to deselect when the count reaches the item count, and back to select
 * when the count drops.
 */
package alliance.messages;

import android.widget.CompoundButton;

import org.pelrirel.android.v6.R;

public final class MessageCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SystemMessagesView owner;

    public MessageCheckListener(SystemMessagesView systemMessagesView) {
        this.owner = systemMessagesView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            SystemMessagesView view = this.owner;
            view.selectedCount++;
            // The label changes to deselect only when every loaded item is checked; for example,
            // with 4 items, the fourth check brings selectedCount to 4.
            if (view.loadItems() != null && this.owner.loadItems().length != 0) {
                SystemMessagesView systemMessagesView = this.owner;
                if (systemMessagesView.selectedCount == systemMessagesView.loadItems().length) {
                    this.owner.selectAllButton.setText(this.owner.getStringRes(R.string.msg_deselect_all));
                    return;
                }
                return;
            }
            return;
        }
        // Any uncheck means not every item is selected, so the label goes back to select all.
        this.owner.selectedCount--;
        SystemMessagesView view = this.owner;
        view.selectAllButton.setText(view.getStringRes(R.string.msg_select_all));
    }
}
