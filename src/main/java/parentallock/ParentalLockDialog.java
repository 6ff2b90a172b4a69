package parentallock;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * The parental gate: a grown-up types the sum shown. The lock flag is kept in preferences and is on
 * until a right answer switches it off. As a click gate (clickGate) a right answer only lets the
 * click through; otherwise it also toggles the lock. A wrong answer is refused: onResult(false).
 * onDismissed follows every close, answered or not.
 */
public final class ParentalLockDialog extends Dialog {
    public static final String PREFS_NAME = "dorlebex_parental_lock";
    public static final String KEY_ACTIVE = "parental_lock_active";

    public final boolean clickGate;
    public final LockDialogCallback callback;
    public final int answer;
    public final TextView question;
    public final EditText input;
    public final Button okButton;

    public interface LockDialogCallback {
        void onResult(boolean success);

        void onDismissed();
    }

    public static boolean isParentalLockActive(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ACTIVE, true);
    }

    /**
     * Shows the gate with its centre at (xFraction, yFraction) of the screen.
     */
    public static void showDialog(Context context, boolean clickGate, float xFraction, float yFraction, LockDialogCallback callback) {
        ParentalLockDialog dialog = new ParentalLockDialog(context, clickGate, callback);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.x = (int) ((xFraction - 0.5f) * metrics.widthPixels);
        attributes.y = (int) ((yFraction - 0.5f) * metrics.heightPixels);
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
    }

    public ParentalLockDialog(Context context, boolean clickGate, LockDialogCallback callback) {
        super(context);
        this.clickGate = clickGate;
        this.callback = callback;
        Random random = new Random();
        int first = 10 + random.nextInt(40);
        int second = 10 + random.nextInt(40);
        this.answer = first + second;
        boolean active = isParentalLockActive(context);
        String purpose = clickGate ? "Ask a grown-up to continue." : (active ? "Parental lock is on. Answer to turn it off." : "Parental lock is off. Answer to turn it on.");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(padding);
        layout.setBackground(background);
        this.question = new TextView(context);
        this.question.setTextColor(Color.BLACK);
        this.question.setText(purpose + "\nWhat is " + first + " + " + second + "?");
        layout.addView(this.question);
        this.input = new EditText(context);
        this.input.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.input.setTextColor(Color.BLACK);
        layout.addView(this.input);
        this.okButton = new Button(context);
        this.okButton.setText("OK");
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        layout.addView(this.okButton);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (ParentalLockDialog.this.callback != null) {
                    ParentalLockDialog.this.callback.onDismissed();
                }
            }
        });
    }

    public void submit() {
        boolean right = String.valueOf(this.answer).equals(this.input.getText().toString().trim());
        if (right && !this.clickGate) {
            boolean active = isParentalLockActive(getContext());
            getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACTIVE, !active).apply();
        }
        if (this.callback != null) {
            this.callback.onResult(right);
        }
        dismiss();
    }
}
