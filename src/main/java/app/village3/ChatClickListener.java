/*
 * Click listener that forwards taps on the chat ticker to the owning bar's onChatClicked.
 */
package app.village3;

import android.view.View;

public final class ChatClickListener implements View.OnClickListener{
    public final BaseVillageBarView owner;

    public ChatClickListener(BaseVillageBarView bar) {
        owner = bar;
    }

    @Override
    public final void onClick(View v) {
        owner.onChatClicked();
    }
}
