/*
 * Receives player callbacks and forwards them to the audio renderer. Every method except
 * onStreamEnded first returns early unless this listener is the player's activeCallbacks, so a
 * replaced listener goes silent. Events are posted to the renderer dispatcher's handler and are
 * dropped when that handler or the player's listener is null.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

/** Handles events posted by the player. */
final class PlayerEventListener implements PlaybackCallbacks {

  public final PlayerState player;
  public final TimeSource timeSource;

  public PlayerEventListener(final PlayerState player, final TimeSource timeSource) {
    this.player = player;
    this.timeSource = timeSource;
  }

  @Override
  public void reportPlaybackPosition() {
    if (!equals(player.activeCallbacks)) {
      return;
    }

    if (player.listener == null) {
      return;
    }

    final long durationUs;
    // A frameSize of -1 means no frame count can be derived, so a fixed sentinel duration is used
    // instead.
    if (player.outputConfig.frameSize != -1) {
      // Integer division drops partial frames: a buffer size of 19202 with a frameSize of 4 gives
      // 4800 frames, which are converted at the track's sample rate.
      durationUs =
          TimeUtil.framesToDurationUs(
              player.output.audioTrack.getSampleRate(),
              player.outputConfig.buffer.size / player.outputConfig.frameSize);
    } else {
      durationUs = -9223372036854775807L;
    }

    // Milliseconds since the player's last feed, measured on the elapsedRealtime clock.
    final long elapsedMsSinceLastReport =
        SystemClock.elapsedRealtime() - player.lastFeedTimeMs;
    final int bufferSize = player.outputConfig.buffer.size;
    final EventDispatcher dispatcher =
        ((RendererSinkListener) player.listener).renderer.eventDispatcher;
    final long durationMs = TimeUtil.usToMs(durationUs);
    final Handler handler = dispatcher.handler;
    if (handler != null) {
      handler.post(
          new PlaybackPositionEvent(dispatcher, bufferSize, durationMs, elapsedMsSinceLastReport));
    }
  }

  @Override
  public void onStreamEnded() {
    // The shared release counter is decremented before any check, so it drops even when the
    // listener is inactive or has no target.
    PlayerState.pendingReleaseCount.getAndDecrement();

    if (player.listener == null) {
      return;
    }

    final int sourceId = timeSource.sourceId;
    final StreamEndInfo info = new StreamEndInfo();
    final EventDispatcher dispatcher =
        ((RendererSinkListener) player.listener).renderer.eventDispatcher;
    final Handler handler = dispatcher.handler;
    if (handler != null) {
      handler.post(new StreamEndedEvent(dispatcher, info));
    }
  }

  @Override
  public void onSeekRequested() {
    if (!equals(player.activeCallbacks)) {
      return;
    }

    // A seek request is recorded only while a seek is pending; otherwise it is ignored.
    if (player.seekPending) {
      player.seekReceived = true;
    }
  }

  @Override
  public void onPositionUpdate(final long timeUs) {
    if (!equals(player.activeCallbacks)) {
      return;
    }

    if (player.listener == null) {
      return;
    }

    final AudioRenderer renderer = ((RendererSinkListener) player.listener).renderer;
    // The renderer's flag is set synchronously, before the event is delivered through the handler.
    renderer.hasPositionUpdate = true;
    final EventDispatcher dispatcher = renderer.eventDispatcher;
    final Handler handler = dispatcher.handler;
    if (handler != null) {
      handler.post(new PositionUpdateEvent(dispatcher, timeUs));
    }
  }

  @Override
  public void flushPendingEvents() {
    if (!equals(player.activeCallbacks)) {
      return;
    }

    if (player.listener == null) {
      return;
    }

    // Nothing is posted here: the renderer's wakeup listener is called directly, and only when
    // wakeups are enabled and a listener is set.
    if (player.wakeupEnabled) {
      final WakeupListener wakeupListener =
          ((RendererSinkListener) player.listener).renderer.wakeupListener;
      if (wakeupListener != null) {
        wakeupListener.onWakeup();
      }
    }
  }
}
