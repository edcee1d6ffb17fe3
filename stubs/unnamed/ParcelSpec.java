// Stand-in for the Play services safe-parcelable annotations (SafeParcelable's Class annotation as
// ClassInfo), used by the leftover SizeParcelable.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ParcelSpec {
    @Retention(RetentionPolicy.SOURCE)
    @interface ClassInfo {
    }
}
