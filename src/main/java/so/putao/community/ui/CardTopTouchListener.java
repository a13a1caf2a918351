/*
 * Touch handler for the card top that first passes a fixed event name to com.d.a.a.a and then lets
 * the activity's wallTouchListener decide the touch.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;

 class CardTopTouchListener implements View.OnTouchListener {
    final CardActivity activity;

    CardTopTouchListener(final CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        com.d.a.a.a(activity, "v_1_8_1_ClickTopToCard_Detail");
        return activity.wallTouchListener.onTouch(v, event);
    }
}
