// Stand-in for kyotocabinet.Cursor: the real class needs a native library that no registry serves.
package kyotocabinet;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * A position in a {@link DB}. It remembers the key of its current record, so the record may be
 * removed from the database while the cursor is on it and stepping on still works.
 */
public class Cursor {
	private final ConcurrentSkipListMap<byte[], byte[]> records;
	private byte[] current;

	Cursor(ConcurrentSkipListMap<byte[], byte[]> records) {
		this.records = records;
	}

	/** Moves to the last record; false when the database is empty. */
	public boolean jump_back() {
		Map.Entry<byte[], byte[]> last = records.lastEntry();
		current = last == null ? null : last.getKey();
		return current != null;
	}

	/** Moves to the record before the current one; false when there is none. */
	public boolean step_back() {
		current = current == null ? null : records.lowerKey(current);
		return current != null;
	}

	/** Releases the cursor; it is on no record afterwards. */
	public void disable() {
		current = null;
	}

	/**
	 * The {key, value} of the current record, or null when there is none (or it was removed); the
	 * cursor stays where it is (stepping on is not used here).
	 */
	public byte[][] get(boolean step) {
		if (current == null) {
			return null;
		}
		byte[] value = records.get(current);
		return value == null ? null : new byte[][] { current.clone(), value.clone() };
	}
}
