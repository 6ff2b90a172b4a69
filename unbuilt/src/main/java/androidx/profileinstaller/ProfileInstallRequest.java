/*
 * Holds an executor, a callback, an asset name and a target File, plus a header byte array chosen
 * by the running API level. openAssetStream reports compressed-asset failures to the callback and
 * returns null, and scheduleWrite queues h_2 work on the executor.
 */
package androidx.profileinstaller;

import a2.e_2;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

import v0.h_2;

public final class ProfileInstallRequest {
    public final byte[] expectedHeader;
    public boolean installed = false;
    public final Executor executor;
    public final c_2.c_3 callback;
    public final String profileName;
    public final File profileFile;
    public a2.a_2[] profileEntries;
    public byte[] profileBytes;

    public ProfileInstallRequest(AssetManager assetManager, Executor executor, c_2.c_3 callback, String profileName, File profileFile) {
        this.executor = executor;
        this.callback = callback;
        this.profileName = profileName;
        this.profileFile = profileFile;
        // API levels 24–25 get e_2.e, 26 gets e_2.d, 27 gets e_2.c, 28–30 get e_2.b, and 31–33 get
        // e_2.a. Any other level leaves expectedHeader null; for example, level 30 (R) maps to
        // e_2.b.
        int i = Build.VERSION.SDK_INT;
        byte[] header = null;
        if (i <= Build.VERSION_CODES.TIRAMISU) {
            switch (i) {
                case Build.VERSION_CODES.N:
                case Build.VERSION_CODES.N_MR1:
                    header = e_2.e;
                    break;
                case Build.VERSION_CODES.O:
                    header = e_2.d;
                    break;
                case Build.VERSION_CODES.O_MR1:
                    header = e_2.c;
                    break;
                case Build.VERSION_CODES.P:
                case Build.VERSION_CODES.Q:
                case Build.VERSION_CODES.R:
                    header = e_2.b;
                    break;
                case Build.VERSION_CODES.S:
                case Build.VERSION_CODES.S_V2:
                case Build.VERSION_CODES.TIRAMISU:
                    header = e_2.a;
                    break;
                default:
                    header = null;
                    break;
            }
        }
        this.expectedHeader = header;
    }

    /**
     * Returns a stream over the asset's file descriptor. On FileNotFoundException it returns null
     * and calls callback.a() first when the message contains "compressed". Other IOExceptions
     * propagate to the caller.
     */
    public final FileInputStream openAssetStream(AssetManager assetManager, String fileName) throws IOException {
        try {
            AssetFileDescriptor openFd = assetManager.openFd(fileName);
            return openFd.createInputStream();
        } catch (FileNotFoundException ex) {
            String message = ex.getMessage();
            if (message != null) {
                if (message.contains("compressed")) {
                    this.callback.a();
                }
            }
            return null;
        }
    }

    /**
     * Queues h_2 with i, the constant 1, this request and the payload on the executor, and returns
     * without waiting. The executor decides which thread runs it.
     */
    public final void scheduleWrite(int i, Serializable serializable) {
        this.executor.execute(new h_2(i, 1, this, serializable));
    }
}
