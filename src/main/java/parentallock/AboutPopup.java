package parentallock;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * The "about" popup: a plain white panel of the given width and height, closed by a tap.
 */
public final class AboutPopup {
    public final int[] size;
    public final Context context;

    public AboutPopup(int[] size, Context context) {
        this.size = size;
        this.context = context;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        View panel = new View(context);
        panel.setBackgroundColor(Color.WHITE);
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(panel, new ViewGroup.LayoutParams(size[0], size[1]));
        dialog.show();
    }
}
