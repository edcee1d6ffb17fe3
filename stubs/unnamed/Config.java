// Stand-in for the configuration a Play services package-feature service returns for a feature
// (no members are read), used by the leftover PackageFeatureService.
package unnamed;

public class Config {
}
