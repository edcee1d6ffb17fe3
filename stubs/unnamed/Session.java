// Stand-in for the session a Play services package-feature service opens for a feature (no members
// are read), used by the leftover PackageFeatureService.
package unnamed;

public class Session {
}
