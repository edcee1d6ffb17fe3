/*
 * Pools small byte arrays so they can be used again. Two lists hold the same buffers: one sorted
 * with BUF_COMPARATOR for lookup, and one in return order for eviction. currentSize is the total
 * length of all pooled buffers, and it is kept at 4096 or below.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class ByteArrayPool {
   public static final Comparator BUF_COMPARATOR = new BufferLengthComparator();
   public final ArrayList buffersByLastUse = new ArrayList<>();
   public final ArrayList buffersBySize = new ArrayList<>(64);
   public int currentSize = 0;

   public final synchronized byte[] getBuf(int length) {
      ArrayList buffersBySize = this.buffersBySize;
      // The scan takes the first buffer in sorted order that is at least the requested length, so
      // the caller may get a longer array than it asked for. With no match, a new array is
      // allocated and the pool is left as it was.
      for (int index = 0; index < buffersBySize.size(); index++) {
         byte[] buf = (byte[]) buffersBySize.get(index);
         int bufLength = buf.length;
         if (bufLength >= length) {
            currentSize -= bufLength;
            buffersBySize.remove(index);
            // Arrays compare by identity, so this removes exactly the buffer being handed out.
            buffersByLastUse.remove(buf);
            return buf;
         }
      }
      return new byte[length];
   }

   public final void returnBuf(byte[] buf) {
      synchronized (this) {
         if (buf == null) {
            return;
         }
         int length = buf.length;
         // A buffer longer than 4096 can never fit within the pool limit, so it is dropped.
         if (length > 4096) {
            return;
         }
         buffersByLastUse.add(buf);
         ArrayList buffersBySize = this.buffersBySize;
         int position = Collections.binarySearch(buffersBySize, buf, BUF_COMPARATOR);
         // A negative binarySearch result encodes the insertion point as -(point)-1, which keeps
         // the list sorted.
         buffersBySize.add(position < 0 ? -position - 1 : position, buf);
         currentSize += length;
         // Drop the least recently used buffers until the pool fits its limit again.
         synchronized (this) {
            // For example, with 3000 bytes pooled, returning a 2000-byte buffer makes 5000, so the
            // oldest buffers are removed until the total is 4096 or less.
            while (currentSize > 4096) {
               byte[] oldest = (byte[]) buffersByLastUse.remove(0);
               this.buffersBySize.remove(oldest);
               currentSize -= oldest.length;
            }
         }
      }
   }
}
