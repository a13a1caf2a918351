/*
 * Thin wrapper that forwards every touch to the activity's cardTouchListener field and returns its
 * result, so that listener decides consumption.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;

 class CardTouchListener implements View.OnTouchListener {
    final CardActivity activity;

    CardTouchListener(final CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.cardTouchListener.onTouch(v, event);
    }
}
