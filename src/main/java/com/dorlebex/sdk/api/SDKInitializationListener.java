package com.dorlebex.sdk.api;

import com.dorlebex.sdk.api.general.DorlebexError;

/** The app's listener of the SDK start-up (Dorlebex.initialize). */
public interface SDKInitializationListener {
    void onInitSuccess();

    void onInitFailed(DorlebexError error);
}
