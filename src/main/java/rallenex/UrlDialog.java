/*
 * Dialog that shows the url field in its url TextView once the dialog view is inflated.
 */
package rallenex;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class UrlDialog extends BaseDialog {
	public String url;

	@Override
	public final void onDialogViewInflated(View view) {
		// url must be assigned before inflation, because the text is set only once, here.
		TextView textViewUrl = (TextView) view.findViewById(R.id.url);
		textViewUrl.setText(this.url);
	}
	
}
