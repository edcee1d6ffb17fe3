/*
 * Stand-in for a library's API marker annotation, put on the leftover class ResultBox.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface ResultApi {
}
