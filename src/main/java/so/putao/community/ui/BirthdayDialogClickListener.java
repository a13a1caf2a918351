/*
 * Handles a click in the birthday date dialog of EditProfileActivity. If the picked date equals
 * the one held in calendar, it only dismisses the dialog. Otherwise it posts a request that sets
 * only the birthday field and leaves BirthdayCallback to apply the reply.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.PostUserInfoRequestData;

class BirthdayDialogClickListener implements DialogInterface.OnClickListener {

    final EditProfileActivity activity;
    final DatePicker picker;
    final Calendar calendar;

    BirthdayDialogClickListener(EditProfileActivity activity, DatePicker picker, Calendar calendar) {
        this.activity = activity;
        this.picker = picker;
        this.calendar = calendar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int year = picker.getYear();
        // DatePicker months are 0-based, so 1 is added here. The calendar month gets the same
        // shift in the comparison below.
        int month = picker.getMonth() + 1;
        int day = picker.getDayOfMonth();
        if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month && calendar.get(Calendar.DAY_OF_MONTH) == day) {
            dialog.dismiss();
        } else {
            // No zero padding is added: year 1990, month 3, day 7 gives "1990-3-7".
            String birthday = year + "-" + month + "-" + day;
            PostUserInfoRequestData data = new PostUserInfoRequestData(null, null, null, birthday, null, null, null, null);
            CommunityHelper.postEntityAsync(data.getData(), new BirthdayCallback(this, data, birthday));
            dialog.dismiss();
        }
    }
}
