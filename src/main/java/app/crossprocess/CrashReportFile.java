package app.crossprocess;

import java.io.File;

/**
 * A crash report that was handed on for sending: the session it belongs to and the file it was
 * read from (deleted once the report is enqueued).
 */
public final class CrashReportFile {
    private final String sessionId;
    private final File reportFile;

    public CrashReportFile(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
