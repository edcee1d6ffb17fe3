// Stand-in for a Play services ads internal: something whose playback pauses and resumes, used by
// the leftover PauseResumeHandler.
package unnamed;

public interface PlaybackControllable {
    void pause();

    void resume();
}
