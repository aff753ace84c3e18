/*
 * Drives two custom views inside a Robolectric activity at fixed sizes. The zoom helper of
 * ScaleView is reached by reflection and checked for how it fits the image, clamps the scale and
 * limits panning. StickyScrollView is checked for pinning children tagged "sticky" at the top of
 * the viewport. layOut gives each view an exact size at the origin, so every expected rectangle
 * and offset can be worked out by hand.
 */
package com.belvinex.pailide.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of the views that the image-detail and hall screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets a fresh, fully set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * EXACTLY specs force the given width and height whatever the layout params are, and layout at
     * (0,0) makes view coordinates equal parent coordinates.
     */
    private static void layOut(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
    }

    @Test
    public void scaleViewFitsTheImageZoomsBetweenItsLimitsAndPansOnlyToTheImageEdges() throws Exception {
        ScaleView view = new ScaleView(activity, null);
        activity.setContentView(view);
        view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        layOut(view, 400, 800);
        // attacher is a private field, so renaming it breaks this test with NoSuchFieldException.
        Field f = ScaleView.class.getDeclaredField("attacher");
        f.setAccessible(true);
        ScaleViewAttacher zoom = (ScaleViewAttacher) f.get(view);

        // A 200x100 image fits the 400-wide view at twice its size (400x200). It is centred
        // vertically, so the top is (800-200)/2 = 300 and the bottom is 500.
        assertEquals(new RectF(0, 300, 400, 500), zoom.getDisplayRect());
        // A factor of 10 asks for more than the limit, so the scale must stop at MAX_SCALE.
        zoom.scaleBy(10f, 200, 400);
        assertEquals(ScaleViewAttacher.MAX_SCALE, zoom.getScale(), 1e-4);
        zoom.dragBy(1000, 0);
        // Dragging right by 1000 may only move the image until its left edge meets the view's left
        // edge.
        assertEquals(0f, zoom.getDisplayRect().left, 1e-3);
        zoom.scaleBy(0.01f, 0, 0);
        assertEquals(ScaleViewAttacher.MIN_SCALE, zoom.getScale(), 1e-4);
        // Zooming down to MIN_SCALE must bring back exactly the fitted rectangle, which also
        // undoes the earlier pan.
        assertEquals(new RectF(0, 300, 400, 500), zoom.getDisplayRect());
    }

    @Test
    public void stickyViewStaysAtTheTopOnceScrolledPastUntilTheNextOnePushesItUp() {
        StickyScrollView scroll = new StickyScrollView(activity, null);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        View first = new View(activity);
        first.setTag("sticky");
        View second = new View(activity);
        second.setTag("sticky");
        // The content column is a spacer at 0-300, first at 300-350, a spacer at 350-850, second
        // at 850-910 and a tall spacer below them, so the scroller can reach y = 1000.
        content.addView(new View(activity), new LinearLayout.LayoutParams(-1, 300));
        content.addView(first, new LinearLayout.LayoutParams(-1, 50));
        content.addView(new View(activity), new LinearLayout.LayoutParams(-1, 500));
        content.addView(second, new LinearLayout.LayoutParams(-1, 60));
        content.addView(new View(activity), new LinearLayout.LayoutParams(-1, 2000));
        scroll.addView(content);
        activity.setContentView(scroll);
        layOut(scroll, 400, 800);
        int[] seen = new int[1];
        // The listener keeps only the last y it was told.
        scroll.setScrollViewListener((v, x, y, oldX, oldY) -> seen[0] = y);

        scroll.scrollTo(0, 200);
        // At scroll 200, first sits at 300 - 200 = 100 below the top and is not yet pinned.
        assertEquals(100f, first.getTop() + first.getTranslationY() - scroll.getScrollY(), 0);
        scroll.scrollTo(0, 500);
        // At scroll 500, first would be at -200, so its translation holds it at 0.
        assertEquals(0f, first.getTop() + first.getTranslationY() - scroll.getScrollY(), 0);
        scroll.scrollTo(0, 820);
        // At scroll 820, second's top is at 850 - 820 = 30, less than first's height of 50, so
        // first is pushed up by 50 - 30 = 20.
        assertEquals(-20f, first.getTop() + first.getTranslationY() - scroll.getScrollY(), 0);
        assertEquals(30f, second.getTop() + second.getTranslationY() - scroll.getScrollY(), 0);
        scroll.scrollTo(0, 1000);
        // At scroll 1000, second has passed the top (850 - 1000 = -150) and is now the one held at
        // 0.
        assertEquals(0f, second.getTop() + second.getTranslationY() - scroll.getScrollY(), 0);
        assertEquals(1000, seen[0]);
    }
}
