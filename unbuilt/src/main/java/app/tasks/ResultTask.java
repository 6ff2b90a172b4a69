/*
 * Runnable for two unrelated deliveries, selected by constructor. Mode 0 forwards all four stored
 * values to a static handler, and mode 1 hands the string kept in third to a ResultCallback.
 */
package app.tasks;

import app.callback.ResultCallback;

import com.inmobi.media.e5_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.w1_2;

public final class ResultTask implements Runnable {
public final int mode;
public final Object first;
public final String text;
public final boolean flag;
public final Object third;


public ResultTask(e5_2 first, String text, boolean flag, w1_2 third) {
        this.mode = 0;
        this.first = first;
        this.text = text;
        this.flag = flag;
        this.third = third;
}

public ResultTask(ResultCallback first, boolean flag, String text, String third) {
        this.mode = 1;
        this.first = first;
        this.flag = flag;
        this.text = text;
        this.third = third;
}


@Override
public final void run() {
        switch (mode) {
    case 0:
        h2_2.b((e5_2) first, text, flag, (w1_2) third);
        break;
    case 1:
        ResultCallback listener = (ResultCallback) first;
        String message = (String) third;
        // A null callback makes run a no-op in mode 1; flag and text are not passed to the
        // callback.
        if (listener != null) {
                listener.onResult(message);
        }
        break;
}
}
}
