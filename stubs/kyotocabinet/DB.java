// Stand-in for kyotocabinet.DB: the real class needs a native library that no registry serves.
package kyotocabinet;

import java.util.Arrays;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * In-memory database of byte[] records, sorted by key in unsigned lexicographic order.
 * Thread-safe.
 */
public class DB {
	private final ConcurrentSkipListMap<byte[], byte[]> records = new ConcurrentSkipListMap<>(Arrays::compareUnsigned);

	/** Stores the value under the key, replacing any earlier one. */
	public boolean set(byte[] key, byte[] value) {
		records.put(key.clone(), value.clone());
		return true;
	}

	/** The value stored under the key, or null. */
	public byte[] get(byte[] key) {
		byte[] value = records.get(key);
		return value == null ? null : value.clone();
	}

	/** Removes the record; false when there was none. */
	public boolean remove(byte[] key) {
		return records.remove(key) != null;
	}

	public Cursor cursor() {
		return new Cursor(records);
	}
}
