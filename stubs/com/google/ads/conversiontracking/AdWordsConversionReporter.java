/*
 * Stand-in for Google's AdWords conversion tracking SDK (com.google.ads.conversiontracking; not served by
 * the registry). Analytics stand-in: it records the conversions it is given and sends nothing.
 */
package com.google.ads.conversiontracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records conversion reports.
 */
public class AdWordsConversionReporter {
    private static final List<String[]> reports = new ArrayList<>();

    private AdWordsConversionReporter() {
    }

    /** Records conversion id, label, value and whether it repeats. */
    public static synchronized void reportWithConversionId(Context context, String conversionId, String label,
                                                           String value, boolean isRepeatable) {
        reports.add(new String[] {conversionId, label, value, String.valueOf(isRepeatable)});
    }

    /** Each report as {id, label, value, repeatable}. */
    public static synchronized List<String[]> getReports() {
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }
}
