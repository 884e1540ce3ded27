/*
 * Stores one value per key as a file in one directory, naming each file by the MD5 hex of the key
 * and converting values to and from bytes through the given converter. The constructor compares
 * the stored version marker with the requested version and empties the directory when they differ.
 * load judges expiry from the file's modification time and deletes stale files. save writes the
 * file and then trims the directory, deleting the oldest files until the total size fits the
 * limit. load and save are synchronized on the instance.
 */
package com.ralbetec.jalnoren.network.cache;

import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 磁盘缓存：每个键一个文件（文件名为键的 MD5），按文件修改时间判断过期；
 * 缓存版本变化时清空目录；总大小超过上限时先删最旧的文件
 */
public class CacheCore {
    /**
     * The version marker sits in the same directory as the entries, so trim has to skip it by
     * name.
     */
    private static final String VERSION_FILE = "cache.version";
    private final File mDirectory;
    private final IDiskConverter mConverter;
    private final long mMaxSize;

    public CacheCore(File directory, int version, long maxSize, IDiskConverter converter) {
        mDirectory = directory;
        mConverter = converter;
        mMaxSize = maxSize;
        // Runs inside the constructor, so stale entries from another version are gone before the
        // first load or save.
        checkVersion(version);
    }

    /**
     * @param time 有效期（秒），小于0为永久
     * @return 缓存的数据；没有或已过期时为 null
     */
    public synchronized <T> T load(Type type, String key, long time) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        // time is in seconds and is scaled to milliseconds. For example, with time 60 and a file
        // last written 61 000 ms ago, the file is deleted and null is returned. A negative time
        // skips this check, so entries never expire.
        if (time >= 0 && System.currentTimeMillis() - file.lastModified() > time * 1000) {
            file.delete();
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // A converter failure returns null here, and callers treat that the same as a missing
            // entry.
            return mConverter.load(in, type);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public synchronized boolean save(String key, Object value) {
        // The directory can be absent if checkVersion could not create it or something removed it
        // later.
        if (!mDirectory.exists() && !mDirectory.mkdirs()) {
            return false;
        }
        File file = file(key);
        OutputStream out = null;
        boolean ok;
        try {
            out = new FileOutputStream(file);
            ok = mConverter.writer(out, value);
        } catch (IOException e) {
            ok = false;
        } finally {
            close(out);
        }
        // A failed write can leave a partial file behind; deleting it keeps a later load from
        // finding it.
        if (!ok) {
            file.delete();
        }
        // Trimming runs whether or not the write succeeded.
        trim();
        return ok;
    }

    private File file(String key) {
        // Hashing gives a fixed-length file name whatever characters the key holds.
        return new File(mDirectory, MD5.md5(key));
    }

    private void checkVersion(int version) {
        File versionFile = new File(mDirectory, VERSION_FILE);
        String old = null;
        InputStream in = null;
        try {
            in = new FileInputStream(versionFile);
            // A single read of at most 16 bytes is enough for a decimal int, whose longest form
            // has 11 characters.
            byte[] buf = new byte[16];
            int n = in.read(buf);
            old = n > 0 ? new String(buf, 0, n, "UTF-8") : null;
        } catch (IOException ignored) {
        } finally {
            close(in);
        }
        // A missing or unreadable marker leaves old as null, which never matches, so the first use
        // of a directory clears it.
        if (String.valueOf(version).equals(old)) {
            return;
        }
        // This deletes the old marker along with the entries; the new marker is written below.
        File[] files = mDirectory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        if (!mDirectory.exists() && !mDirectory.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(versionFile);
            out.write(String.valueOf(version).getBytes("UTF-8"));
        } catch (IOException ignored) {
        } finally {
            close(out);
        }
    }

    private void trim() {
        File[] files = mDirectory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Files are sorted oldest first. For example, with a limit of 100 and files of 40
        // (oldest), 30 and 50 bytes, the total is 120; deleting the 40-byte file brings it to 80
        // and the loop stops.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > mMaxSize; i++) {
            // The marker is never deleted, and its length stays counted in total.
            if (!VERSION_FILE.equals(files[i].getName())) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
