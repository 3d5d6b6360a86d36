/*
 * Stores crash events as UTF-8 JSON files inside per-session directories, and lists stored event
 * files and session ids. persistEvent encodes an event with the default JSON encoder config. It
 * writes the result under a name built from "event", a ten-digit counter and a "_" suffix for
 * priority events. It then trims that session's non-priority files down to a limit from settings,
 * oldest first. readFile and writeFile are the shared text helpers, and the comparators and filter
 * in this package set the file order and decide which files count toward the limit.
 */
package app.crash;

import app.services.CollectionUtils;

import android.util.Log;

import androidx.annotation.NonNull;

import app.encoding.EncoderConfigHolder;
import app.json.JsonEncoderConfig;
import app.json.JsonEventWriter;
import app.report.CrashEvent;
import app.serialization.EventEncoderHolder;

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

public final class CrashEventStore {
    public static final Charset UTF_8;
    /**
     * This is the length of "event" plus the ten-digit padded counter. EventPrefixComparator cuts
     * names to this many characters, so the order depends only on the counter.
     */
    public static final int prefixLength = 15;
    public static final EventEncoderHolder serializerFactory;
    /**
     * Mode 0 sorts File objects by name in descending order.
     */
    public static final SortingComparator fileNameComparator;
    public static final SessionEventComparator eventComparator;
    /**
     * The counter starts at 0 for each store instance. getAndIncrement gives concurrent
     * persistEvent calls distinct numbers.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final CrashFileStore fileStore;

    @NonNull
    public final com.google.firebase.crashlytics.internal.settings.a_2 settingsProvider;

    static {
        Charset charset = Charset.forName("UTF-8");
        UTF_8 = charset;
        serializerFactory = new EventEncoderHolder();
        fileNameComparator = new SortingComparator(0);
        eventComparator = new SessionEventComparator();
    }

    public CrashEventStore(CrashFileStore crashFileStore, com.google.firebase.crashlytics.internal.settings.a_2 settingsProvider2) {
        this.fileStore = crashFileStore;
        this.settingsProvider = settingsProvider2;
    }

    public static void deleteFiles(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((File) it.next()).delete();
        }
    }

    @NonNull
    public static String readFile(@NonNull File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                // The loop reads 8 KB chunks until read reports end of stream. The bytes are
                // decoded as UTF-8 only once all of them are gathered, so a multibyte character
                // split across two chunks still decodes correctly.
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read <= 0) {
                        String str = new String(byteArrayOutputStream.toByteArray(), UTF_8);
                        fileInputStream.close();
                        return str;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
            } catch (Throwable throwable) {
                // On failure the stream is closed, but any error from close is swallowed so the
                // original exception reaches the caller.
                try {
                    fileInputStream.close();
                } catch (Throwable ignored) {
                }
                throw throwable;
            }
        } catch (IOException e) {
            throw e;
        }
    }

    public static void writeFile(File file, String str) throws IOException {
        try {
            // FileOutputStream truncates an existing file, so the text replaces any earlier
            // contents. Closing the writer flushes its buffered characters to the file.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), UTF_8);
            try {
                outputStreamWriter.write(str);
                outputStreamWriter.close();
            } catch (Throwable throwable) {
                try {
                    outputStreamWriter.close();
                } catch (Throwable ignored) {
                }
                throw throwable;
            }
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Regular and priority event files are merged and sorted together, highest name first. Native
     * event files are sorted the same way but are always appended after them, whatever their
     * names.
     */
    public final ArrayList getAllEventFiles() {
        ArrayList arrayList = new ArrayList();
        CrashFileStore crashFileStore = this.fileStore;
        arrayList.addAll(CrashFileStore.toFileList(crashFileStore.eventsDirectory.listFiles()));
        arrayList.addAll(CrashFileStore.toFileList(crashFileStore.priorityEventsDirectory.listFiles()));
        Collections.sort(arrayList, fileNameComparator);
        List fileList = CrashFileStore.toFileList(crashFileStore.nativeEventsDirectory.listFiles());
        Collections.sort(fileList, fileNameComparator);
        arrayList.addAll(fileList);
        return arrayList;
    }

    public final NavigableSet listSessionIds() {
        // The TreeSet drops duplicate names and sorts the rest, and descendingSet gives a reversed
        // view. With sessions "a" and "b", iteration yields "b" and then "a".
        return new TreeSet(CrashFileStore.toFileList(this.fileStore.sessionsDirectory.list())).descendingSet();
    }

    public final void persistEvent(@NonNull CrashEvent crashEvent, @NonNull String str, boolean isPriority) {
        // This is the upper bound on non-priority event files kept per session, read from the
        // current settings.
        int maxEvents = this.settingsProvider.h.get().a.a;
        serializerFactory.getClass();
        EncoderConfigHolder encoder = EventEncoderHolder.DEFAULT_CONFIG;
        StringWriter stringWriter = new StringWriter();
        try {
            JsonEncoderConfig config = (JsonEncoderConfig) encoder.config;
            JsonEventWriter eventWriter = new JsonEventWriter(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            eventWriter.write(crashEvent);
            eventWriter.finish();
            eventWriter.jsonWriter.flush();
        } catch (IOException ignored) {
            // Writing into a StringWriter does not fail with I/O errors
        }
        String map = stringWriter.toString();
        // The seventh event saved by this instance gets index 6, which is padded to "0000000006".
        int eventIndex = this.eventCounter.getAndIncrement();
        String join = CollectionUtils.join("event", String.format(Locale.US, "%010d", new Object[]{Integer.valueOf(eventIndex)}), isPriority ? "_" : "");
        try {
            writeFile(this.fileStore.getSessionFile(str, join), map);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + str, e);
        }
        EventFileFilter eventFileFilter = new EventFileFilter();
        this.fileStore.getClass();
        File file = new File(this.fileStore.sessionsDirectory, str);
        // mkdirs makes sure the session directory exists, so listFiles has a directory to scan.
        file.mkdirs();
        List<File> fileList = CrashFileStore.toFileList(file.listFiles(eventFileFilter));
        // Files are sorted ascending by the 15-character prefix, so the lowest counters, which are
        // the oldest events, come first.
        Collections.sort(fileList, new EventPrefixComparator());
        int size = fileList.size();
        for (File file2 : fileList) {
            // Files are deleted from the oldest until the count fits. With maxEvents 8 and 10
            // files, the two lowest-numbered are removed and the loop returns at size 8. Priority
            // files were filtered out, so they are never deleted here. A limit of 0 also removes
            // the file just written if it is non-priority.
            if (size <= maxEvents) {
                return;
            }
            CrashFileStore.deleteFile(file2);
            size--;
        }
    }
}
