package widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.web.DialogOwnerListener;

/**
 * The web player's close button at the top right: a tap closes the dialog its listener holds.
 */
public final class CloseButtonView extends TextView {
    public final CloseListener listener;

    public interface CloseListener {
    }

    public CloseButtonView(Context context, CloseListener closeListener) {
        super(context);
        this.listener = closeListener;
        setText("Close");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#cc333333"));
        background.setCornerRadius(padding);
        setBackground(background);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(padding, padding, padding, padding);
        setLayoutParams(layoutParams);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CloseButtonView.this.listener != null) {
                    ((DialogOwnerListener) CloseButtonView.this.listener).dialog.closeDialog();
                }
            }
        });
    }
}
