package app.dorlebex.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import utils.DeviceUtils;

/**
 * The top bar's parental-lock button: a rounded plate whose colour and word show the lock state.
 * A tap (state 1) goes through LockClickListener to the parental gate.
 */
public final class LockButton extends TextView {
    public static final int LOCKED_COLOR = Color.parseColor("#d0021b");
    public static final int UNLOCKED_COLOR = Color.parseColor("#417505");

    public final OnLockListener listener;
    public final GradientDrawable plate;
    public int state;

    public interface OnLockListener {
    }

    public LockButton(Context context, OnLockListener lockListener) {
        super(context);
        this.listener = lockListener;
        this.state = 1;
        float scale = DeviceUtils.getScale(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * scale);
        setGravity(Gravity.CENTER);
        setHeight((int) (96.0f * scale));
        setPadding((int) (20.0f * scale), 0, (int) (20.0f * scale), 0);
        this.plate = new GradientDrawable();
        this.plate.setCornerRadius(20.0f * scale);
        setBackground(this.plate);
        setIsLockActive(true);
        setOnClickListener(new LockClickListener(this));
    }

    public void setIsLockActive(boolean active) {
        setText(active ? "Locked" : "Unlocked");
        this.plate.setColor(active ? LOCKED_COLOR : UNLOCKED_COLOR);
    }
}
