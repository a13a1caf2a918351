package so.putao.community.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.Serializable;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.widget.CornerImageViewCircle;

public class ContactViewHolder implements Serializable{
    CornerImageViewCircle avatarView;
    TextView statusView;
    TextView titleView;
    TextView subtitleView;
    TextView countView;
    ImageView iconView;
    TextView timeView;
    TextView sourceView;
    LinearLayout footerLayout;
    View divider;
    FrameLayout containerLayout;
    ImageView badgeView;
    final ContactFeedAdapter owner;
    private ConfigSetting config;
    LinearLayout actionLayout;
    public ContactViewHolder(ContactFeedAdapter owner) {
        this.owner= owner;
        // configJson is read again on every construction. It goes to Gson.fromJson with the type from
        // CardConfigType, and the result is kept privately; it is not read in this class.
        String configString = CommunityHelper.getPreferences().configJson;
        config = new Gson().fromJson(configString, new CardConfigType(this).getType());
    }
}
