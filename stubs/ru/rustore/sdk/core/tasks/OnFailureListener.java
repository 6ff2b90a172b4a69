// Stand-in for the RuStore SDK's task failure listener (ru.rustore.sdk.core): billing is not rebuilt.
package ru.rustore.sdk.core.tasks;

public interface OnFailureListener {
    void onFailure(Throwable throwable);
}
