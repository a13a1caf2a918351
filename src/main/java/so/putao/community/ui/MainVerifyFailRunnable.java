/*
 * Shows a verification-failed toast. MainVerifyRunnable posts it to the UI thread once its
 * attempts run out.
 */
package so.putao.community.ui;

import android.widget.Toast;

/** 验证失败 */
class MainVerifyFailRunnable implements Runnable {
        final MainVerifyRunnable parent;

        MainVerifyFailRunnable(MainVerifyRunnable parent) {
                this.parent = parent;
        }

        @Override
        public void run() {
                Toast.makeText(this.parent.activity, "验证失败", Toast.LENGTH_LONG).show();
        }
}
