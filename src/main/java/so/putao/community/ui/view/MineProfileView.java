/*
 * Shows the session user's profile page: a header as tall as the screen is wide, an avatar and
 * name from the bound social account, deduplicated phone numbers from the attribution table, and
 * text fields such as tags, birthday and address. refreshProfile rebuilds all of these from the
 * UserSession. It runs on every resume, on any RESULT_OK activity result, and through
 * ProfileUpdateCallback when the session reports a refresh. init lays out the header and registers
 * that callback, and the static makeTagSpannable turns tags into colored chip spans.
 */
package so.putao.community.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.obvezo.core.widget.BasePage;
import com.obvezo.core.util.DateUtil;

import so.putao.community.BaseApplication;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.widget.GroupView;
import so.putao.community.widget.TextDrawableSpan;

public class MineProfileView extends BasePage implements View.OnClickListener {
    ImageView headImg;
    /**
     * Header height in pixels, set to the screen width in createContentView and applied to both
     * the header layout and headImg.
     */
    int headHeight;

    ImageView image, icon;
    TextView name;

    /**
     * Splits on commas and wraps each label, padded by one space on each side, in a
     * TextDrawableSpan with one of five colors picked at random; a plain space outside any span
     * separates chips. For "a,b" the spans cover 0 to 3 and 4 to 7. Null or empty input gives an
     * empty builder.
     */
    public static Spannable makeTagSpannable(final String tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(tags)) {
            List<String> list = Arrays.asList(tags.split(","));
            int size = list.size();
            int start = 0;
            for (int i = 0; i < size; i++) {
                // Math.random() is below 1, so the index is 0 to 4 and always within colors.
                int ind = (int) (Math.random() * 5);
                int color = colors[ind];
                String label = list.get(i);
                if (builder.length() > 0) {
                    builder.append(" ");
                    start = builder.length();
                }
                builder.append(" ").append(label).append(" ");
                builder.setSpan(new TextDrawableSpan(label, color), start, builder.length(), 0);
                start = builder.length();
            }
        }
        return builder;
    }

    private static final int[] colors = {0xFF94D956, 0xFFFCB186, 0xFFFDD55D, 0xFF46C0EA, 0xFFEE73FB};

    public MineProfileView(final Activity context) {
        super(context);
    }

    @Override
    protected View createContentView() {

        // Stored before inflating so initHeader and refreshProfile can size the header views from
        // it.
        headHeight = ((BaseApplication) getActivity().getApplication()).getScreenWidth();

        return inflate2(R.layout.mine_profile_view);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any RESULT_OK reloads the profile, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null && data.getBooleanExtra("moodSuccess", false) && data.getStringExtra("mood") != null) {
                    }
                    break;
            }
            //reload profile
            refreshProfile();
        }
    }

    @Override
    public void onResume() {

        refreshProfile();
        // On resume, the session's refresh callback is set to HostRefreshCallback in place of
        // this page's ProfileUpdateCallback.
        CommunityHelper.getPreferences().setRefreshCallback(new HostRefreshCallback(this));

    }

    @Override
    protected void init() {
        initHeader();

        CommunityHelper.getPreferences().setRefreshCallback(new ProfileUpdateCallback(this));
    }

    private void initHeader() {
        RelativeLayout spaceLayout = (RelativeLayout) findView(R.id.weiboHead);
        RelativeLayout headerContent = (RelativeLayout) findView(R.id.weiboHead);
        // Sets the header height to the screen width and, on the same params object, a negative
        // top margin that hides part of it. For width 1080, 1080 * -2 / 5 is -432, so the margin
        // is -352. The cast requires the header's parent to be a LinearLayout.
        headerContent.getLayoutParams().height = headHeight;
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        params1.topMargin = 80 + headHeight * -2 / 5;
        headerContent.setLayoutParams(params1);

        icon = (ImageView) findView(R.id.icon);
        image = (ImageView) findView(R.id.image);
        name = (TextView) findView(R.id.name);
        image.setVisibility(View.INVISIBLE);

        // Both animations run for 500 ms around a fixed pivot 33 pixels from the view's left and
        // top edges; the first shrinks from full size to nothing and the second grows back.
        final Animation animation_disappear = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.ABSOLUTE,
                33f, Animation.ABSOLUTE, 33f);

        final Animation animation_显示 = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.ABSOLUTE,
                33f, Animation.ABSOLUTE, 33f);
        animation_显示.setDuration(500);
        animation_disappear.setDuration(500);
        // The show animation's listener receives the hide animation, and the icon's click handler
        // receives the show animation.
        animation_显示.setAnimationListener(new ShowAnimationListener(this, animation_disappear));
        animation_disappear.setAnimationListener(new HideAnimationListener(this));
        icon.setOnClickListener(new ShowAndAnimateClick(this, animation_显示));

    }

    public void refreshProfile() {
        UserSession session = CommunityHelper.getPreferences();
        // The avatar comes from the first bound account in the order checked, and only the third
        // case passes a 79 by 79 size for the icon. With no bound account, both images keep what
        // they already showed.
        if (session.isSinaBound()) {
            CommunityHelper.getInstance().getImageLoader().displayImage(session.sinaAvatar, icon);
            CommunityHelper.getInstance().getImageLoader().displayImage(session.sinaAvatar, image);
        } else if (session.isRenrenBound()) {
            CommunityHelper.getInstance().getImageLoader().displayImage(session.renrenAvatar, icon);
            CommunityHelper.getInstance().getImageLoader().displayImage(session.renrenAvatar, image);
        } else if (session.isTencentBound()) {
            CommunityHelper.getInstance().getImageLoader().displayImage(session.tencentAvatar, icon, 79, 79);
            CommunityHelper.getInstance().getImageLoader().displayImage(session.tencentAvatar, image);
        }
        name.setText(session.name);

        //手机号
        showPhones();
        //基本信息
        showProfileInfo();

        // headImg is looked up on each refresh and sized like the header; its picture comes from
        // the session's head image resource.
        headImg = (ImageView) findView(R.id.head_img);
        headImg.getLayoutParams().height = headHeight;

        headImg.setImageResource(session.getHeadImageRes());
    }


    //已绑定手机号
    public void showPhones() {
        // Rows are read until the cursor is exhausted, then the cursor is closed. Column 2 holds
        // the number, and the map skips repeats, so two rows with the same number add one item.
        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = CommunityHelper.getDatabaseHelper().getAttributionDao().queryAll();
        GroupView phone_group = (GroupView) findView(R.id.phone_group);
        // Clearing first keeps repeated refreshes from stacking duplicate items.
        phone_group.removeAllViews();
        while (cursor.moveToNext()) { //循环查询内容
            String list_phone = cursor.getString(2);
            if (map.get(list_phone) == null) {
                phone_group.addMinePhoneItem(list_phone, getActivity(), false, null);
                map.put(list_phone, list_phone);
            }
        }
        cursor.close();
    }

    //基本信息
    public void showProfileInfo() {
        TextView name_sns = (TextView) findView(R.id.name_sns);
        TextView tags = (TextView) findView(R.id.tags);
        TextView remark = (TextView) findView(R.id.remark);
        TextView birthday = (TextView) findView(R.id.birthday);
        TextView location = (TextView) findView(R.id.location);
        TextView email = (TextView) findView(R.id.email);
        TextView company = (TextView) findView(R.id.company);
        TextView school = (TextView) findView(R.id.school);
        //赋值
        UserSession session = CommunityHelper.getPreferences();
        tags.setText(makeTagSpannable(session.tags));
        remark.setText(session.remark);
        // A birthday of zero or less shows as empty text instead of a formatted date.
        birthday.setText(session.birthday > 0 ? DateUtil.formatDate(
                session.birthday)
                : "");
        location.setText(session.address);
        email.setText(session.email);
        company.setText(session.company);
        school.setText(session.school);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:


                break;
        }
    }
}
