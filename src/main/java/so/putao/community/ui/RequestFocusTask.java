/*
 * Makes the input held by ShowInputTask focusable and focuses it every time, unlike
 * FocusInputTask. It then opens the soft keyboard for the activity.
 */
package so.putao.community.ui;

import com.obvezo.core.util.InputMethodUtil;

class RequestFocusTask implements Runnable {
    final ShowInputTask parent;

    RequestFocusTask(ShowInputTask input) {
        this.parent = input;
    }

    @Override
    public void run() {
        parent.input.setFocusable(true);
        parent.input.setFocusableInTouchMode(true);
        parent.input.requestFocus();
        InputMethodUtil.showSoftInput(parent.activity);
    }
}
