package report;

import java.nio.charset.Charset;

/**
 * The character set of report texts.
 */
public final class CharsetHolder {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    private CharsetHolder() {
    }
}
