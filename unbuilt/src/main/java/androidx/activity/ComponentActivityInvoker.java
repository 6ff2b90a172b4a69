/*
 * Adapts an activity to cb.a_2, where invoke() returns ComponentActivity.k applied to the activity
 * fixed at construction.
 */
package androidx.activity;

public final class ComponentActivityInvoker implements cb.a_2 {
    public final ComponentActivity activity;

    public ComponentActivityInvoker(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override // cb.a_2
    public final Object invoke() {
        return ComponentActivity.k(activity);
    }
}
