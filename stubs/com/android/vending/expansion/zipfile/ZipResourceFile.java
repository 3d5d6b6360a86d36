/*
 * Stand-in for the APK expansion zip library's ZipResourceFile (Google's zip_file library is not served by
 * the registry): reads the entries of one or more zip files (a main file and patches), later files
 * overriding earlier ones, and hands out streams and file descriptors of stored entries.
 */
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The entries of a set of zip files by name.
 */
public class ZipResourceFile {
    /** One entry of a zip file: where its data lies and how it is stored. */
    public static final class ZipEntryRO {
        public final File mFile;
        public final String mFileName;
        public final String mZipFileName;
        public int mMethod;
        public long mOffset = -1;
        public long mCompressedLength;
        public long mUncompressedLength;

        ZipEntryRO(String zipFileName, File file, String fileName) {
            mFileName = fileName;
            mZipFileName = zipFileName;
            mFile = file;
        }

        public boolean isUncompressed() {
            return mMethod == ZipEntry.STORED;
        }

        /** A descriptor of the entry's bytes in the zip file; null for a compressed entry. */
        public AssetFileDescriptor getAssetFileDescriptor() {
            if (!isUncompressed()) {
                return null;
            }
            try {
                ParcelFileDescriptor pfd = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
                return new AssetFileDescriptor(pfd, mOffset, mUncompressedLength);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }

        public String getZipFileName() {
            return mZipFileName;
        }

        public File getZipFile() {
            return mFile;
        }
    }

    /** Every entry by its name in the zip; a later file's entry replaces an earlier one. */
    public HashMap<String, ZipEntryRO> mHashMap = new HashMap<>();
    private final HashMap<File, ZipFile> zipFiles = new HashMap<>();

    public ZipResourceFile(String zipFileName) throws IOException {
        addPatchFile(zipFileName);
    }

    /** Reads the entries of another zip file over the ones read so far. */
    public void addPatchFile(String zipFileName) throws IOException {
        File file = new File(zipFileName);
        ZipFile zip = new ZipFile(file);
        zipFiles.put(file, zip);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry ze = entries.nextElement();
                if (ze.isDirectory()) {
                    continue;
                }
                ZipEntryRO entry = new ZipEntryRO(zipFileName, file, ze.getName());
                entry.mMethod = ze.getMethod();
                entry.mCompressedLength = ze.getCompressedSize();
                entry.mUncompressedLength = ze.getSize();
                entry.mOffset = dataOffset(raf, ze);
                mHashMap.put(ze.getName(), entry);
            }
        }
    }

    /** All entries. */
    public ZipEntryRO[] getAllEntries() {
        Collection<ZipEntryRO> values = mHashMap.values();
        return values.toArray(new ZipEntryRO[0]);
    }

    /** A descriptor of a stored entry, or null when there is none or it is compressed. */
    public AssetFileDescriptor getAssetFileDescriptor(String assetPath) {
        ZipEntryRO entry = mHashMap.get(assetPath);
        return entry != null ? entry.getAssetFileDescriptor() : null;
    }

    /** A stream of the entry's uncompressed bytes, or null when there is no such entry. */
    public InputStream getInputStream(String assetPath) throws IOException {
        ZipEntryRO entry = mHashMap.get(assetPath);
        if (entry == null) {
            return null;
        }
        ZipFile zip = zipFiles.get(entry.mFile);
        return zip.getInputStream(zip.getEntry(entry.mFileName));
    }

    /** The same as getInputStream (the shrunk build's name, which the game calls). */
    public InputStream b(String assetPath) throws IOException {
        return getInputStream(assetPath);
    }

    /** Offset of an entry's data: past its local header (30 bytes, name and extra field). */
    private static long dataOffset(RandomAccessFile raf, ZipEntry ze) throws IOException {
        long headerOffset = localHeaderOffset(raf, ze);
        if (headerOffset < 0) {
            return -1;
        }
        raf.seek(headerOffset + 26);
        int nameLength = (raf.read() & 0xff) | ((raf.read() & 0xff) << 8);
        int extraLength = (raf.read() & 0xff) | ((raf.read() & 0xff) << 8);
        return headerOffset + 30 + nameLength + extraLength;
    }

    /** Finds the entry's local header through the central directory. */
    private static long localHeaderOffset(RandomAccessFile raf, ZipEntry ze) throws IOException {
        long length = raf.length();
        long searchStart = Math.max(0, length - 0xffff - 22);
        long eocd = -1;
        for (long pos = length - 22; pos >= searchStart; pos--) {
            raf.seek(pos);
            if (readInt(raf) == 0x06054b50) {
                eocd = pos;
                break;
            }
        }
        if (eocd < 0) {
            return -1;
        }
        raf.seek(eocd + 10);
        int count = (raf.read() & 0xff) | ((raf.read() & 0xff) << 8);
        raf.seek(eocd + 16);
        long cdOffset = readInt(raf) & 0xffffffffL;
        long pos = cdOffset;
        byte[] wanted = ze.getName().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < count; i++) {
            raf.seek(pos + 28);
            int nameLength = (raf.read() & 0xff) | ((raf.read() & 0xff) << 8);
            int extraLength = (raf.read() & 0xff) | ((raf.read() & 0xff) << 8);
            int commentLength = (raf.read() & 0xff) | ((raf.read() & 0xff) << 8);
            raf.seek(pos + 42);
            long localOffset = readInt(raf) & 0xffffffffL;
            byte[] name = new byte[nameLength];
            raf.readFully(name);
            if (java.util.Arrays.equals(name, wanted)) {
                return localOffset;
            }
            pos += 46 + nameLength + extraLength + commentLength;
        }
        return -1;
    }

    private static int readInt(RandomAccessFile raf) throws IOException {
        return (raf.read() & 0xff) | ((raf.read() & 0xff) << 8) | ((raf.read() & 0xff) << 16) | ((raf.read() & 0xff) << 24);
    }
}
