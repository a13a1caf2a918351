/*
 * Broadcasts "finish_group_font" when both type 0 timeline tasks have set their done flags, and
 * "finish_group_back" for any other type; each task sends what 1 with its type as obj, so only the
 * second arrival finds both flags set.
 */
package so.putao.community;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class GroupFinishHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
		if (msg.what == 1) {
			int type = Integer.parseInt(msg.obj.toString());
			if (type == 0) {
				if (CommunityHelper.fontSinaDone && CommunityHelper.fontTencentDone) {
					Intent endFontIntent = new Intent("finish_group_font");
					CommunityHelper.getInstance().getContext().sendBroadcast(endFontIntent);
				}
			} else {
				if (CommunityHelper.backSinaDone && CommunityHelper.backTencentDone) {
					Intent endBackIntent = new Intent("finish_group_back");
					CommunityHelper.getInstance().getContext().sendBroadcast(endBackIntent);
				}
			}
		}
	}
}
