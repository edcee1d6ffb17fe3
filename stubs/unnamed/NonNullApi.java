// Stand-in for a Play services ads internal: an annotation that the members of a type take and give
// non-null values; it carries no values, used by the leftover AdWebView.
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NonNullApi {
}
