/*
 * Passes a checkbox's new checked state to the K method of the MessagesPrivateEntity item stored
 * in the box's tag.
 */
package app.messages;

import android.widget.CompoundButton;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;

public final class MessageCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must be a MessagesPrivateEntity.ItemsItem, or this cast throws
        // ClassCastException.
        MessagesPrivateEntity.ItemsItem item =
                (MessagesPrivateEntity.ItemsItem) buttonView.getTag();
        item.K(isChecked);
    }
}
