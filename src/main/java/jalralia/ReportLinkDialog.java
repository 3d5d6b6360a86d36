/*
 * Shows a link in a message dialog; url must be set before initViews writes it into the url text
 * view.
 */
package jalralia;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class ReportLinkDialog extends MessageDialog {

	public String url;

	@Override
	public final void initViews(View view) {
		((TextView) view.findViewById(R.id.url)).setText(url);
	}
}
