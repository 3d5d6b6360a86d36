/*
 * Base for premium screens that switch on a vacation-style mode. It supplies the shared layout,
 * header and footer, binds the icon, info, price, owned-diamond and activate views, and writes
 * infoMessage, ownedDiamonds and priceDiamonds to them on refresh. Subclasses set iconRes and
 * isFree before calling onChildLayoutReady here, and fill the message fields before calling
 * onRefreshUi here. Taps on the activate button go to the subclass's own onClick.
 */
package premium;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import app.mvc.model.Presenter;

public abstract class PremiumVacationBaseView<E extends Serializable, C extends Presenter> extends AbstractView<E, C> implements View.OnClickListener {
    public TextView priceText;
    public TextView ownedDiamondsText;
    public Button activateButton;
    public TextView infoText;
    public String infoMessage;
    public int ownedDiamonds;
    public int priceDiamonds;
    public int iconRes;
    public boolean isFree;

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_premium_vacation_mod;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.baseHeaderLayout = R.layout.view_premium_header;
        this.baseFooterLayout = R.layout.view_premium_footer;
    }

    @Override
    public void onChildLayoutReady(View view) {
        this.ownedDiamondsText = (TextView) view.findViewById(R.id.premium_diamonds_owned);
        ((ImageView) view.findViewById(R.id.image)).setImageDrawable(getResources().getDrawable(this.iconRes));
        this.infoText = (TextView) view.findViewById(R.id.info);
        TextView textView = (TextView) view.findViewById(R.id.premium_price);
        this.priceText = textView;
        // A free mode shows no diamond icon. Otherwise the icon goes on the left for right-to-left
        // locales and on the right for all others.
        if (this.isFree) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (LocaleManager.isRtl) {
            this.priceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_diamonds, 0, 0, 0);
        } else {
            this.priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_diamonds, 0);
        }
        Button button = (Button) view.findViewById(R.id.activate);
        this.activateButton = button;
        // The view itself is the click listener, so the subclass's onClick handles activation.
        button.setOnClickListener(this);
    }

    @Override
    public void onRefreshUi() {
        this.infoText.setText(this.infoMessage);
        this.ownedDiamondsText.setText(String.valueOf(this.ownedDiamonds));
        // Free screens show the free label, and priceDiamonds is ignored.
        if (this.isFree) {
            this.priceText.setText(getStringRes(R.string.premium_free));
        } else {
            this.priceText.setText(String.valueOf(this.priceDiamonds));
        }
    }
}
