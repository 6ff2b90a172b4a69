package app.ui;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneMaskWatcherTest {
    private final List<String> reported = new ArrayList<>();
    private final PhoneMaskWatcher watcher = new PhoneMaskWatcher(text -> {
        reported.add(text);
        return kotlin.Unit.INSTANCE;
    });

    private String type(SpannableStringBuilder s, int start, int before, String after) {
        watcher.beforeTextChanged(s, start, before, after.length());
        s.replace(start, start + before, after);
        watcher.afterTextChanged(s);
        return s.toString();
    }

    @Test
    public void digitsGetTheMaskSeparators() {
        assertEquals("+7 (916) 12", type(new SpannableStringBuilder("+7 "), 3, 0, "91612"));
        assertEquals("+7 (916) 12", reported.get(0));
    }

    @Test
    public void erasingASeparatorErasesTheDigitBeforeItAndReflows() {
        assertEquals("+7 (911) 23", type(new SpannableStringBuilder("+7 (916) 123"), 7, 1, ""));
    }
}
