package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose click only shows its text as a toast (see app.view.report.ItemClickListener).
 */
public class ToastItemViewHolder extends RecyclerView.ViewHolder {

    public ToastItemViewHolder(View itemView) {
        super(itemView);
    }
}
