/*
 * Robolectric tests for a size- and age-bounded disk cache, a LinkedHashMap that reports its
 * evictions, and a table keyed by three ints. The disk tests check files in a temporary folder as
 * well as the cache's answers.
 */
package com.google.android.m4b.maps.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void diskCacheEvictsTheLeastRecentlyUsedFileFromDisk() throws Exception {
    File dir = folder.newFolder("tiles");
    // Two entries fit, and Long.MAX_VALUE keeps the age limit out of play.
    DiskCache cache = DiskCache.create(dir.getPath(), 2, Long.MAX_VALUE, null);
    cache.put("a", new byte[] {1});
    cache.put("b", new byte[] {2});
    // Reading "a" makes it the most recently used, so adding "c" must evict "b" rather than "a".
    assertArrayEquals(new byte[] {1}, cache.get("a"));
    cache.put("c", new byte[] {3});
    assertNull(cache.get("b"));
    // Eviction also deletes the entry's file.
    assertFalse(new File(dir, "b").exists());
    assertArrayEquals(new byte[] {1}, cache.get("a"));
    assertArrayEquals(new byte[] {3}, cache.get("c"));
  }

  @Test
  public void diskCacheLoadsTheNewestFilesAndDropsExpiredOnes() throws Exception {
    File dir = folder.newFolder("tiles");
    long now = System.currentTimeMillis();
    String[] names = {"old", "mid", "new"};
    for (int i = 0; i < names.length; i++) {
      File file = new File(dir, names[i]);
      Files.write(file.toPath(), new byte[] {(byte) i});
      // The ages are 3, 2 and 1 minutes: old is 180000 ms, mid 120000 ms and new 60000 ms.
      file.setLastModified(now - (3 - i) * 60_000L);
    }
    // With a 90000 ms limit only "new" (60000 ms) is young enough, so the older files are deleted
    // on load. The filter lambda answers true for every file.
    DiskCache cache = DiskCache.create(dir.getPath(), 2, 90_000L, file -> true);
    assertFalse(new File(dir, "old").exists());
    // "new" was written at i = 2, so its single byte is 2.
    assertArrayEquals(new byte[] {2}, cache.get("new"));
    assertNull(cache.get("mid"));
    assertFalse(new File(dir, "mid").exists());
  }

  @Test
  public void boundedMapReportsEachEvictedEntry() {
    List<String> evicted = new ArrayList<>();
    // The capacity is 2, and each evicted key is recorded in order.
    BoundedLinkedHashMap<String, Integer> map = new BoundedLinkedHashMap<>(2, (key, value) -> evicted.add(key));
    map.put("a", 1);
    map.put("b", 2);
    // The read refreshes "a", so "b" is the eldest when "c" goes in.
    map.get("a");
    map.put("c", 3);
    // Exactly one eviction happened, and it was "b".
    assertEquals(List.of("b"), evicted);
    assertTrue(map.containsKey("a"));
  }

  @Test
  public void tripleKeyedTableRejectsNullWithoutChange() {
    TripleKeyedTable<String> table = new TripleKeyedTable<>();
    table.put(1, 2, 3, "x");
    // A second put on the same three keys replaces the value.
    table.put(1, 2, 3, "y");
    assertEquals("y", table.get(1, 2, 3));
    assertNull(table.get(1, 2, 4));
    try {
      // A null value is refused with a message that names all three keys.
      table.put(7, 8, 9, null);
      fail("null values are refused");
    } catch (IllegalArgumentException expected) {
      assertEquals("value for [7,8,9] cannot be <null>", expected.getMessage());
    }
    // The nested maps show no trace of 7, 8, 9, so the refused put built no empty inner maps.
    assertEquals("{1={2={3=y}}}", table.toString());
  }
}
