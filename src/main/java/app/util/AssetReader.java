/*
 * Loads a whole text asset into one string through the AssetManager of the given Context, and
 * returns an empty string when the context is null or reading fails with an IOException.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads text files from the app's assets.
 */
public final class AssetReader {
  /**
   * Read asset.
   *
   * @param ctx  the ctx
   * @param name the name
   * @return the string
   */
  public static String readAsset(Context ctx, String name) {
    String fileContents = "";
    AssetManager assetManager;

    // A null context gives "" straight away, so callers cannot tell it apart from an empty or
    // unreadable asset.
    if (ctx == null) return fileContents;
    assetManager = ctx.getAssets();
    InputStream inputStream = null;
    BufferedReader reader = null;
    String temp;
    try {
      StringBuilder buf = new StringBuilder();
      inputStream = assetManager.open(name);
      // readLine drops line terminators and the loop appends lines with no separator, so an asset
      // holding "a\nb" comes back as "ab".
      reader = new BufferedReader(new InputStreamReader(inputStream));
      while ((temp = reader.readLine()) != null) buf.append(temp);
      fileContents = buf.toString();
    } catch (IOException e) {
      Log.e("astsUtl", "Error in reading the file contents", e);
    } finally {
      // Placed in finally so both stream and reader are closed on the failure path as well as on
      // success.
      StringUtils.closeQuietly(inputStream);
      StringUtils.closeQuietly(reader);
    }
    return fileContents;
  }
}
