/*
 * A vertical list container whose helper methods inflate rows and append them through the
 * overridden addView. The rows cover linked social accounts, phone numbers with SMS and call
 * buttons, the user's own phone, a set-main toggle and an unbind row. Every addView path inserts a
 * FrameLayout painted with dividerRes between rows, so rows and dividers alternate and the first
 * row has none above it. Rows added by addView(View) get the fixed normal_item_height, while
 * addDividedView and addView(View, int) use wrap-content height. Account state for the social rows
 * comes from the UserSession returned by CommunityHelper.getPreferences().
 */
package so.putao.community.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvezo.core.util.PhoneAreaLookup;
import com.obvezo.core.util.PhoneUtil;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;

public class GroupView extends LinearLayout {
    /**
     * Drawable set as the background of every divider frame this class inserts.
     */
    private int dividerRes = R.drawable.line_x;

    public GroupView(Context context) {
        super(context);
    }

    public GroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * 添加绑定图标
     */
    public View addSnsItem(int type, Activity context, View.OnClickListener listener) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.setting_weibo_item, null);
        ImageView snsIcon = (ImageView) item.findViewById(R.id.snsIcon);
        CornerImageViewCircle snsHead = (CornerImageViewCircle) item.findViewById(R.id.snsHead);
        TextView snsName = (TextView) item.findViewById(R.id.snsName);
        TextView tokenExpired = (TextView) item.findViewById(R.id.tokenExpired);
        // Hidden first; it becomes visible only for a bound account whose auth-valid flag is
        // false.
        tokenExpired.setVisibility(View.GONE);
        UserSession session = CommunityHelper.getPreferences();
        CommunityHelper.getInstance().getImageLoader();
        // Types 1, 2 and 3 fill the Sina, Tencent and Renren rows; any other value still adds the
        // row with only the layout's defaults.
        switch (type) {
            case 1:
                // Bound: the session avatar is loaded with icon_photo_mi_circle passed as both
                // extra drawables and the session name is shown, and a false auth flag swaps the
                // brand badge for icon_list_go. Unbound: the brand image and an authorize prompt
                // are shown.
                if (session.isSinaBound()) {
                    CommunityHelper.getInstance().getImageLoader().displayImage(session.sinaAvatar, snsHead, context.getResources().getDrawable(R.drawable.icon_photo_mi_circle), context.getResources().getDrawable(R.drawable.icon_photo_mi_circle));
                    if (!session.sinaAuthValid) {
                        tokenExpired.setVisibility(View.VISIBLE);
                        snsIcon.setImageResource(R.drawable.icon_list_go);
                    } else {
                        snsIcon.setImageResource(R.drawable.icon_s_32);
                    }
                    snsName.setText(session.sinaName);
                } else {
                    snsHead.setImageResource(R.drawable.icon_60sina);
                    snsIcon.setImageResource(R.drawable.icon_list_go);
                    snsName.setText(R.string.to_authorize_sina);
                }
                break;
            case 2:
                if (session.isTencentBound()) {
                    CommunityHelper.getInstance().getImageLoader().displayImage(session.tencentAvatar, snsHead, context.getResources().getDrawable(R.drawable.icon_photo_mi_circle), context.getResources().getDrawable(R.drawable.icon_photo_mi_circle));
                    if (!session.tencentAuthValid) {
                        tokenExpired.setVisibility(View.VISIBLE);
                        snsIcon.setImageResource(R.drawable.icon_list_go);
                    } else {
                        snsIcon.setImageResource(R.drawable.icon_t_32);
                    }
                    snsName.setText(session.tencentName);
                } else {
                    snsHead.setImageResource(R.drawable.icon_60t);
                    snsIcon.setImageResource(R.drawable.icon_list_go);
                    snsName.setText(R.string.to_authorize_tencent);
                }
                break;
            case 3:
                if (session.isRenrenBound()) {
                    CommunityHelper.getInstance().getImageLoader().displayImage(session.renrenAvatar, snsHead, context.getResources().getDrawable(R.drawable.icon_photo_mi_circle), context.getResources().getDrawable(R.drawable.icon_photo_mi_circle));
                    if (!session.renrenAuthValid) {
                        tokenExpired.setVisibility(View.VISIBLE);
                        snsIcon.setImageResource(R.drawable.icon_list_go);
                    } else {
                        snsIcon.setImageResource(R.drawable.icon_r_32);
                    }
                    snsName.setText(session.renrenName);
                } else {
                    snsHead.setImageResource(R.drawable.icon_60renren);
                    snsIcon.setImageResource(R.drawable.icon_list_go);
                    snsName.setText(R.string.to_authorize_renren);
                }
                break;
        }
        // The listener goes on the whole row after it is added; a null listener leaves the row
        // without a click handler.
        addView(item);
        if (listener != null) {
            item.setOnClickListener(listener);
        }
        return item;
    }

    /*
     * 添加手机号条目（短信、拨号）
     */
    public View addPhoneItem(String phoneNum, Activity activity) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.phone_item, null);
        // Both buttons get listeners bound to this row's number and activity.
        item.findViewById(R.id.sms).setOnClickListener(new SendSmsListener(this, activity, phoneNum));
        item.findViewById(R.id.call).setOnClickListener(new CallListener(this, activity, phoneNum));
        TextView phoneNumTv = (TextView) item.findViewById(R.id.phone_num);
        TextView phoneArea = (TextView) item.findViewById(R.id.phone_local);
        phoneNumTv.setText(phoneNum);
        // The area name is looked up only for numbers PhoneUtil.isValidPhone accepts; otherwise
        // phone_local keeps its layout text.
        if (PhoneUtil.isValidPhone(phoneNum)) {
            phoneArea.setText(PhoneAreaLookup.getAreaName(activity, phoneNum));
        }
        addView(item);
        return item;
    }

    /**
     * 添加我的页手机
     *
     * @param showEditIcon 显示编辑图标
     */
    public View addMinePhoneItem(String phoneNum, Activity activity, boolean showEditIcon, View.OnClickListener listener) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.mine_phone_item, null);
        TextView phoneNumTv = (TextView) item.findViewById(R.id.phone_num);
        TextView phoneArea = (TextView) item.findViewById(R.id.phone_local);
        // Without showEditIcon the edit image keeps the drawable from mine_phone_item.
        if (showEditIcon) {
            ((ImageView) item.findViewById(R.id.edit)).setImageResource(R.drawable.icon_list_go);
        }
        phoneNumTv.setText(phoneNum);
        if (PhoneUtil.isValidPhone(phoneNum)) {
            phoneArea.setText(PhoneAreaLookup.getAreaName(activity, phoneNum));
        }
        if (listener != null) {
            item.setOnClickListener(listener);
        }
        addView(item);
        return item;
    }


    /*
     * 设主手机item
     */
    public void addSetMainItem(View.OnClickListener listener) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.set_main_item, null);
        ImageView setSelecet = (ImageView) item.findViewById(R.id.set_select);
        if (listener != null) {
            // Only the set_select image gets the listener, so taps elsewhere on the row are not
            // handled here.
            setSelecet.setOnClickListener(listener);
        }
        addView(item);
    }

    /**
     * 不经过本类的addView，以自适应高度添加View
     */
    public void addDividedView(View view) {
        // Calls super.addView directly so the view is not forced to normal_item_height; the
        // divider step is repeated here for that reason.
        if (getChildCount() != 0) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setBackgroundResource(dividerRes);
            super.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        super.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View view) {
        if (getChildCount() != 0) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setBackgroundResource(dividerRes);
            super.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Rows added through this method are forced to the normal_item_height dimension in pixels,
        // whatever their content needs.
        super.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.normal_item_height)));
    }

    @Override
    public void addView(View child, int index) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The index argument is not used: the child goes before the current last child, then a
        // divider goes before that same last child. Example: [A, div, B] plus C becomes [A, div,
        // C, B], then [A, div, C, div, B], so B stays last. With no children, -1 means append,
        // giving [div, C].
        super.addView(child, getChildCount() - 1, params);
        FrameLayout view = new FrameLayout(getContext());
        view.setBackgroundResource(dividerRes);
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.addView(view, getChildCount() - 1, params);
    }

    /*
     * 添加解除绑定
     */
    public void addUnbindItem(View.OnClickListener listener) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.set_unbind, null);
        if (listener != null) {
            item.setOnClickListener(listener);
        }
        addView(item);
    }
}
