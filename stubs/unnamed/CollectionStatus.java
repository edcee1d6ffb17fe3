// Stand-in for the Firebase sessions model of the data-collection status of an analytics session (no members are read; its
// encoder writes no fields), used by the leftover AnalyticsConfigFactory.
package unnamed;

public class CollectionStatus {
}
