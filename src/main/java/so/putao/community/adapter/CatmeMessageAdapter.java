/*
 * Adapts a list of CatmeMessage objects to list rows. Each row's avatar, network icon, time,
 * content and retweet area come from one message. A row click goes to a detail or an action
 * listener depending on messageType. getItem and getItemId return constants, so callers can only
 * identify rows by position.
 */
package so.putao.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.CatmeMessage;
import so.putao.community.businessbean.Status;

public class CatmeMessageAdapter extends BaseAdapter {

    private List<CatmeMessage> messages;
    Activity activity;
    LayoutInflater inflater;
    /**
     * Parses messageTime, which is stored as a digit run in the yyyyMMddHHmmss layout, before it
     * is handed to Status.getTime.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public CatmeMessageAdapter(Activity activity, List<CatmeMessage> messages) {
        inflater = LayoutInflater.from(activity);
        this.messages = messages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view and holder are inflated on every call and convertView is overwritten, so no
        // row view is reused.
        convertView = inflater.inflate(R.layout.catme_item_view, null);
        CatmeViewHolder catmeViewHolder = new CatmeViewHolder(this, convertView);
        if (messages != null && messages.size() > 0) {
            CatmeMessage message = messages.get(position);
            CommunityHelper.getInstance().getImageLoader().displayImage(message.avatarUrl, catmeViewHolder.avatar,
                    activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle), activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle));
            // Only sns_id values 1, 2 and 3 set an icon; any other value leaves whatever drawable
            // the layout supplies.
            switch (message.sns_id) {
                case 1:
                    catmeViewHolder.snsIcon.setImageResource(R.drawable.icon_s_24);
                    break;
                case 2:
                    catmeViewHolder.snsIcon.setImageResource(R.drawable.icon_t_24);
                    break;
                case 3:
                    catmeViewHolder.snsIcon.setImageResource(R.drawable.icon_r_24);
                    break;
            }

            catmeViewHolder.snsName.setText(message.snsName);

            // Type 0 hides the type badge and opens details on click; every other type shows the
            // badge and routes the click to the action listener.
            if (message.messageType == 0) {
                catmeViewHolder.messageType.setVisibility(View.GONE);
                catmeViewHolder.itemView.setOnClickListener(new CatmeDetailListener(this, message));
            } else {
                catmeViewHolder.messageType.setVisibility(View.VISIBLE);
                catmeViewHolder.itemView.setOnClickListener(new CatmeActionListener(this, message));
            }

            catmeViewHolder.name.setText("");
            // messageTime is concatenated into a string and parsed; if parsing or formatting
            // fails, the time text is left as inflated.
            try {
                catmeViewHolder.time.setText(Status.getTime(dateFormat.parse("" + message.messageTime).getTime()));
            } catch (Exception e) {
            }
            catmeViewHolder.messageContent.setText(message.content);

            // An empty relativeContent hides the whole retweet block; otherwise its text is filled
            // in.
            if (!message.relativeContent.equals("")) {
                catmeViewHolder.retweetedStatus.setText(message.relativeContent);
            } else {
                catmeViewHolder.retweetedLayout.setVisibility(View.GONE);

            }
        }
        return convertView;
    }

}
