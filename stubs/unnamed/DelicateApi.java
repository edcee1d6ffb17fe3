/*
 * Stand-in for a library's marker of delicate API, put on the leftover class Scoped (ScopedHolder.kt).
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface DelicateApi {
}
