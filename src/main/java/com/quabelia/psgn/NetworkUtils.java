/*
 * Network helpers: a connectivity check that caches a positive result for three minutes in two
 * shared static fields, an HTTP GET that returns the response body as a string, a lowercase SHA-1
 * hex digest, and debug logging that runs only when the GXDEBUG property is present. fetchUrl
 * calls isNetworkReachable before each request. Both log through logDebug, which tags each message
 * with the calling class, method and line.
 */
package com.quabelia.psgn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import java.io.InputStreamReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class NetworkUtils {
	
	/**
	 * Read and written only by isNetworkReachable; a true value is reused only while lastPingTime
	 * is less than three minutes old.
	 */
	public static boolean reachableCached = false;
	/**
	 * Epoch milliseconds of the last positive result, 0 until one is recorded.
	 */
	public static long lastPingTime       = 0;
	
	/**
	 * Returns false when there is no ConnectivityManager or no connected active network. Otherwise
	 * it reuses a recent cached true, or else sets true, stamps lastPingTime and caches the
	 * result.
	 */
	public static boolean isNetworkReachable(Context ctx) {
		boolean retval = false;
		
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if ((info != null) && (info.isConnected() == true)) {
				Calendar existingTime = (Calendar)Calendar.getInstance().clone();
				existingTime.setTimeInMillis(lastPingTime);

				Calendar currentTime = (Calendar)Calendar.getInstance().clone();
				
				// a positive result is reused for 3 minutes
				existingTime.add(Calendar.MINUTE, 3);
				
				// Both conditions must hold to reuse the cache, and a cached false always takes
				// the else branch. For example, a positive result at 10:00 is reused for a call at
				// 10:02, but a call at exactly 10:03 is no longer before the limit and takes the
				// else branch.
				if ((currentTime.before(existingTime)) && (reachableCached))
				{
					logDebug("already pinged in the past 3 min");
					retval = reachableCached;
				}
				else {
					logDebug("Trying to ping");
					retval = true;
					try {
						logDebug("Reachable");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (retval) lastPingTime = currentTime.getTimeInMillis();
					reachableCached = retval;
				}
			}
		}
		
		return retval;
	}
	
	/**
	 * Returns an empty string when the network is unreachable or any exception is thrown, so
	 * callers see failure and an empty body alike.
	 */
	public static String fetchUrl(String url) {
		String resp = "";
		
		if (isNetworkReachable(PsgnCore.getInstance().context) == false) 
		{
			logDebug("No internet");
			return resp;
		}
		logDebug(url);
		
		String response_string = "";
		DefaultHttpClient httpclient = null;
		
		try {
		    
			Calendar startTime = (Calendar)Calendar.getInstance().clone();
			
			HttpParams httpParameters = new BasicHttpParams();
			// Connect and socket-read timeouts are both 20 seconds; a stalled server ends in the
			// catch below.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			
			httpclient = new DefaultHttpClient(httpParameters);
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			// The system default proxy is used only when its host is non-null and non-empty;
			// otherwise the request connects directly.
			if (host != null && host.length() > 0) {
				HttpHost proxy = new HttpHost(host, port);
				        httpclient.getParams()
				        .setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				    }
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpget);
			
			char[] buffer = new char[65536];
			StringBuilder out = new StringBuilder();
			Reader in = new InputStreamReader(response.getEntity().getContent(), "UTF-8");
			try {
				int read;
				// read returns -1 at end of stream, which ends the loop; zero-length reads append
				// nothing and the loop continues.
				do {
				    read = in.read(buffer, 0, buffer.length);
				    if (read>0) {
				        out.append(buffer, 0, read);
				    }
				} while (read>=0);
			} finally {
				in.close();
			}
			
			response_string = out.toString();
			
			Calendar endTime = (Calendar)Calendar.getInstance().clone();
			logDebug("DL Time:" + (endTime.getTimeInMillis() - startTime.getTimeInMillis()) + "/ms");

		} catch(Exception ex) {
		    ex.printStackTrace();
		} finally {
			if (httpclient != null) {
				// Running in finally releases the client's connections after success and failure
				// alike.
				httpclient.getConnectionManager().shutdown();
			}
		}

		logDebug(response_string);
		return response_string;	
	
	}
	
	   public static String sha1Hex(String data) {
	        final String HEX_DIGITS = "0123456789abcdef";
	        try {
	            MessageDigest md = MessageDigest.getInstance("SHA-1");
	            // getBytes uses the platform default charset, so non-ASCII input hashes according
	            // to that charset.
	            md.update(data.getBytes());
	            byte[] bytes = md.digest();

	            StringBuilder hex = new StringBuilder(bytes.length*2);
	            for (int i = 0; i < bytes.length; i++) {
	                // Masking maps a negative byte to 0..255; 0xA7 gives high nibble 10 -> 'a' and
	                // low nibble 7 -> '7', so the 20-byte digest becomes 40 hex characters.
	                int b = bytes[i] & 0xFF;
	                hex.append(HEX_DIGITS.charAt(b >>> 4)).append(HEX_DIGITS.charAt(b & 0x0F));
	            }

	            return hex.toString();
	        } catch (NoSuchAlgorithmException e) {
	        	e.printStackTrace();
	            return "";
	        }
	    }	

	static public void logDebug(String str) {
		if (PsgnCore.getProperties().has("GXDEBUG")) {
			// index 3 is the caller of logDebug
			String fileName = Thread.currentThread().getStackTrace()[3].getClassName();
			// Keeps only the simple class name, so com.quabelia.psgn.NetworkUtils becomes
			// NetworkUtils.
			fileName = fileName.substring(fileName.lastIndexOf(".") + 1);
			String funcName = Thread.currentThread().getStackTrace()[3].getMethodName();
			int lineNum = Thread.currentThread().getStackTrace()[3].getLineNumber();
		
			Log.d(fileName + "." + funcName + "():" + lineNum, str);
		}
	}
	
}
