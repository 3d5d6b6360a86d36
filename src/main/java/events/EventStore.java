/*
 * Stores serialized session events as numbered UTF-8 files and lists the files and sessions kept
 * by a FileStore. persistEvent encodes an event to JSON and writes it under a name built from a
 * per-instance counter. It then sorts the session's event files by counter prefix and deletes the
 * lowest-numbered ones until their count is within a limit read from settings.
 */
package events;

import android.util.Log;

import androidx.annotation.NonNull;

import config.EventRecord;

import encoders.JsonDataEncoder;

import app.crash.EventFileFilter;

import json.encoding.JsonDataEncoderBuilder;
import json.encoding.JsonValueWriter;

import model.SessionEvent;

import transform.TransformHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventStore {
    public final FileStore fileStore;
    @NonNull
    public final EventRecord settings;
    public static final TransformHolder TRANSFORMER = new TransformHolder();
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    /**
     * The length of "event" plus the ten-digit counter, which is the part of a name
     * FileNameComparator compares; a trailing "_" lies beyond it.
     */
    public static final int PREFIX_LENGTH = 15;

    public static final FileOrderComparator FILE_ORDER = new FileOrderComparator();
    public static final ReportCodec REPORT_CODEC = new ReportCodec();

    @NonNull
    public static String readFile(@NonNull File file) throws IOException {
        int bytesRead;
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(file)) {
            while ((bytesRead = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, bytesRead);
            }
            String json = new String(bos.toByteArray(), UTF8);
            return json;
        }
    }

    /**
     * Replaces any existing content, since the stream is opened without append.
     */
    public static void writeFile(File file, String string) throws IOException {
        try (OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
            os.write(string);
        }
    }


    public EventStore(FileStore fileStore, com.google.firebase.crashlytics.internal.settings.a_2 settings) {
        this.fileStore = fileStore;
        this.settings = settings;
    }


    /**
     * Open and closed session files are sorted together; native files are then sorted on their own
     * and appended, so they always come last.
     */
    public final ArrayList listAllFiles() {
        ArrayList commonFiles = new ArrayList();
        commonFiles.addAll(FileStore.toList(fileStore.openSessionDirectory.listFiles()));
        commonFiles.addAll(FileStore.toList(fileStore.closedSessionDirectory.listFiles()));
        Collections.sort(commonFiles, FILE_ORDER);
        List nativeFiles = FileStore.toList(fileStore.nativeDirectory.listFiles());
        Collections.sort(nativeFiles, FILE_ORDER);
        commonFiles.addAll(nativeFiles);
        return commonFiles;
    }

    /**
     * Session ids are the entry names in the root directory, sorted as strings and returned
     * highest first.
     */
    public final NavigableSet sessionIdsDescending() {
        return new TreeSet(FileStore.toList(fileStore.rootDirectory.list())).descendingSet();
    }

    public static void deleteFiles(List files) {
        Iterator iter = files.iterator();
        while (iter.hasNext()) {
            ((File) iter.next()).delete();
        }
    }

    public final void persistEvent(@NonNull SessionEvent sessionEvent, @NonNull String sessionId, boolean enhanceWithTraces) {
        FileStore store = this.fileStore;
        // The limit is read from settings on each call.
        int maxEventCount = ((com.google.firebase.crashlytics.internal.settings.a_2) this.settings).h.get().a.a;

        // Serialize the event to JSON; encoding errors are ignored.
        JsonDataEncoder encoder = TransformHolder.JSON_ENCODER;
        StringWriter stringWriter = new StringWriter();
        try {
            JsonDataEncoderBuilder builder = (JsonDataEncoderBuilder) encoder.builder;
            JsonValueWriter valueWriter = new JsonValueWriter(stringWriter, builder.objectEncoders,
                    builder.valueEncoders, builder.fallbackEncoder, builder.ignoreNullValues);
            valueWriter.add(sessionEvent);
            valueWriter.unnest();
            valueWriter.jsonWriter.flush();
        } catch (IOException ignored) {
        }
        String event = stringWriter.toString();
        // The counter is atomic and shared across all sessions of this instance, so concurrent
        // calls get distinct numbers. Example: number 42 gives "event0000000042", or
        // "event0000000042_" when enhanceWithTraces is set.
        int eventNumber = eventCounter.getAndIncrement();
        String fileName = "event" + String.format(Locale.US, "%010d", eventNumber) + (enhanceWithTraces ? "_" : "");

        try {
            File file = store.getEventFile(sessionId, fileName);
            writeFile(file, event);
        } catch (IOException ex) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, ex);
        }
        EventFileFilter filter = new EventFileFilter(1);
        File fileList = new File(store.rootDirectory, sessionId);
        fileList.mkdirs();
        List files = FileStore.toList(fileList.listFiles(filter));
        // Sorting by prefix puts the lowest counter first.
        Collections.sort(files, new FileNameComparator());
        // Delete the oldest events until the limit is met.
        int events = files.size();
        Iterator iterator = files.iterator();
        // Example: 12 event files with a limit of 10 lose the first two in sorted order; at or
        // under the limit nothing is deleted.
        while (iterator.hasNext()) {
            if (events <= maxEventCount) {
                break;
            }
            File currentEventFile = (File) iterator.next();
            FileStore.deleteFile(currentEventFile);
            events--;
        }
    }
}
