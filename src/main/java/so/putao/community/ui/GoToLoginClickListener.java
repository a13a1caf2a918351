/*
 * Sends the user from the validation screen to the login screen and closes the validation screen,
 * so Back from login does not return to it.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

class GoToLoginClickListener implements View.OnClickListener
{
    final ValidationActivity activity;

    GoToLoginClickListener(ValidationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
