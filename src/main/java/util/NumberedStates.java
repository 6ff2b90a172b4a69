package util;

/**
 * Helpers of the SDK's numbered states (the states are 1..n).
 */
public final class NumberedStates {

    // position of a state
    public static int ordinal(int state) {
        return state - 1;
    }

    // the states 1..n
    public static int[] values(int n) {
        int[] states = new int[n];
        for (int i = 0; i < n; i++) {
            states[i] = i + 1;
        }
        return states;
    }
}
