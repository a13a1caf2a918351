/*
 * After a successful unbind, shows the unbind_success toast and then asks the settings screen to
 * open its new SNS dialog.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.R;

class UnbindSuccessNotifier implements Runnable
{
    final UnbindSnsRunnable owner;

    UnbindSuccessNotifier(UnbindSnsRunnable owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        Toast.makeText(owner.setting.getApplicationContext(), R.string.unbind_success, Toast.LENGTH_LONG).show();
        owner.setting.showNewSnsDialog();
    }
}
