package com.jaldania.tbdoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextRenderTest {
    private final text_render render = new text_render();

    @Test
    public void measuresCapsAndMakes() {
        assertEquals(1, render.create("Tap to play", 24, 2, 0), 0);
        double width = render.getWidth();
        assertTrue(width > 0 && render.getHeight() > 0);
        render.make();
        render.create("Tap to play", 24, 2, width / 2);
        assertEquals((int) (width / 2), render.getWidth(), 0);
        render.make();
    }

    @Test
    public void emptyTextMakesATexture() {
        render.create("", 24, 0, 0);
        assertEquals(1, render.getWidth(), 0);
        render.make();
    }
}
