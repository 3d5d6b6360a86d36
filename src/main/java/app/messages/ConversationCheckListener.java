package app.messages;

import android.widget.CompoundButton;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;

public final class ConversationCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must be a conversation ItemsItem set by bindItemView, or this cast throws
        // ClassCastException. The new checked state becomes the item's selection.
        MessagesPrivateConversationEntity.ItemsItem item =
                (MessagesPrivateConversationEntity.ItemsItem) buttonView.getTag();
        item.setSelected(isChecked);
    }
}
