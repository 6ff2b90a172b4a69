package app.heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

import app.AppInstance;
import components.ComponentContainer;
import components.ComponentFactory;
import components.ComponentKey;
import inject.Provider;
import useragent.UserAgentSource;

/**
 * Builds the HeartBeatController from the container. The executor comes from the qualifier passed
 * at construction, so blocking heartbeat work runs there.
 */
public final class HeartBeatRegistrar implements ComponentFactory {
    public final ComponentKey executorQualifier;

    public HeartBeatRegistrar(ComponentKey executorQualifier) {
        this.executorQualifier = executorQualifier;
    }

    @Override
    public final Object create(ComponentContainer container) {
        Context context = container.get(Context.class);
        String applicationId = container.get(AppInstance.class).getInstanceKey();
        Set<HeartBeatSdk> heartBeatSdks = container.setOf(ComponentKey.of(HeartBeatSdk.class));
        Provider<UserAgentSource> userAgentSupplier = container.getProvider(UserAgentSource.class);
        // getQualified returns an Object, so this cast assumes the qualifier was bound to an
        // Executor.
        Executor blockingExecutor = (Executor) container.getQualified(executorQualifier);
        return new HeartBeatController(context, applicationId, heartBeatSdks, userAgentSupplier, blockingExecutor);
    }
}
