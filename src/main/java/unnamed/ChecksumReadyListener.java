/*
 * Receives APK checksums from PackageManager and completes its ChecksumFuture once per callback.
 * The result is the encoded value of the first checksum whose type is 8, or an empty string when
 * the list is null, has no such entry, or processing throws.
 */
package unnamed;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

public final class ChecksumReadyListener implements PackageManager.OnChecksumsReadyListener {
    public final ChecksumFuture result = new ChecksumFuture();

    @Override
    public void onChecksumsReady(List checksums) {
        if (checksums == null) {
            result.complete("");
            return;
        }

        try {
            int checksumCount = checksums.size();
            for (int i = 0; i < checksumCount; i++) {
                ApkChecksum checksum = (ApkChecksum) checksums.get(i);
                // Only the first match is used; the return skips the fallback completion below.
                if (checksum.getType() == 8) {
                    ChecksumSink sink = result;
                    ChecksumDigest encoding = ChecksumDigest.DEFAULT.derive();
                    byte[] value = checksum.getValue();
                    sink.complete(encoding.encode(value.length, value));
                    return;
                }
            }
        } catch (Throwable t) {
            result.complete("");
            return;
        }

        result.complete("");
    }
}
