// Stand-in for a tagged logger (holds its tag), used by the leftover SessionBundleWriter.
package unnamed;

public class Logger2 {
    public final String tag;

    public Logger2(String tag) {
        this.tag = tag;
    }
}
