/*
 * Receives string messages from page JavaScript through the method marked @JavascriptInterface.
 * Each message is parsed by Serializer into a map, and its optional "arguments" entry is parsed
 * again into a second map. Three message types are handled here: an email chooser, a text-message
 * chooser and setting the clipboard. Any other type, including a missing one, goes to the
 * MapCallback listener with the full outer map.
 */
package com.torsanex;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

final class JsBridge
{
	private MapCallback listener;
	private Context context;

	public JsBridge(MapCallback view, Context k)
	{
		context = k;
		listener = view;
	}

	@JavascriptInterface
	public final void UWebViewMessage(String msg)
	{
		Log.v("JavascriptBridge", "Message: " + msg);
		Map<String, String> dict = Serializer.parse(msg);

		String type = dict.get("type");

		// Populate arguments
		Map<String, String> args;
		// Without an arguments entry an empty map is used, so the lookups below return null rather
		// than failing.
		if (dict.containsKey("arguments"))
		{
			String argsString = dict.get("arguments");
			args = Serializer.parse(argsString);
		} else args = new HashMap<String, String>();

		if ("send.email".equals(type))
		{
			String recipient = args.get("recipient");
			String subject = args.get("subject");
			String body = args.get("body");

			try
			{
				Intent intent = createEmailIntent(recipient, subject, body);
				// Failures while building or starting the chooser are logged and swallowed. The
				// page gets no report back.
				context.startActivity(Intent.createChooser(intent, "Send mail"));
			} catch (Exception e)
			{
				Log.e("TorsaNex", e.toString());
			}
		}
		else if ("send.text".equals(type))
		{
			String recipient = args.get("recipient");
			String body = args.get("body");

			try
			{
				Intent intent = createSmsIntent(recipient, body);
				context.startActivity(Intent.createChooser(intent, "Send Text Message"));
			} catch (Exception e)
			{
				Log.e("TorsaNex", e.toString());
			}
		}
		else if ("clipboard.set".equals(type))
		{
			String text = args.get("text");
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// A missing text argument passes null to setText.
			clipboard.setText(text);
		}
		else
		{
			// The listener gets the outer map, where "arguments" is still the unparsed string, not
			// the parsed args map.
			listener.onMessage(dict);
		}
	}

	/**
	 * Builds an ACTION_SEND intent with the message/rfc822 type. The recipient is added, as a
	 * one-element array, only when it is non-empty. Subject and body are put even when null.
	 */
	public static Intent createEmailIntent(String recipient, String subject, String body)
	{
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("message/rfc822");

		if (recipient != null && !"".equals(recipient))
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {recipient});
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, body);

		return intent;
	}

	/**
	 * Builds an ACTION_MAIN intent with an SMS MIME type and the body extra. The address extra is
	 * added only for a non-empty recipient.
	 */
	public static Intent createSmsIntent(String recipient, String body)
	{
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra("sms_body", body);
		if (recipient != null && !"".equals(recipient))
			intent.putExtra("address", recipient);

		return intent;
	}

}
