// Stand-in for the RuStore SDK's task success listener (ru.rustore.sdk.core): billing is not rebuilt.
package ru.rustore.sdk.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
