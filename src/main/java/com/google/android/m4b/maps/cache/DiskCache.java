/*
 * Keeps a bounded set of files in one directory as a least-recently-used cache, with an age limit
 * applied when reading. An LruEntryCache maps each filename to a DiskCacheEntry that holds the
 * file and its modification time. Its removal hook deletes a file from disk whenever an entry
 * leaves the map without being replaced, so eviction, remove and expiry all free the disk as well.
 * create makes the directory and can seed the map from files already on disk, after which get and
 * put read and write through the map. Every public operation is synchronized and wraps its disk
 * work in a StrictMode allowance that a finally block restores.
 */
package com.google.android.m4b.maps.cache;

import android.os.StrictMode;
import android.util.Log;
import android.util.LruCache;

import com.google.android.m4b.maps.util.Clock;
import com.google.android.m4b.maps.util.DebugLog;
import com.google.android.m4b.maps.util.IoHelper;
import com.google.android.m4b.maps.util.ObjectUtil;
import com.google.android.m4b.maps.util.Preconditions;
import com.google.android.m4b.maps.util.StrictModeUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A file-based cache that stores up to N files in a directory.
 */
public class DiskCache {
  private static final String TAG = "a";

  private final File cacheDir;
  /**
   * Maps filename to entry. Its capacity is the file count given to create, because sizeOf is not
   * overridden and each entry counts as one.
   */
  private final LruEntryCache lruCache;
  /**
   * get drops entries older than this many milliseconds, measured from the file's last-modified
   * time. An age exactly equal to this limit is still served.
   */
  private final long maxAgeMs;
  private final Clock clock;
  private final StrictModeUtil strictMode;
  private final FileFactory fileFactory;
  private final IoUtils ioUtils;

  /**
   * Only create calls this, passing the shared singletons. Every collaborator except the age limit
   * is checked for null.
   */
  private DiskCache(File cacheDirFile,
                    LruEntryCache lruCacheMap,
                    long maxAgeMillis,
                    Clock ckl,
                    StrictModeUtil smu,
                    FileFactory ff,
                    IoUtils iou) {
    cacheDir = Preconditions.checkNotNull(cacheDirFile, "cacheDirFile");
    lruCache = Preconditions.checkNotNull(lruCacheMap, "lruCache");
    maxAgeMs = maxAgeMillis;
    clock = Preconditions.checkNotNull(ckl, "clock");
    strictMode = Preconditions.checkNotNull(smu, "strictModeUtil");
    fileFactory = Preconditions.checkNotNull(ff, "fileFactory");
    ioUtils = Preconditions.checkNotNull(iou, "ioUtilsHelper");
  }

  /**
   * Returns null when the directory cannot be made or the path names something that is not a
   * directory. A null fileFilter skips the scan, so the cache starts empty and any files already
   * in the directory stay untracked and are never deleted by it.
   */
  public static DiskCache create(String cacheDirPath, int maxNumFiles, long maxAgeMillis, FileFilter fileFilter) {
    Preconditions.checkNotNull(cacheDirPath, "cacheDirPath");
    StrictModeUtil smu = StrictModeUtil.INSTANCE;
    // The calling thread's policy may forbid disk access. The returned policy is restored in
    // finally on every exit, including the early null return.
    StrictMode.ThreadPolicy originalPolicy = smu.allowDiskAccess();
    try {
      File cacheDirFile = new File(cacheDirPath);
      // The result of mkdirs is ignored because it is false when the directory already exists. The
      // existence check below decides success.
      cacheDirFile.mkdirs();
      // At this point, if the directory didn't exist, it should now. If it still doesn't, something is seriously wrong.
      if (!cacheDirFile.exists() || !cacheDirFile.isDirectory()) {
        if (DebugLog.isLoggable(TAG, Log.ERROR)) {
          Log.e(TAG, "Could not initialize cache directory " + cacheDirPath);
        }
        return null;
      }
      DiskCache result = new DiskCache(cacheDirFile,
          new LruEntryCache(maxNumFiles),
          maxAgeMillis,
          Clock.INSTANCE,
          smu,
          FileFactory.INSTANCE,
          IoUtils.INSTANCE);

      if (fileFilter != null) {
        result.loadFromDisk(fileFilter);
      }

      return result;
    } finally {
      StrictModeUtil.restorePolicy(originalPolicy);
    }
  }

  /**
   * Removes any file with the given filename from the cache.
   */
  public synchronized void remove(String filename) {
    Preconditions.checkNotNull(filename, "filename");
    if (DebugLog.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, String.format("remove(%s)", filename));
    }

    StrictMode.ThreadPolicy originalPolicy = strictMode.allowDiskAccess();
    // LruCache.remove calls entryRemoved with a null new value, so the file is deleted from disk.
    // A filename that is not cached changes nothing and logs false.
    try {
      // The LruCache will delete the actual file and remove it from its map when this happens.
      Object removedEntry = lruCache.remove(filename);
      if (DebugLog.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, String.format("remove(%s) => ?%s", filename, removedEntry != null));
      }
    } finally {
      StrictModeUtil.restorePolicy(originalPolicy);
    }
  }

  /**
   * Loads cache entries from existing files in the cache directory that match
   * the given fileFilter. The total number of entries loaded from disk will not
   * exceed the maximum size of the cache, and only the newest matching entries
   * will be loaded. Files that match the given fileFilter but are older than
   * can fit into the map will be deleted.
   */
  private synchronized void loadFromDisk(FileFilter fileFilter) {
    Preconditions.checkNotNull(fileFilter, "filter");
    if (DebugLog.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, String.format("loadFromDisk(%s)", fileFilter));
    }

    StrictMode.ThreadPolicy originalPolicy = strictMode.allowDiskAccess();
    try {
      // listFiles returns null when the directory cannot be read. That case is treated like an
      // empty directory and leaves the map unchanged.
      File[] cachedFiles = cacheDir.listFiles(fileFilter);
      if (cachedFiles == null || cachedFiles.length == 0) {
        return;  // Nothing cached. Existing cache is fine.
      }

      if (DebugLog.isLoggable(TAG, Log.INFO)) {
        Log.i(TAG, "Found " + cachedFiles.length + " cached files to ingest.");
      }

      // Create cache entries.
      DiskCacheEntry[] cacheEntries = new DiskCacheEntry[cachedFiles.length];
      for (int i = 0; i < cachedFiles.length; i++) {
        // Each entry records the file's last-modified time at this moment. A file that has
        // vanished in the meantime reads as time 0 and so sorts oldest.
        cacheEntries[i] = DiskCacheEntry.fromFile(cachedFiles[i]);
      }

      // Sort the cache entries by age, oldest to youngest.
      Arrays.sort(cacheEntries, EntryAgeComparator.INSTANCE);

      // Load all cache entries into the LruCache, which will retain only
      // the maximum number of youngest files and delete any other files.
      for (int i = 0; i < cacheEntries.length; i++) {
        // Inserting oldest first leaves the newest files as the most recently used. With a limit
        // of 2 and files stamped 10, 20 and 30, the third put evicts the file stamped 10 and
        // entryRemoved deletes it, leaving 20 and 30.
        DiskCacheEntry diskCacheEntry = cacheEntries[i];
        lruCache.put(diskCacheEntry.filename, diskCacheEntry);
      }
      if (DebugLog.isLoggable(TAG, Log.INFO)) {
        Log.i(TAG,
            String.format("Final cache %s => %s/%s",
                cachedFiles.length,
                lruCache.size(),
                lruCache.maxSize()));
      }
    } finally {
      StrictModeUtil.restorePolicy(originalPolicy);
    }
  }

  /**
   * If a file exists in the cache with the given filename, and it was written
   * fewer than maxAgeMillis milliseconds ago, the file contents will be
   * returned.
   * @return bytes from the file, or null if the file couldn't be found or is
   * too old.
   */
  public synchronized byte[] get(String filename) {
    Preconditions.checkNotNull(filename, "filename");
    if (DebugLog.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, String.format("get(%s)", filename));
    }

    StrictMode.ThreadPolicy originalPolicy = strictMode.allowDiskAccess();
    try {
      // A hit also marks the entry as most recently used, which protects it from the next
      // eviction.
      DiskCacheEntry diskCacheEntry = lruCache.get(filename);
      if (diskCacheEntry == null) {
        if (DebugLog.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "No cache entry for " + filename);
        }
        return null;
      }
      // The lru cache handles deleting the file when it needs to expire.

      long entryAge = clock.now() - diskCacheEntry.lastModified;
      // Example: with now at 5000, lastModified at 1000 and a limit of 3000, the age is 4000. The
      // entry is removed and its file deleted before null is returned.
      if (entryAge > maxAgeMs) {
        if (DebugLog.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Cache entry expired for " + filename);
        }
        lruCache.remove(filename);
        return null;
      }

      byte[] cachedBytes = IoUtils.readFileBytes(diskCacheEntry.file);
      // A null read result is handled like a failed read. The entry is dropped so later calls do
      // not return to the same file.
      if (cachedBytes == null) {
        if (DebugLog.isLoggable(TAG, Log.ERROR)) {
          Log.e(TAG, "Empty disk file contents for " + filename);
        }
        lruCache.remove(filename);
        return null;
      }

      if (DebugLog.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, String.format("get(%s) => #%s", filename, cachedBytes.length));
      }
      return cachedBytes;
    } catch (IOException e) {
      if (DebugLog.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, "Error reading from disk for " + filename, e);
      }
      // A read error also drops the entry and deletes the file. Control then reaches the final
      // return null after the policy is restored.
      lruCache.remove(filename);
    } finally {
      StrictModeUtil.restorePolicy(originalPolicy);
    }
    return null;
  }

  /**
   * Writes bytes from a buffer to the cache directory with the given filename.
   * If there is an error writing to disk, the cache entry will be removed.
   * @param filename the filename to use on disk
   * @param fileBytes the actual contents of the entry
   */
  public synchronized void put(String filename, byte[] fileBytes) {
    Preconditions.checkNotNull(filename, "filename");
    Preconditions.checkNotNull(fileBytes, "fileBytes");
    if (DebugLog.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, String.format("put(%s,#%s)", filename, fileBytes.length));
    }

    FileOutputStream outputStream = null;
    StrictMode.ThreadPolicy originalPolicy = strictMode.allowDiskAccess();
    try {
      // The filename is resolved directly under the cache directory, and FileOutputStream replaces
      // any existing file of that name.
      File newCacheFile = FileFactory.newChildFile(cacheDir, filename);
      outputStream = FileFactory.openOutputStream(newCacheFile);
      outputStream.write(fileBytes);
      // Replacing an existing key passes a non-null new value to entryRemoved, so the file just
      // rewritten is not deleted. Adding a new key past the limit evicts the least recently used
      // entry and deletes its file.
      lruCache.put(filename, DiskCacheEntry.fromFile(newCacheFile));
    } catch (IOException e) {
      if (DebugLog.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, "Error writing to disk for " + filename, e);
      }
      // On a write error, any entry already held under this name is removed, which deletes its
      // file through entryRemoved.
      lruCache.remove(filename);
    } finally {
      if (outputStream != null) {
        // Closed in finally so the stream is released whether the write succeeded or threw.
        IoUtils.closeQuietly(outputStream);
      }
      StrictModeUtil.restorePolicy(originalPolicy);
    }
  }

  /**
   * Utility class that wraps static I/O helper methods.
   */
  static final class IoUtils {
    public static final IoUtils INSTANCE = new IoUtils();

    private IoUtils() { }

    /**
     * Delegates to IoHelper.readBytes. get treats either a null result or an IOException as a
     * failed read.
     */
    public static byte[] readFileBytes(File cachedFile) throws IOException {
      return IoHelper.readBytes(cachedFile);
    }

    public static void closeQuietly(Closeable outputStream) {
      IoHelper.closeQuietly(outputStream);
    }
  }

  /**
   * Utility class that wraps static methods from {@link File} and
   * {@link FileOutputStream}.
   */
  static final class FileFactory {
    public static final FileFactory INSTANCE = new FileFactory();

    private FileFactory() { }

    public static File newChildFile(File parent, String child) {
      return new File(parent, child);
    }

    public static FileOutputStream openOutputStream(File file) throws FileNotFoundException {
      return new FileOutputStream(file);
    }
  }

  /**
   * A map that stores the diskcache entries, deleting an entry's file on disk
   * once the entry is removed without being replaced.
   */
  static final class LruEntryCache extends LruCache<String, DiskCacheEntry> {
    /**
     * The LruCache constructor throws IllegalArgumentException when this limit is zero or less.
     */
    public LruEntryCache(int maxNumFiles) {
      super(maxNumFiles);
    }

    @Override
    public final void entryRemoved(boolean isEvicted, String key, DiskCacheEntry oldValue, DiskCacheEntry newValue) {
      // A non-null newValue means put overwrote the key in place for the same file, so that file
      // must survive. A null newValue covers both explicit removal and eviction, and both delete
      // the file. The result of delete is not checked.
      if (oldValue != null && newValue == null) {
        oldValue.file.delete();
      }
    }
  }

  /**
   * Snapshot of one cached file: its path, its bare name used as the map key, and its modification
   * time read once at creation.
   */
  static final class DiskCacheEntry {
    public final File file;
    public final String filename;
    public final long lastModified;

    private DiskCacheEntry(File cachedFile, String cachedFileFilename, long cachedFileLastModified) {
      file = Preconditions.checkNotNull(cachedFile, "file");
      filename = Preconditions.checkNotNull(cachedFileFilename, "filename");
      lastModified = cachedFileLastModified;
    }

    public static DiskCacheEntry fromFile(File cachedFile) {
      Preconditions.checkNotNull(cachedFile, "file");
      // The name comes from getName, so only the last path segment is kept, and loadFromDisk uses
      // it as the map key.
      return new DiskCacheEntry(cachedFile, cachedFile.getName(), cachedFile.lastModified());
    }

    @Override
    public final boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof DiskCacheEntry)) {
        return false;
      }
      DiskCacheEntry that = (DiskCacheEntry) obj;
      // Two entries are equal only when path, name and timestamp all match. The same file read at
      // two different times therefore gives unequal entries.
      return ObjectUtil.equal(file, that.file)
          && ObjectUtil.equal(filename, that.filename)
          && ObjectUtil.equal(Long.valueOf(lastModified), Long.valueOf(that.lastModified));
    }

    @Override
    public final int hashCode() {
      // Hashes on the file alone. This stays consistent with equals because equal entries always
      // share a file.
      return Arrays.hashCode(new Object[] { file });
    }

    @Override
    public final String toString() {
      return String.format("DiskCacheEntry[%s@%s]", filename, lastModified);
    }
  }

  static final class EntryAgeComparator implements Comparator<DiskCacheEntry> {
    public static final EntryAgeComparator INSTANCE = new EntryAgeComparator();

    @Override
    public final int compare(DiskCacheEntry lhsEntry, DiskCacheEntry rhsEntry) {
      // Null entries order before any non-null entry.
      if (lhsEntry == null && rhsEntry == null) {
        return 0;
      }
      if (lhsEntry == null) {
        return -1;
      }
      if (rhsEntry == null) {
        return 1;
      }

      long lhsTimeMs = lhsEntry.lastModified;
      long rhsTimeMs = rhsEntry.lastModified;
      if (lhsTimeMs < rhsTimeMs) {
        return -1;
      }
      // Entries sort by ascending modification time, oldest first. Equal times fall back to
      // filename order, so the sorted result does not depend on the order of the directory
      // listing.
      if (lhsTimeMs > rhsTimeMs) {
        return 1;
      }
      // Break ties by filename.
      return lhsEntry.filename.compareTo(rhsEntry.filename);
    }
  }
}
