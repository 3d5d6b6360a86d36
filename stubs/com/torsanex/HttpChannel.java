/*
 * Stand-in for a class of the torsanex client SDK that its sources name but lack: the channel that carries
 * its method calls to the API over HTTP. Only a TorsaNex login uses it; no test reaches it.
 */
package com.torsanex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends each call as an HTTP POST to {apiUrl}/{method index} with the serialized input message as the body
 * (and the session token, once set, in the "playertoken" header); a 200 answer is read into the output
 * message, any other into an ErrorResponse that becomes the TorsaNexError. Calls run on their own thread,
 * and the callback is called there.
 */
final class HttpChannel extends TorsaNexChannelGenerated {
	private final String apiUrl;
	private volatile String token;

	HttpChannel(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	@Override
	public void setToken(String value) {
		token = value;
	}

	@Override
	public String getToken() {
		return token;
	}

	@Override
	public <O extends ProtoMessage> void invoke(final int index, final ProtoMessage inputMessage, final O outputFactory,
			final Callback<O> callback) {
		new Thread(new Runnable() {
			public void run() {
				O output;
				try {
					output = call(index, inputMessage, outputFactory);
				} catch (TorsaNexError error) {
					if (callback != null) {
						callback.onError(error);
					}
					return;
				} catch (IOException e) {
					if (callback != null) {
						callback.onError(new TorsaNexError(ErrorCode.GeneralError, "Connection failed: " + e.getMessage()));
					}
					return;
				}
				if (callback != null) {
					callback.onSuccess(output);
				}
			}
		}, "torsanex-http").start();
	}

	private <O extends ProtoMessage> O call(int index, ProtoMessage input, O output) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		MessageWriter writer = new MessageWriter(body);
		input.writeTo(writer, body);
		writer.output.flushBuffer();

		HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl + "/" + index).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			if (token != null) {
				connection.setRequestProperty("playertoken", token);
			}
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body.toByteArray());
			} finally {
				out.close();
			}
			boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
			InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
			if (ok) {
				try {
					output.readFrom(new MessageReader(in));
				} finally {
					in.close();
				}
				return output;
			}
			ErrorResponse error = new ErrorResponse();
			if (in != null) {
				try {
					error.readFrom(new MessageReader(in));
				} finally {
					in.close();
				}
			}
			ErrorCode code;
			try {
				code = ErrorCode.fromValue(error.errorCode);
			} catch (RuntimeException unknown) {
				code = ErrorCode.GeneralError;
			}
			throw new TorsaNexError(code, error.message != null ? error.message
					: "HTTP " + connection.getResponseCode());
		} finally {
			connection.disconnect();
		}
	}
}
