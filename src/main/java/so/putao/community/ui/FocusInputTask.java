/*
 * Makes the code input focusable and takes focus unless activity.suppressFocus is set. It opens
 * the soft keyboard in either case.
 */
package so.putao.community.ui;

import com.obvezo.core.util.InputMethodUtil;

class FocusInputTask implements Runnable {
    final StartCountdownTask parent;

    FocusInputTask(StartCountdownTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.input.setFocusable(true);
        parent.input.setFocusableInTouchMode(true);
        if (!parent.activity.suppressFocus) {
            parent.input.requestFocus();
        }
        InputMethodUtil.showSoftInput(parent.activity);
    }
}
