/*
 * Drives a pull-to-refresh layout with synthetic touch drags and records which listener steps run,
 * in what order and on which thread. A short drag must trigger nothing. A long drag must call
 * onPreRefresh on the main thread, onRefresh off it, then onPostRefresh on the main thread again.
 * Afterwards the layout must scroll back to 0.
 */
package com.obvezo.core.widget.pull2refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshLayoutTest {

    @Test
    public void pullingDownPastTheHeaderRunsTheThreeStepsInOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.catme_view);
        // Lets the layout pass run, so the layout has its size before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        VerticalPullToRefreshLayout layout = (VerticalPullToRefreshLayout) activity.findViewById(R.id.p2r_layout);
        // Synchronized because onRefresh adds from a background thread while the test thread reads
        // the list.
        final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
        layout.setOnPullDownRefreshListener(new PullDownRefreshListener() {
            @Override
            public void onPreRefresh() {
                steps.add("pre on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onRefresh() {
                steps.add("refresh on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onPostRefresh() {
                steps.add("post on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });

        // a short drag only pulls: nothing runs and the header goes back
        drag(layout, 20);
        assertEquals(0, steps.size());

        drag(layout, 600);
        // Waits up to 500 rounds of 20 ms for all three steps and the scroll back to 0; the sleep
        // lets the background refresh run, and idleFor advances the paused looper's clock so
        // posted steps and scroll animations progress.
        for (int i = 0; i < 500 && (steps.size() < 3 || layout.getScrollY() != 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The list order is the call order, so this also checks the sequence.
        assertEquals(List.of("pre on main true", "refresh on main false", "post on main true"), steps);
        // the header is hidden again
        assertEquals(0, layout.getScrollY());
    }

    private static void drag(VerticalPullToRefreshLayout layout, float distance) {
        // The drag goes down at y 10, then makes ten moves 10 ms apart, each a tenth further, then
        // goes up at 10 + distance after 120 ms. For 600 the moves reach y 70, 130 and so on up to
        // 610.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + distance * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
        // One second of looper time lets the release animation finish before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
