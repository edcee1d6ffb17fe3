// Stand-in for the Play core install configuration handed to the update manager (no members are
// read), used by the leftover UpdateRequester.
package unnamed;

public class InstallConfig {
}
