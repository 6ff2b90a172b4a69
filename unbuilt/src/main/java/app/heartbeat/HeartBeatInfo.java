package app.heartbeat;

import com.google.android.gms.tasks.Task;

/** Provides heartbeat info. */
public interface HeartBeatInfo {

  /**
   * The header is delivered through a Task rather than returned directly.
   */
  Task<String> getHeartBeatHeader();
}
