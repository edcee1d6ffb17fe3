/*
 * Stand-in for a library's marker of stable API, put on the leftover class Empty.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface StableApi {
}
