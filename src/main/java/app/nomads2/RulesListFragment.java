/*
 * Lists the event rules from the rules entity in model, one row per rule showing its title and
 * description. Once the layout is ready, it calls hideList and turns off itemsEnabled, as the
 * rewards list does. Only the first rule's description is used as a format string: it receives the
 * lives and company texts, and both are then colored white.
 */
package app.nomads2;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsRulesEntity;
import app.mvc.view.BaseTabChild;

public class RulesListFragment extends BaseTabChild {
    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        hideList();
        itemsEnabled = false;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final Object[] loadItems() {
        if (model == null) {
            return null;
        }
        // The rules array is returned unchanged, so its order is the order shown on screen.
        return ((NomadsRulesEntity) model).getRules();
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.nomads_rule_item;
    }

    @Override
    public final void bindItemView(@NonNull View view, int position, Object item) {
        NomadsRulesEntity.Rule rule = (NomadsRulesEntity.Rule) item;
        ((TextView) view.findViewById(R.id.title)).setText(rule.getTitle());
        TextView ruleDescription = (TextView) view.findViewById(R.id.description);
        if (position == 0) {
            // For the first row, the description is formatted with the lives text first and the
            // company text second.
            String lives = ((NomadsRulesEntity) model).getLivesText();
            String company = ((NomadsRulesEntity) model).getCompanyText();
            String description = String.format(rule.getDescription(), lives, company);
            // Each span starts at the first place its text occurs in the formatted description.
            // For example, lives text "3 lives" at index 10 gives a span from 10 to 17. If the
            // same text appears earlier elsewhere, that earlier spot is the one colored.
            int livesIndex = description.indexOf(lives);
            int companyIndex = description.indexOf(company);

            SpannableString fancyTitle = new SpannableString(description);
            ForegroundColorSpan larger = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.TextColorWhite));
            fancyTitle.setSpan(larger, livesIndex, livesIndex + lives.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan larger2 = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.TextColorWhite));
            fancyTitle.setSpan(larger2, companyIndex, companyIndex + company.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ruleDescription.setText(fancyTitle, TextView.BufferType.SPANNABLE);
        } else {
            // Every row after the first shows its description as plain, unformatted text.
            ruleDescription.setText(rule.getDescription());
        }
    }
}
