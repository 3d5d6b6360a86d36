/*
 * Shows the achievements screen as a RecyclerView: position 0 is a header with the player's name,
 * avatar, completed count and points, and each later position binds one AchievementRow from the
 * adapter's items list, shifted by one. The completed, reached and claimed flags on a row decide
 * its tag icon, its claim button and its description text, and compareTo uses a priority score
 * built from the same flags. A header or claim tap casts the listener to AchievementsFragment and
 * asks its parent QuestsTabHostView to sign in, passing a handler that carries out the follow-up.
 * The adapter's public fields are read directly while binding, so inflater, activity and header
 * must be set before the list is shown.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.images.ImageManager;

import java.io.IOException;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;

/**
 * Holds the achievements list and its adapter
 */
public final class AchievementsView {

  public static final class AchievementRow implements Comparable {

    public int questId;
    public boolean completed;
    public boolean reached;
    public boolean claimed;
    public int imageId;
    public int completedCount;
    public String achievementId;
    public String description;
    public long rewardPoints;

    /**
     * Returns the other row's priority minus this one's, so rows with higher priority sort first;
     * a null argument returns -1, placing this row before it, and any object that is not an
     * AchievementRow throws ClassCastException at the cast.
     */
    @Override
    public final int compareTo(Object o) {
      AchievementRow other = (AchievementsView.AchievementRow) o;
      if (other == null) {
        return -1;
      }
      return other.getPriority() - getPriority();
    }

    /**
     * Worked scores: nothing set gives 0; completed only gives 10; reached and claimed gives 5, or
     * 15 if also completed; reached but unclaimed gives 10, or 10 + 15 = 25 if completed, so an
     * unclaimed completed reward ranks highest.
     */
    public final int getPriority() {
      int priority = 0;
      if (completed) {
        priority += 10;
      }
      if (reached) {
        if (claimed) {
          priority += 5;
        } else {
          if (completed) {
            priority += 15;
          } else {
            priority += 10;
          }
        }
      }
      return priority;
    }
  }

  public static final class HeaderData {
    public String title;
    public Uri avatarUri;

    /**
     * Shown in the header as "earned/total" together with totalPoints.
     */
    public long earnedPoints;

    public long totalPoints;
  }

  /**
   * Declares no methods, but the adapter casts the listener to AchievementsFragment on every tap,
   * so any other implementation throws ClassCastException when a button is pressed.
   */
  public interface AchievementsCallback {
  }

  public RecyclerView recyclerView;

  public AchievementsEntity achievementsEntity;

  public static final class AchievementViewHolder extends RecyclerView.ViewHolder {
    public final ImageView questImage;
    public final TextView pointsText;
    public final Button claimButton;
    public final ImageView tagImage;
    public final TextView descriptionText;

    public AchievementViewHolder(View view) {
      super(view);
      questImage = view.findViewById(R.id.quest_img);
      pointsText = view.findViewById(R.id.pts_value);
      claimButton = view.findViewById(R.id.claim_btn);
      tagImage = view.findViewById(R.id.quest_img_tag);
      descriptionText = view.findViewById(R.id.description);
    }
  }

  public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarImage;
    public final TextView nameText;
    public final TextView completedText;
    public final TextView pointsText;
    public final Button playGamesButton;

    public HeaderViewHolder(View view) {
      super(view);
      avatarImage = view.findViewById(R.id.avatar);
      nameText = view.findViewById(R.id.name);
      completedText = view.findViewById(R.id.completed_achivements_amount);
      pointsText = view.findViewById(R.id.earned_points_amount);
      playGamesButton = view.findViewById(R.id.play_games_btn);
    }
  }

  public static final class AchievementsAdapter
          extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public FragmentActivity activity;
    public LayoutInflater inflater;
    public ArrayList<AchievementsView.AchievementRow> items;
    public HeaderData header;
    public AchievementsCallback listener;
    /**
     * Numerator of the header's completed figure; the denominator is the size of items.
     */
    public int completedCount;

    /**
     * Type 0 marks the header at position 0 and type 1 marks every achievement row;
     * onCreateViewHolder relies on the same two values.
     */
    @Override
    public int getItemViewType(int position) {
      if (position == 0) {
        return 0;
      }
      return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 0) {
        View view = inflater.inflate(R.layout.title_achievement_item, parent, false);
        return new HeaderViewHolder(view);
      } else {
        View view = inflater.inflate(R.layout.achievement_item, parent, false);
        return new AchievementViewHolder(view);
      }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
      final ArrayList<AchievementsView.AchievementRow> rows = this.items;
      final FragmentActivity activity = this.activity;
      final HeaderData data = this.header;
      if (position == 0) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.nameText.setText(data.title);
        ImageManager.create(activity).loadImage(headerHolder.avatarImage, data.avatarUri,
                R.drawable.img_avatar_personal_small);
        // For example, 3 completed out of 8 rows shows "3/8".
        headerHolder.completedText.setText(
                LocaleManager.formatLocalized("%d/%d", completedCount, rows.size()));
        String pointsFormat = LocaleManager.formatLocalized("%d/%d",
                data.earnedPoints, data.totalPoints);
        headerHolder.pointsText.setText(pointsFormat);
        headerHolder.playGamesButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (listener != null) {
              AchievementsFragment fragment =
                      (AchievementsFragment) listener;
              // Assumes the fragment's parent is a QuestsTabHostView; any other parent throws
              // ClassCastException here.
              QuestsTabHostView tabHostView = (QuestsTabHostView) fragment.getParentFragment();
              tabHostView.requestSignIn(new GoogleSignInHandler(fragment));
            }
          }
        });
      } else {
        AchievementViewHolder viewHolder = (AchievementViewHolder) holder;
        // Subtracts one because the header occupies position 0, so adapter position 1 maps to
        // items index 0.
        AchievementRow row = rows.get(position - 1);
        // The folder is always "xhdpi/", so imageId 7 gives "quest/xhdpi/7.png", while the device
        // density is passed to the decoder separately.
        String fileName = LocaleManager.formatLocalized(
                "quest/%s%d.png", "xhdpi/", row.imageId);
        int dpi = DisplayUtils.getDensityDpi();
        Bitmap bitmap = null;
        try {
          // If this throws IOException, bitmap stays null and setImageBitmap(null) below clears
          // the image, so a recycled holder does not keep the previous row's picture.
          bitmap = BitmapLoader.decodeBitmap(fileName, dpi, null, false);
        } catch (IOException e) {
          e.printStackTrace();
        }
        ImageView image = viewHolder.questImage;
        TextView descriptionText = viewHolder.descriptionText;
        Button claimButton = viewHolder.claimButton;
        ImageView tagImage = viewHolder.tagImage;

        image.setImageBitmap(bitmap);

        // Completed rows hide the tag unless they are also reached and claimed, which shows the
        // positive icon; rows that are neither completed nor claimed show the locked icon. For
        // example, a row that is completed and reached but unclaimed ends with the tag hidden.
        if (row.completed) {
          tagImage.setVisibility(View.GONE);
        }

        if (row.reached && row.claimed) {
          tagImage.setVisibility(View.VISIBLE);
          tagImage.setImageResource(R.drawable.img_system_messages_positive);
        } else {
          if (!row.completed && !row.claimed) {
            tagImage.setVisibility(View.VISIBLE);
            tagImage.setImageResource(R.drawable.img_system_messages_locked);
          }
        }

        // The claim button appears only when a reward is reached and not yet claimed, and the
        // row's values are copied into finals so the click uses this row's data.
        if (row.reached && !row.claimed) {
          claimButton.setVisibility(View.VISIBLE);
          final String achievementId = row.achievementId;
          final int questId = row.questId;
          final int completedCount = row.completedCount;
          claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (listener != null) {
                AchievementsFragment fragment =
                        (AchievementsFragment) listener;
                QuestsTabHostView tabHostView =
                        (QuestsTabHostView) fragment.getParentFragment();
                // The sign-in callback receives the achievement id, quest id and completed count
                // captured at bind time.
                tabHostView.requestSignIn(new AchievementsSignInCallback(
                        fragment, achievementId, questId, completedCount));
              }
            }
          });
        } else {
          // Hiding the button and clearing its listener stops a recycled holder from claiming a
          // reward for an earlier row.
          claimButton.setVisibility(View.GONE);
          claimButton.setOnClickListener(null);
        }

        // Any one flag reveals the real description in white; a row with no flags set shows the
        // locked string in the lighter colour.
        if (row.completed || row.reached || row.claimed) {
          descriptionText.setText(row.description);
          descriptionText.setTextColor(activity.getResources().getColor(R.color.TextColorWhite));
        } else {
          descriptionText.setText(activity.getString(R.string.achievment_locked));
          descriptionText.setTextColor(
                  activity.getResources().getColor(R.color.TextColorLight));
        }

        viewHolder.pointsText.setText(String.valueOf(row.rewardPoints));
      }
    }

    /**
     * Adds one slot for the header, so the list shows only the header when items is null or empty.
     */
    @Override
    public int getItemCount() {
      if (items == null) {
        return 1;
      }
      return items.size() + 1;
    }
  }
}
