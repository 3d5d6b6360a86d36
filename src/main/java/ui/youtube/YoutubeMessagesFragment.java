/*
 * Shows a list of YouTube messages and opens a tapped message's link through an ACTION_VIEW
 * intent. applyParams starts an asynchronous load whose callback wraps the controller's callback,
 * and onChildLayoutReady registers this fragment as that loader's listener; both steps cast the
 * controller to YoutubeMessagesLoader. onResult shows the model's messages and refreshes the list
 * only when the model has no error. loadItems reads the videos out of the stored model, and
 * bindItemView fills each row from one message.
 */
package ui.youtube;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import app.map.holdings.HoldingsController;

import youtube.YoutubeMessagesCallback;
import youtube.YoutubeMessagesLoader;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvcfork.entity.youtubemessages.YoutubeMessagesEntity;
import org.pelrirel.android.v6.mvcfork.service.youtubemessages.YoutubeMessagesAsyncService;

public class YoutubeMessagesFragment extends BaseListFragment
        implements HoldingsController.HoldingsResultListener {

    @Override
    public final void onResult(final Bundle params, final Object data) {
        // Messages are shown before the error check, so an error is still surfaced, while the
        // early return skips the refresh.
        onLanguageChanged();

        final BaseEntity model = (BaseEntity) data;
        showModelMessages(model);
        if (AbstractView.hasErrorMessage(model)) return;

        refreshData2();
    }

    @Override
    public final void onChildLayoutReady(final View view) {
        super.onChildLayoutReady(view);
        // The controller must be a YoutubeMessagesLoader here, and in applyParams too; any other
        // type throws ClassCastException.
        final YoutubeMessagesLoader loaderService = (YoutubeMessagesLoader) controller;
        loaderService.listener = this;
        resetBackgroundPadding();
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onItemClicked(final View view, final int position, final Object item) {
        final YoutubeMessagesEntity.YoutubeMessage youtubeMessage = (YoutubeMessagesEntity.YoutubeMessage) item;
        // startActivity throws ActivityNotFoundException if no installed app handles the link.
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeMessage.getLink()));
        startActivity(browserIntent);
    }

    @Override
    public final void applyParams(final Bundle params) {
        super.applyParams(params);
        // Every call to applyParams creates a new service and starts another load.
        final YoutubeMessagesAsyncService youtubeService = AsyncServiceFactory.createAsyncService(
                YoutubeMessagesAsyncService.class, new YoutubeMessagesCallback(((YoutubeMessagesLoader) controller).callback));
        youtubeService.loadYoutubeMessages();
    }

    @Override
    public final Object[] loadItems() {
        // Until a model arrives, an empty array keeps the list empty instead of failing on a null
        // model.
        if (model == null) return new YoutubeMessagesEntity.YoutubeMessage[0];
        return ((YoutubeMessagesEntity) model).getVideos();
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.youtube_messages_item;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.title_imperial_channel);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void bindItemView(View v, int position, Object item) {
        final YoutubeMessagesEntity.YoutubeMessage youtubeMessage = (YoutubeMessagesEntity.YoutubeMessage) item;

        final ImageView youtubeMessageTypeImageView = (ImageView) v.findViewById(R.id.youtube_message_type);
        final int typeResId;
        // Types 1, 2 and 3 each pick their own icon. Any other value, such as 0 or 7, falls back
        // to the default drawable.
        switch (youtubeMessage.getType()) {
            case 1:
                typeResId = R.drawable.img_menu_alliance;
                break;
            case 2:
                typeResId = R.drawable.ic_message_type_invited;
                break;
            case 3:
                typeResId = R.drawable.home_switch_realm;
                break;
            default:
                typeResId = R.drawable.ancient_scroll;
                break;
        }
        youtubeMessageTypeImageView.setImageResource(typeResId);
        final ImageView youtubeAuthorImageView = (ImageView) v.findViewById(R.id.influencer_avatar);
        // Picasso fetches the image asynchronously and sets it on the view once it has loaded.
        Picasso.get().load(Uri.parse(youtubeMessage.getAvatarUrl()))
                .into(youtubeAuthorImageView);
        final ImageView youtubeThumbnailImageView = (ImageView) v.findViewById(R.id.youtube_thumbnail);
        // The thumbnail address is built by placing the video id between a fixed prefix and
        // suffix.
        Picasso.get().load(Uri.parse("https://img.youtube.com/vi/" + youtubeMessage.getVideoId() + "/mqdefault.jpg"))
                .into(youtubeThumbnailImageView);
        final TextView youtubeMessageTextView = (TextView) v.findViewById(R.id.youtube_message_text);
        youtubeMessageTextView.setText(youtubeMessage.getText());
        final TextView youtubeMessageDateTextView = (TextView) v.findViewById(R.id.youtube_message_date);
        youtubeMessageDateTextView.setText(youtubeMessage.getDate());
        final ImageView youtubeGlow = (ImageView) v.findViewById(R.id.glow_overlay);
        youtubeGlow.setOnTouchListener(new TouchNoOpListener());
        // Both branches set the visibility, so the overlay never keeps a state left from an
        // earlier binding of the same view.
        if (youtubeMessage.isSeen()) youtubeGlow.setVisibility(View.GONE);
        else youtubeGlow.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setDivider(final Drawable divider, final Integer dividerHeight) {
        // The requested divider and height are ignored, and null and 0 are always passed up, so
        // any divider a caller asks for is dropped.
        super.setDivider(null, 0);
    }
}
