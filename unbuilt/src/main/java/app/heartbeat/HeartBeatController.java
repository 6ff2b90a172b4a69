package app.heartbeat;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;

import callables.IndexedCallable;
import compat.UserState;
import inject.Provider;
import runners.IndexedTask;
import useragent.UserAgentSource;

public final class HeartBeatController implements HeartBeatInfo, HeartBeatService {
    public final Context context;
    public final Provider<UserAgentSource> userAgentProvider;
    public final Provider<HeartBeatStorage> storageProvider;
    public final Set<HeartBeatSdk> heartBeatSdks;
    public final Executor executor;

    public HeartBeatController(
            Context context,
            String applicationId,
            Set<HeartBeatSdk> heartBeatSdks,
            Provider<UserAgentSource> userAgentProvider,
            Executor executor) {
        // Every get() builds a new HeartBeatStorage for this application id, so each trigger works
        // on its own instance.
        this.storageProvider = () -> new HeartBeatStorage(context, applicationId);
        this.heartBeatSdks = heartBeatSdks;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    @Override
    public Task<String> getHeartBeatHeader() {
        // When UserState reports the user locked, an empty header is returned at once and nothing
        // runs on the executor.
        if (!UserState.isUnlocked(context)) {
            return Tasks.forResult("");
        }
        return Tasks.call(executor, new IndexedCallable(this, 1));
    }

    @Override
    public synchronized int triggerHeartBeat() {
        long currentTime = System.currentTimeMillis();
        HeartBeatStorage storage = storageProvider.get();
        boolean heartBeatDue;
        synchronized (storage) {
            heartBeatDue = storage.isHeartBeatDue(currentTime);
        }
        if (heartBeatDue) {
            // commit() writes synchronously, so the last-used date is stored before recordDate
            // runs.
            synchronized (storage) {
                String date = storage.formatDate(System.currentTimeMillis());
                storage.preferences.edit().putString("last-used-date", date).commit();
                storage.recordDate(date);
            }
            return 3;
        }
        return 1;
    }

    public void flushHeartBeats() {
        // Nothing is scheduled when no SDKs are registered or the user state is locked.
        if (heartBeatSdks.size() <= 0) {
            Tasks.forResult(null);
        } else if (!UserState.isUnlocked(context)) {
            Tasks.forResult(null);
        } else {
            Tasks.call(executor, new IndexedTask(this, 1));
        }
    }

    public HeartBeatController() {
        // Always throws NullPointerException; usable instances come only from the five-argument
        // constructor.
        throw null;
    }
}
