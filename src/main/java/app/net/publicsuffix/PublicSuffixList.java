/*
 * Holds public-suffix data as two byte blocks read from the publicsuffixes.gz resource, and
 * searches such a block for a domain given as separate labels. load reads both blocks and assigns
 * them together under the instance lock, then releases loadedLatch. findMatchingRule
 * binary-searches a newline-separated block, comparing the dot-joined labels byte by byte as
 * unsigned values. It returns the equal entry as a string, or null. The block's entries must be
 * sorted in that byte order for the search to find anything.
 */
package app.net.publicsuffix;

import app.util.ValidationPatterns;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.l_2;
import okio.r_2;
import okio.u_2;

public final class PublicSuffixList {
    public static final byte[] WILDCARD_LABEL = {'*'};
    public static final String[] EMPTY_RULE = new String[0];
    public static final String[] PREVAILING_RULE = {"*"};

    public static final PublicSuffixList INSTANCE = new PublicSuffixList();

    /**
     * Rule entries, assigned by load under the instance lock in the same step as exceptionBytes.
     */
    public byte[] ruleBytes;

    public byte[] exceptionBytes;

    public final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * Counted down only in load, after both arrays are assigned.
     */
    public final CountDownLatch loadedLatch = new CountDownLatch(1);

    // Binary search over the newline-separated entries of domainBytes for the entry equal to
    // the labels of charactersByLevel (from characterLevel on) joined with dots.
    public static String findMatchingRule(byte[] domainBytes, byte[][] charactersByLevel, int characterLevel) {
        int binaryChar;
        int domainPos = 0;
        int domainLimit = domainBytes.length;
        // Every entry, including the last, must end with '\n', because the entry-length scan below
        // stops only at a newline.
        while (domainPos < domainLimit) {
            int domainMid = (domainPos + domainLimit) / 2;
            // Walk back from the midpoint to the previous newline, or to before index 0, then step
            // forward onto the entry's first byte. A midpoint that lands on a newline selects the
            // entry that follows it.
            while (domainMid > -1 && domainBytes[domainMid] != '\n') {
                domainMid--;
            }
            domainMid++;

            // domainLength is the entry length without its newline. The scan starts at 1, so an
            // entry is taken to hold at least one byte.
            int domainEnd = 1;
            while (true) {
                if (domainBytes[domainMid + domainEnd] == '\n') {
                    break;
                }
                domainEnd++;
            }
            int domainLength = domainEnd;

            int domainStart = 0;
            int ruleStart = 0;
            int ruleOffset = characterLevel;
            boolean continuingSubDomain = false;

            int intUnfinishedMatch;
            while (true) {
                // After a label ends, the next compared key byte is a '.' standing for the
                // separator. ruleStart was set to -1, so it becomes 0 for the next label's first
                // byte.
                if (continuingSubDomain) {
                    continuingSubDomain = false;
                    intUnfinishedMatch = '.';
                } else {
                    intUnfinishedMatch = charactersByLevel[ruleOffset][ruleStart] & 0xff;
                }
                binaryChar = domainBytes[domainMid + domainStart] & 0xff;

                // The loop stops on a mismatch, when the entry runs out, or when the last label
                // runs out. In the latter two cases the last compared bytes were equal.
                if (intUnfinishedMatch != binaryChar) {
                    break;
                }

                domainStart++;
                ruleStart++;
                if (domainStart == domainLength) {
                    break;
                }

                if (charactersByLevel[ruleOffset].length != ruleStart) {
                    continue;
                }

                if (ruleOffset == charactersByLevel.length - 1) {
                    break;
                }

                ruleOffset++;
                ruleStart = -1;
                continuingSubDomain = true;
            }

            // A lower key byte means the target sorts before this entry, so the search moves to
            // the lower half. A higher one moves past this entry's newline.
            if (intUnfinishedMatch < binaryChar) {
                domainLimit = domainMid - 1;
            } else if (intUnfinishedMatch > binaryChar) {
                domainPos = domainMid + domainEnd + 1;
            } else {
                // Every compared byte matched, so the side with bytes left sorts later. Label
                // bytes left (separator dots not counted) are weighed against entry bytes left,
                // and only equal counts mean a match.
                int remainingEntryBytes = domainLength - domainStart;
                int remainingLabelBytes = charactersByLevel[ruleOffset].length - ruleStart;
                int rowChecks = ruleOffset + 1;
                while (rowChecks < charactersByLevel.length) {
                    remainingLabelBytes += charactersByLevel[rowChecks].length;
                    rowChecks++;
                }

                if (remainingLabelBytes < remainingEntryBytes) {
                    domainLimit = domainMid - 1;
                } else if (remainingLabelBytes > remainingEntryBytes) {
                    domainPos = domainMid + domainEnd + 1;
                } else {
                    // Example: labels {co, uk} against entry "co.uk". The bytes c and o match,
                    // then '.', then u and k. The entry ends with 0 bytes left on both sides, so
                    // "co.uk" is returned.
                    return new String(domainBytes, domainMid, domainLength, ValidationPatterns.CHARSET);
                }
            }
        }

        return null;
    }

    public final void load() throws IOException {
        // The resource is looked up relative to this class's package. When it is absent, load
        // returns and leaves both arrays and loadedLatch as they were.
        InputStream resource = PublicSuffixList.class.getResourceAsStream("publicsuffixes.gz");
        if (resource == null) {
            return;
        }

        l_2 gzipSource = new l_2(r_2.c(resource));
        u_2 bufferedSource = new u_2(gzipSource);
        byte[] loadedRuleBytes;
        byte[] loadedExceptionBytes;
        try {
            // Each block is sized by an int read just before it, rules first and exceptions
            // second. This read order has to match the resource layout.
            loadedRuleBytes = new byte[bufferedSource.readInt()];
            bufferedSource.d(loadedRuleBytes);
            loadedExceptionBytes = new byte[bufferedSource.readInt()];
            bufferedSource.d(loadedExceptionBytes);
        } finally {
            // The source is closed whether the reads succeed or throw. A read failure propagates
            // before any field is assigned.
            ValidationPatterns.closeQuietly(bufferedSource);
        }

        // Both arrays are assigned in one block under this instance's lock, so code reading them
        // under the same lock sees both new values together.
        synchronized (this) {
            ruleBytes = loadedRuleBytes;
            exceptionBytes = loadedExceptionBytes;
        }
        loadedLatch.countDown();
    }
}
