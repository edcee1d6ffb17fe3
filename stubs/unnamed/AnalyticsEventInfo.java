// Stand-in for the Firebase sessions model of the details of an analytics session event (no members are read; its
// encoder writes no fields), used by the leftover AnalyticsConfigFactory.
package unnamed;

public class AnalyticsEventInfo {
}
