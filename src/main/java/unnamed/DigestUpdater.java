/*
 * Contract for feeding a byte range into several message digests at once, and for reporting a
 * total size.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

interface DigestUpdater {
   void updateDigests(MessageDigest[] digests, long offset, int length) throws IOException;

   long size();
}
