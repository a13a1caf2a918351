/*
 * Shows one contact's card with three social-network rows (ids 1, 2 and 3, drawn with the sina,
 * tencent and renren views) and lets the user link, open or unlink each account. onInitialized
 * reads the "contact" extra, fills the header, and calls bindSnsLinks. bindSnsLinks parses
 * contact.sns_list and gives each row a click listener that depends on whether the contact has
 * that id linked and whether the user's own session is authorized for that network. onResume calls
 * bindSnsLinks again, so a contact swapped in by onActivityResult is redrawn. Leaving by the back
 * button or the back key saves the contact locally and returns it to the caller.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvezo.core.net.AccessToken;
import com.obvezo.core.sns.renren.Renren;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.widget.AlertDialogBuilder;
import so.putao.community.widget.CornerImageViewCircle;
import so.putao.community.widget.LoadingDialog;

public class CardSns extends MainActivity implements View.OnClickListener {

    /**
     * The contact whose card is shown. It is read from the launching intent and may be replaced by
     * a later activity result. It is also the object handed back to the caller on exit, so every
     * edit made while on this screen must land here.
     */
    NativeContact contact;

    /**
     * Shows no dialog. It only fills the header's name and avatar from contact, so it must run
     * after contact is set.
     */
    private void showNewSnsDialog() {

        CornerImageViewCircle icon = (CornerImageViewCircle) findViewById(R.id.icon);
        TextView name = (TextView) findViewById(R.id.name);
        name.setText(contact.name);
        CommunityHelper.getInstance().getImageLoader().displayImage(contact.avatar_img_url, icon, getResources().getDrawable(R.drawable.icon_photo_mi_circle), getResources().getDrawable(R.drawable.icon_photo_mi_circle));
    }

    LoadingDialog snsDialog;
    /**
     * Maps sns_id to that network's relation for the current contact. bindSnsLinks rebuilds it on
     * each call. If sns_list holds the same sns_id twice, HashMap.put keeps the later entry.
     */
    Map<Integer, RelationInfo> snsRelations;

    /**
     * Redraws all three network rows from contact.sns_list. Each row has three states. A linked id
     * shows its avatar, name and coloured icon, and opens the relation. An unlinked id whose
     * network is authorized in UserSession offers to connect this contact. An unlinked id with no
     * valid authorization offers to authorize first. Because onResume calls this again, every
     * branch must reset the icons and listener it uses.
     */
    final void bindSnsLinks() {
        snsRelations = new HashMap<>();
        List<RelationInfo> list = new com.google.gson.Gson().fromJson(contact.sns_list, new SnsRelationTypeToken(CardSns.this).getType());
        // Gson returns null for a null sns_list. The empty list makes every row take its unlinked
        // branch instead of throwing.
        for (RelationInfo info : list == null ? new ArrayList<RelationInfo>() : list) {
            snsRelations.put(info.sns_id, info);
        }
        final UserSession us = CommunityHelper.getPreferences();
        final LinearLayout sinaLayout = (LinearLayout) findViewById(R.id.sinaLayout);
        final CornerImageViewCircle sinaIcon = (CornerImageViewCircle) findViewById(R.id.sinaHead);
        final TextView sinaName = (TextView) findViewById(R.id.sinaName);
        ImageView sinaIntoIcon = (ImageView) findViewById(R.id.sinaIcon);
        // Id 1 is the row drawn with the sina views. The linked branch shows the relation's own
        // avatar, and the else branch swaps in the grey icon and the arrow.
        if (snsRelations.containsKey(1)) {
            final RelationInfo rin = snsRelations.get(1);
            CommunityHelper.getInstance().getImageLoader().displayImage(rin.avatar_img_url, sinaIcon, getResources().getDrawable(R.drawable.icon_photo_mi_circle), getResources().getDrawable(R.drawable.icon_photo_mi_circle));
            sinaIntoIcon.setBackgroundResource(R.drawable.icon_s_32);
            sinaName.setText(rin.sns_name);
            sinaLayout.setOnClickListener(new SnsItemClickListener(CardSns.this, rin));
        } else {
            sinaIntoIcon.setBackgroundResource(R.drawable.icon_list_go);
            sinaIcon.setImageResource(R.drawable.icon_s_32_gray);
            // The flag is the signed-in user's authorization, not the contact's. It decides
            // between linking this contact now and authorizing the account first.
            if (us.sinaAuthValid) {
                sinaName.setText(R.string.to_connect_sina);
                sinaLayout.setOnClickListener(new UnassociatedSnsClickListener(CardSns.this));
            } else {
                sinaName.setText(R.string.to_authorize_sina);
                sinaLayout.setOnClickListener(new SinaBindClickListener(CardSns.this));
            }
        }
        //腾讯
        final LinearLayout tencentLayout = (LinearLayout) findViewById(R.id.tencentLayout);
        final CornerImageViewCircle tencentIcon = (CornerImageViewCircle) findViewById(R.id.tencentHead);
        final TextView tencentName = (TextView) findViewById(R.id.tencentName);
        ImageView tencentIntoIcon = (ImageView) findViewById(R.id.tencentIcon);
        // Id 2 follows the same three-way pattern with the tencent views and listener classes.
        if (snsRelations.containsKey(2)) {
            final RelationInfo rin = snsRelations.get(2);
            CommunityHelper.getInstance().getImageLoader().displayImage(rin.avatar_img_url, tencentIcon, getResources().getDrawable(R.drawable.icon_photo_mi_circle), getResources().getDrawable(R.drawable.icon_photo_mi_circle));
            tencentIntoIcon.setBackgroundResource(R.drawable.icon_t_32);
            tencentName.setText(rin.sns_name);
            tencentLayout.setOnClickListener(new SnsCardBindClickListener(CardSns.this, rin));
        } else {
            tencentIntoIcon.setBackgroundResource(R.drawable.icon_list_go);
            tencentIcon.setImageResource(R.drawable.icon_t_32_gray);
            if (us.tencentAuthValid) {
                tencentName.setText(R.string.to_connect_tencent);
                tencentLayout.setOnClickListener(new UnassociatedSnsFriendClickListener(CardSns.this));
            } else {
                tencentName.setText(R.string.to_authorize_tencent);
                tencentLayout.setOnClickListener(new BindQqClickListener(CardSns.this));
            }
        }
        //-- 人人
        final LinearLayout renrenLayout = (LinearLayout) findViewById(R.id.renrenLayout);
        final CornerImageViewCircle renrenIcon = (CornerImageViewCircle) findViewById(R.id.renrenHead);
        final TextView renrenName = (TextView) findViewById(R.id.renrenName);
        ImageView renrenIntoIcon = (ImageView) findViewById(R.id.renrenIcon);
        // Id 3 uses the renren views. The linked avatar is loaded at 79 by 79 with FIT_XY.
        if (snsRelations.containsKey(3)) {
            final RelationInfo rin = snsRelations.get(3);
            renrenIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            CommunityHelper.getInstance().getImageLoader().displayImage(rin.avatar_img_url, renrenIcon, 79, 79);
            renrenIntoIcon.setBackgroundResource(R.drawable.icon_r_32);
            renrenName.setText(rin.sns_name);
            renrenLayout.setOnClickListener(new SnsCardAssociatedClickListener(CardSns.this, rin));
        } else {
            // Setting CENTER_INSIDE here undoes FIT_XY from an earlier linked pass, because a
            // rebind can turn a linked row back into an unlinked one.
            renrenIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            renrenIntoIcon.setBackgroundResource(R.drawable.icon_list_go);
            renrenIcon.setImageResource(R.drawable.icon_r_32_gray);
            if (us.renrenAuthValid) {
                renrenName.setText(R.string.to_connect_renren);
                renrenLayout.setOnClickListener(new UnassociatedSnsFriendOtherClickListener(CardSns.this));
            } else {
                renrenName.setText(R.string.to_authorize_renren);
                renrenLayout.setOnClickListener(new RenrenLoginClickListener(CardSns.this));
            }
        }

    }

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);

        // The loading dialog is created before the layout is set.
        snsDialog = new LoadingDialog(this);

        setContentView(R.layout.card_sns);
        // The contact extra must be present, because the next line dereferences it.
        contact = (NativeContact) getIntent().getSerializableExtra("contact");
        // setBg must run before headBg is read on the next line.
        contact.setBg();
        findViewById(R.id.weiboHead).setBackgroundResource(contact.headBg);
        // Both fill steps read contact, so they follow the line that loads it.
        showNewSnsDialog();
        bindSnsLinks();
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Builds the confirm-unlink dialog for one account. id and type go unchanged to
     * SnsUnlinkClickListener together with the checkbox, and the dialog closes when the positive
     * button is pressed. name and img are only displayed.
     */
    public void showUnlinkDialog(final String id, final int type, String name, String img) {
        com.d.a.a.a(this, "v_1_8_1_ClickUnassociatedSns_Card");
        View rootView = inflateLayout(R.layout.unbind_view);
        ImageView icon = (ImageView) rootView.findViewById(R.id.icon1);
        TextView nameText = (TextView) rootView.findViewById(R.id.name);
        TextView nameText1 = (TextView) rootView.findViewById(R.id.name1);
        final CheckBox cb = (CheckBox) rootView.findViewById(R.id.sync);
        List<?> list = new com.google.gson.Gson().fromJson(contact.sns_list, new SnsListTypeToken(CardSns.this).getType());
        // The sync checkbox stays visible only when the contact's sns_list has at most one entry.
        // For example, two linked accounts hide it.
        if (list.size() > 1) {
            cb.setVisibility(View.GONE);
        }
        nameText.setText(contact.getName());
        CommunityHelper.getInstance().getImageLoader().displayImage(img, icon);
        // The trailing spaces keep the name text apart from the network icon placed on its right.
        nameText1.setText(name + "  ");
        // type uses the same 1, 2 and 3 ids as the rows. Any other value leaves the name without
        // an icon.
        switch (type) {
            case 1:
                nameText1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_s_24), null);
                break;
            case 2:
                nameText1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_t_24), null);
                break;
            case 3:
                nameText1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_r_24), null);
                break;

        }

        new AlertDialogBuilder(this).setTitle(R.string.linked_detail, contact.getName()).setView(rootView).setDismissOnPositive(true).setPositiveButton(R.string.unlinked, new SnsUnlinkClickListener(CardSns.this, type, id, cb)).setNegativeButton(android.R.string.cancel, null).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 9 is the renren authorization result. The token is read back from a fresh
            // Renren instance rather than from the returned intent.
            case 9:
                if (resultCode == RESULT_OK && data != null) {
                    Renren renren = new Renren();
                    AccessToken token = renren.getAccessToken();
                    // Only a non-empty token is sent. It goes as a binding request with network
                    // type 3, and RenrenBindCallback2 gets both the request data and the token. A
                    // missing token shows a failure toast instead.
                    if (token.accessToken != null && !"".equals(token.accessToken)) {
                        final BindingSnsExRequestData bindingData = new BindingSnsExRequestData(token, 3);
                        CommunityHelper.postWithActivityDialog(CardSns.this, null, bindingData.getData(), new RenrenBindCallback2(CardSns.this, bindingData, token));
                    } else {
                        Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
        // For any request code, including 9, a successful result carrying a "data" extra replaces
        // contact with it. onResume follows onActivityResult, so bindSnsLinks then redraws the
        // rows from the new contact.
        if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("data") != null) {
            contact = (NativeContact) data.getSerializableExtra("data");
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The contact is saved locally before it is returned, so the caller and local
                // storage see the same data. The HomeActivity component on the intent does not
                // launch anything here, because the intent is only used as the result.
                CommunityHelper.updateLocalContact(contact);
                Intent intent = new Intent(CardSns.this, HomeActivity.class);
                intent.putExtra("contact", contact);
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key performs the same save and return as the back button.
            CommunityHelper.updateLocalContact(contact);
            Intent intent = new Intent(CardSns.this, HomeActivity.class);
            intent.putExtra("contact", contact);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.d.a.a.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.d.a.a.b(this);
        bindSnsLinks();
    }
}
