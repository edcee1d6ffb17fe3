/*
 * Interface with a single method that returns a raw Map.
 */
package unnamed;

import java.util.Map;

public interface MapProvider {
    Map getMap();
}
