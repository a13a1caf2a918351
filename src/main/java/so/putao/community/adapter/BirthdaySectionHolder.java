/*
 * Binds one birthday row view and tracks which tip it shows. The constructor inflates the section
 * layout and caches its child views. It attaches avatar and row click listeners that read
 * currentBean when clicked. bind(position) pulls the tip from BirthdayAdapter and fills the texts
 * and avatar. It then decides header visibility and the urgency styling. bind must run before any
 * click, since the listeners dereference currentBean.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.BirthdayTipBean;

class BirthdaySectionHolder {


    final BirthdayAdapter adapter;
    private View rootView;
    private TextView title;
    private View row;
    private TextView name;
    private TextView week;
    private TextView day;
    private ImageView icon;
    private TextView endday;
    private TextView year;
    private ImageView tip;
    BirthdayTipBean currentBean;

    public BirthdaySectionHolder(BirthdayAdapter adapter) {
        this.adapter = adapter;
        // Inflated with a null parent, so the holder owns a detached view that the adapter hands
        // out through getView.
        rootView = adapter.activity.getLayoutInflater().inflate(R.layout.birthday_wall_item_section, null);

        // Stores the holder on its own view so code that only has the view can get the holder
        // back.
        rootView.setTag(this);

        title = (TextView) rootView.findViewById(R.id.title);
        row = rootView.findViewById(R.id.row);
        name = (TextView) rootView.findViewById(R.id.name);
        week = (TextView) rootView.findViewById(R.id.week);
        day = (TextView) rootView.findViewById(R.id.day);
        icon = (ImageView) rootView.findViewById(R.id.title_img);
        endday = (TextView) rootView.findViewById(R.id.endday);
        year = (TextView) rootView.findViewById(R.id.year);
        tip = (ImageView) rootView.findViewById(R.id.tip);


        // The listeners share this holder rather than a bean, so a click always acts on whatever
        // was bound last.
        icon.setOnClickListener(new CardClickListener(this,adapter));
        row.setOnClickListener(new InviteClickListener2(this,adapter));
    }

    public View getView() {
        return rootView;
    }

    public void bind(int position) {

        BirthdayTipBean tipBean = adapter.getTip(position);

        week.setText(tipBean.getWeek());
        day.setText("" + tipBean.getDay());
        CommunityHelper.getAvatarLoader().loadAvatar(icon, tipBean.getPhotoId());
        name.setText(tipBean.getName());

        // A formatted interval of "0" puts the age into the endday text and clears year. Any other
        // value splits the interval and the age across the two fields.
        String formatPosition = adapter.formatPosition(tipBean.getIntervalDay());
        if ("0".equals(formatPosition)) {
            endday.setText(adapter.activity.getString(R.string.day_of_birth, tipBean.getAge()));
            year.setText("");
        } else {
            endday.setText(adapter.activity.getString(R.string.day_of, formatPosition));
            year.setText(adapter.activity.getString(R.string.ages_of, tipBean.getAge()));
        }

        int section = adapter.getSectionForPosition(position);

        // only the first item of a section shows the section header
        if (adapter.getPositionForSection(section) == position) {
            title.setVisibility(View.VISIBLE);
            String sectionTitle = (String) adapter.sectionHelper.getSections()[section];
            title.setText(sectionTitle);
        } else {
            title.setVisibility(View.GONE);
        }

        // Tips within a week get the stronger week background, and the tip marker shows only on
        // the day itself. For example, an interval of 3 gets bg_brithday_title_b with no tip, and
        // 10 gets the plain background.
        if (tipBean.getIntervalDay() <= 7) {
            week.setBackgroundResource(R.drawable.bg_brithday_title_b);
            if (tipBean.getIntervalDay() == 0)
                tip.setVisibility(View.VISIBLE);
            else
                tip.setVisibility(View.GONE);
        } else {
            week.setBackgroundResource(R.drawable.bg_brithday_title);
            tip.setVisibility(View.GONE);
        }

        // Set after the views are filled; the click listeners read it at click time.
        currentBean = tipBean;

    }
}
