// Stand-in for the Play core logger under the name the update-info task uses (the same logger as
// PlayCoreLogger), used by the leftover RequestUpdateInfoTask.
package unnamed;

public class PlayLogger extends PlayCoreLogger {
    public PlayLogger(String tag) {
        super(tag);
    }
}
