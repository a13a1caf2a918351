/*
 * Starts the call service and the main background service when this receiver fires, and swallows
 * any exception so a refused start does not propagate out of onReceive.
 */
package so.putao.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import so.putao.community.service.PutaoCallService;
import so.putao.community.service.PutaoService;

public class OpenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, PutaoCallService.class));
            context.startService(new Intent(context, PutaoService.class));
        } catch (Exception e) {

        }

    }

}
