/*
 * Shows a grid of relatives from the model and, when the model carries a user name, a tappable
 * underlined name that opens that player's ranking details. applyParams chooses which list to
 * request: the player's own relatives when the model has no user name, otherwise the relatives of
 * the userId in params. onRefreshUi builds one read-only MeldeNorView per relative and shows or
 * hides the name row. The view sets itself as the controller's updateListener, and in onResult it
 * turns a RankingPlayersDialogEntity into a player dialog whose button 2 sends an invite through
 * the profile service.
 */
package meldenor.ui;

import android.content.DialogInterface;
import app.chat.ui.RankingPlayersDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.meldenor.OffspringController;
import app.meldenor.OffspringPlainCallback;
import app.meldenor.OffspringUserIdCallback;
import app.meldenor.RelativesBundleCallback;
import app.meldenor.RelativesCallback;

import app.map.holdings.HoldingsController;
import app.dialogs.BaseLoadingDialog;
import app.ranking.callbacks.RankingSubcontroller;
import app.mvc.model.Presenter;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

public class RelativesView
  extends AbstractView<RelativesEntity, OffspringController>
  implements HoldingsController.HoldingsResultListener
{
  public View emperorView;
  public View rootView;
  public TextView emperorText;
  public ThreeColumnLayout otherSetsLayout;
  
  @Override
  public final String getTitle()
  {
    return getStringRes(R.string.great_people_relatives);
  }
  
  @Override
  public final int getViewId()
  {
    return R.layout.great_people_other_setes;
  }
  
  @Override
  public final boolean shouldHandleBack()
  {
    return false;
  }
  
  @Override
  public final void onChildLayoutReady(View rootView)
  {
    ((OffspringController)this.controller).updateListener = this;
    this.rootView = rootView;
    this.otherSetsLayout = ((ThreeColumnLayout)rootView.findViewById(R.id.other_sets));
    this.emperorText = ((TextView)rootView.findViewById(R.id.other_emperor));
    // OR-ing in 0x8, which is Paint.UNDERLINE_TEXT_FLAG, underlines the name while keeping the
    // flags already set.
    this.emperorText.setPaintFlags(this.emperorText.getPaintFlags() | 0x8);
    this.emperorText.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // The opponent id stays 0 when there are no params or no positive userId. In that case no
        // request is made and the view root and layout are re-enabled instead.
        int opponent = 0;
        if (RelativesView.this.params != null) {
          opponent = RelativesView.this.params.getInt("userId");
        }
        if (opponent > 0)
        {
          OffspringController offspringController = (OffspringController)RelativesView.this.controller;
          ((RankingAsyncService)AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new OffspringUserIdCallback(offspringController, offspringController.callback, opponent))).openPlayer(opponent);
        }
        else
        {
          RelativesView.this.enableViewRoot();
          RelativesView.this.enableLayout();
        }
      }
    });
    this.emperorView = rootView.findViewById(R.id.other_emperor_view);
  }
  
  @Override
  public final void onRefreshUi()
  {
    ArrayList<View> placeholders = new ArrayList<>();
    for (RelativesEntity.RelativesItem relative : ((RelativesEntity)this.model).getRelatives())
    {
      // Each relative is marked read-only before being bound to its own new MeldeNorView, which
      // uses WRAP_CONTENT (-2) for both sizes and Gravity value 1, CENTER_HORIZONTAL.
      MeldeNorView placeholder = new MeldeNorView(getActivity(), null);
      relative.setReadOnly(true);
      placeholder.setPerson(relative, false);
      placeholder.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
      placeholder.setGravity(1);
      placeholder.setOnGreatPersonClickController(this.controller);
      placeholders.add(placeholder);
    }
    // All placeholders are handed to the three-column layout together, after the loop, in the
    // model's list order.
    this.otherSetsLayout.layoutViews(placeholders);
    // The name row appears only when the model carries a user name; otherwise it is removed from
    // the layout with GONE.
    if (((RelativesEntity)this.model).getUserName() != null)
    {
      this.emperorText.setText(((RelativesEntity)this.model).getUserName());
      this.emperorView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.emperorView.setVisibility(View.GONE);
    }
  }
  
  @Override
  public final void applyParams(Bundle arguments)
  {
    super.applyParams(arguments);
    // The model's user name decides the request. Without one, the generic relatives call is used;
    // with one, the userId from params is requested and params also go to the callback.
    if (((RelativesEntity)this.model).getUserName() == null)
    {
      OtherSetsAsyncService otherSets = (OtherSetsAsyncService)AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new RelativesCallback(((OffspringController)this.controller).callback));
      otherSets.relatives();
    }
    else
    {
      int userId = this.params.getInt("userId");
      OtherSetsAsyncService otherSets = (OtherSetsAsyncService)AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new RelativesBundleCallback(this.params, ((OffspringController)this.controller).callback));
      otherSets.otherRelatives(userId);
    }
  }
  
  @Override
  public final void onResult(Bundle extras, Object result)
  {
    // The loading view is hidden for every result, and results of any other type trigger nothing
    // further.
    hideLoadingView();
    if ((result instanceof RankingPlayersDialogEntity))
    {
      RankingPlayersDialogEntity btn = (RankingPlayersDialogEntity)result;
      // A fresh presenter is created for the dialog, and the hosting activity serves as its
      // callback.
      RankingSubcontroller controller = (RankingSubcontroller)PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
      controller.callback = (Presenter.PresenterCallback)getActivity();
      BaseLoadingDialog dialog = DialogFactory.createDialog(RankingPlayersDialog.class, btn, controller, extras, null);
      // Closing the dialog in any way re-enables the view root and layout.
      dialog.addDismissListener(new MessageDialog.DismissListener()
      {
        public void onDismissed(DialogInterface dialog)
        {
          RelativesView.this.enableViewRoot();
          RelativesView.this.enableLayout();
        }
      });
      dialog.listener = new MessageDialog.ButtonListener()
      {
        public void onDialogButton(MessageDialog dialog, Bundle params, int buttonId)
        {
          // Only button id 2 acts. It reads userId from the bundle the dialog passes, starts the
          // invite request, and then dismisses the dialog.
          if (buttonId == 2)
          {
            int userId = params.getInt("userId");
            OffspringController offspringController = (OffspringController)RelativesView.this.controller;
            ((ProfileAsyncService)AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new OffspringPlainCallback(offspringController, offspringController.callback))).invite(userId);
            dialog.dismiss();
          }
        }
      };
      dialog.show(getFragmentManager(), "playerDialog");
    }
  }
}
