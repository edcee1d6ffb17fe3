/*
 * Binder-style interface, extending IInterface, with four queries each keyed by a feature id.
 */
package unnamed;

import android.os.IInterface;

public interface PackageFeatureService extends IInterface {
    boolean isAvailable(String featureId);

    Config getConfig(String featureId);

    Session openSession(String featureId);

    boolean hasFeature(String featureId);
}
