/*
 * Composes a post of up to 140 display characters, with an optional attached photo, and marks
 * which bound networks it should be synced to. onInitialized builds the screen, restores the saved
 * draft and takes an image or text handed in through the launching intent. A photo from the
 * add-photo dialog comes back through onActivityResult, where loadSelectedBitmap decodes it into
 * the shared bitmap field. imagePath and bitmap together describe the attachment, and an empty
 * imagePath means there is none. Submitting validates the text and hands it to PostStatusTask on a
 * background thread, whose callbacks record results through the synchronized showShareSuccess and
 * showShareFailure.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvezo.core.net.AccessToken;
import com.obvezo.core.sns.renren.Renren;
import com.obvezo.core.sns.renren.RenrenLoginActivity;
import com.obvezo.core.util.StringUtil;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.widget.AlertDialogBuilder;
import so.putao.community.widget.GroupView;
import so.putao.community.widget.LoadingDialog;
import so.putao.community.widget.StyledDialog;

public class PostStatusActivity extends MainActivity implements OnClickListener {
    /**
     * Both are put into the result intent under "moodSuccess" and "mood" wherever this activity
     * calls setResult.
     */
    boolean moodSuccess = false;
    String mood = "";
    LinearLayout errLayout;
    TextView errMsgView;
    /**
     * Mirrors the session's binding state as last read by refreshSnsBindings. toggleSns uses these
     * flags to choose between flipping the selection and starting authorization.
     */
    private boolean sinaBound;
    private boolean qqBound;
    private boolean renrenBound;
    /**
     * Created in onInitialized; shareToWeixin sends its requests through it.
     */
    private com.tencent.mm.sdk.openapi.e wxApi;
    /**
     * Set to true only when wxSupported holds, because the registration call is made only in that
     * case.
     */
    boolean wxRegistered;
    boolean wxSupported;
    private ImageView submitButton;
    private ImageButton backButton;
    EditText inputText;

    ImageView sinaIcon;
    ImageView qqIcon;
    ImageView renrenIcon;
    ImageView weixinIcon;

    /**
     * Marks whether each bound network is picked for sync. refreshSnsBindings resets each flag to
     * the network's bound state, so a bound network starts out selected.
     */
    boolean sinaSelected;
    boolean qqSelected;
    boolean renrenSelected;

    private InputMethodManager inputMethodManager;
    ImageView picShow;
    ImageView picChecker;
    TextView textNumber;
    /**
     * Decoded attachment shared by the preview, the detail dialog and the WX share. It is recycled
     * before being replaced or removed, which is why readers check isRecycled first.
     */
    Bitmap bitmap;
    LoadingDialog progressDialog;
    LoadingDialog tipDialog;
    ImageView originalView;

    /**
     * accumulatedMsgA collects labels of failed networks and accumulatedMsgB labels of successful
     * ones; submit clears both before posting.
     */
    String accumulatedMsgA = "";
    String accumulatedMsgB = "";
    /**
     * An empty string means no attachment, and the picShow click handler branches on exactly that.
     */
    String imagePath = "";
    byte[] imageBytes;
    /**
     * Reset to 0 every time the attachment is replaced or removed.
     */
    int imageSource = 0;
    /**
     * Read back when request code 1 returns, so it must already point at the capture target before
     * that result arrives.
     */
    File cameraFile;

    /**
     * Evaluated once when the class is loaded, from the external storage root at that moment.
     */
    final static File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    /**
     * Wires up the whole screen. The draft is restored only after the text watcher is attached, so
     * the counter also reflects the restored text.
     */
    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.poststatus_view);

        /**
         * 微信分享接入
         */
        wxApi = com.tencent.mm.sdk.openapi.n.a(this, "YOUR_WEIXIN_APP_ID", false);
        // The result is stored in wxSupported and gates the registration call that follows.
        wxSupported = wxApi.a();
        if (wxSupported) {
            wxApi.a("YOUR_WEIXIN_APP_ID");
            wxRegistered = true;
        }

        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage("正在提交...");

        errMsgView = (TextView) findViewById(R.id.err_msg);
        errLayout = (LinearLayout) findViewById(R.id.show_err);

        backButton = (ImageButton) findViewById(R.id.back);
        submitButton = (ImageView) findViewById(R.id.submit);
        inputText = (EditText) findViewById(R.id.input_text);
        ((TextView) inputText).requestFocus();
        textNumber = (TextView) findViewById(R.id.text_number);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input already holds focus, so the soft keyboard is forced up at once and the user
        // can start typing.
        inputMethodManager.showSoftInput(inputText, InputMethodManager.HIDE_NOT_ALWAYS);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        backButton.setOnClickListener(this);

        ((TextView) inputText).addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 每次输入改变时触发
                String text = ((TextView) inputText).getText().toString();

                // Shows how many display characters remain, using the same 140 limit that submit
                // enforces. A text of display length 150 shows "-10" and sets the selected state,
                // so the counter can be styled as over the limit.
                textNumber.setText(140 - StringUtil.getDisplayLength(text) + "");
                if (StringUtil.getDisplayLength(text) > 140) {
                    textNumber.setSelected(true);
                } else {
                    textNumber.setSelected(false);
                }
            }
        });

        // setText fires onTextChanged, so the counter is correct for the restored draft right
        // away.
        inputText.setText(CommunityHelper.getPreferences().draftText);
        submitButton.setOnClickListener(this);
        /**
         * 编辑框里的清除按钮
         */
        textNumber.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = ((TextView) inputText).getText().toString();
                // The clear prompt appears only when there is text to clear.
                if (!text.equals("")) {
                    showClearTextDialog();
                }
            }
        });

        picShow = (ImageView) findViewById(R.id.pic_show);

        /**
         * 删除图片或添加图片
         */
        picShow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap removes the current attachment when one exists and releases its bitmap;
                // otherwise it opens the add-photo dialog.
                if (!imagePath.equals("")) {
                    picShow.setImageBitmap(null);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    bitmap = null;
                    imagePath = "";
                    imageSource = 0;
                } else {
                    showAddPhotoDialog();
                }
                // picChecker's visibility flips on every tap, in whichever branch ran above.
                if (picChecker.getVisibility() == View.VISIBLE) {
                    picChecker.setVisibility(View.GONE);
                } else {
                    picChecker.setVisibility(View.VISIBLE);
                }
            }
        });

        picChecker = (ImageView) findViewById(R.id.pic_checker);
        picChecker.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The detail dialog opens only for a bitmap that is still live.
                if (bitmap != null && !bitmap.isRecycled()) {
                    showOriginalImage();
                }
            }
        });

        /**
         * 微信系
         */
        weixinIcon = (ImageView) findViewById(R.id.weixin);
        weixinIcon.setOnClickListener(new WeixinToggleClickListener(this));

        // These three icons are built in code rather than taken from the layout.
        // refreshSnsBindings places them into the bind_sns container, and each tag tells toggleSns
        // which network was tapped.
        sinaIcon = new ImageView(this);
        sinaIcon.setTag("imageS");
        qqIcon = new ImageView(this);
        qqIcon.setTag("imageT");
        renrenIcon = new ImageView(this);
        renrenIcon.setTag("imageR");

        renrenIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleSns((String) v.getTag());
            }
        });

        qqIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleSns((String) v.getTag());
            }
        });

        sinaIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSns((String) v.getTag());
            }
        });

        sinaIcon.setPadding(5, 5, 5, 5);
        qqIcon.setPadding(5, 5, 5, 5);
        renrenIcon.setPadding(5, 5, 5, 5);

        sinaIcon.setBackgroundResource(R.drawable.bg_icon_share);
        qqIcon.setBackgroundResource(R.drawable.bg_icon_share);
        renrenIcon.setBackgroundResource(R.drawable.bg_icon_share);

        // This must run after the three icons exist and weixinIcon has been found, because
        // refreshSnsBindings pads and adds them.
        refreshSnsBindings();

        Intent intent = getIntent();
        String type = intent.getType();

        /* 判断是否是外部分享进来的 */
        if (type != null && type.equals("image/*")) {
            Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                try {
                    imagePath = uri.getPath();
                    // A URI path that does not end in .jpg or .JPG is resolved to a file path
                    // through the Media.DATA column. A null cursor leaves the path empty.
                    if (!(imagePath.endsWith(".jpg") || imagePath.endsWith(".JPG"))) {
                        ContentResolver cr = this.getContentResolver();
                        Cursor cursor = cr.query(uri, new String[]{Media.DATA}, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            imagePath = cursor.getString(0);
                        } else {
                            imagePath = "";
                        }
                        cursor.close();
                    }
                    // A path that resolves inside the app's own data directory is discarded, so a
                    // shared URI can never load the activity's private files as an attachment.
                    if (!TextUtils.isEmpty(imagePath) && isInAppDataDir(imagePath)) {
                        imagePath = "";
                    }
                    if (!TextUtils.isEmpty(imagePath)) {
                        // A shared image is decoded with the same sampling used for album and
                        // camera images.
                        bitmap = loadSelectedBitmap();
                        picShow.setImageBitmap(bitmap);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (type != null && type.equals("text/plain")) {
            // Shared plain text replaces the draft restored earlier.
            inputText.setText(intent.getStringExtra(Intent.EXTRA_TEXT));
        }

    }

    /**
     * 切换同步到新浪、腾讯或人人；未绑定时先去授权
     */
    void toggleSns(String tag) {
        // "imageS", "imageT" and "imageR" select the sina, qq and renren state. For a bound
        // network the tap flips its selection and swaps the icon between colour and gray. For an
        // unbound one the selection stays untouched and binding starts instead: task 1 with
        // BindSinaCallback, task 2 with BindQqCallback2, or RenrenLoginActivity under request code
        // 9, which onActivityResult handles.
        if ("imageS".equals(tag)) {
            if (sinaBound) {
                if (sinaSelected) {
                    sinaSelected = false;
                    sinaIcon.setImageResource(R.drawable.icon_s_32_gray);
                } else {
                    com.d.a.a.a(this, "1_10_2_SendNewWebioSina");
                    sinaSelected = true;
                    sinaIcon.setImageResource(R.drawable.icon_s_32);
                }
            } else {
                com.d.a.a.a(this, "v_1_8_1_PublishAuthorize");
                CommunityHelper.executeTaskForActivity(this, 1, new BindSinaCallback(this));
            }
        } else if ("imageT".equals(tag)) {
            if (qqBound) {
                if (qqSelected) {
                    qqSelected = false;
                    qqIcon.setImageResource(R.drawable.icon_t_32_gray);
                } else {
                    com.d.a.a.a(this, "1_10_3_SendNewWebioQQ");
                    qqSelected = true;
                    qqIcon.setImageResource(R.drawable.icon_t_32);
                }
            } else {
                com.d.a.a.a(this, "v_1_8_1_PublishAuthorize");
                CommunityHelper.executeTaskForActivity(this, 2, new BindQqCallback2(this));
            }
        } else if ("imageR".equals(tag)) {
            if (renrenBound) {
                if (renrenSelected) {
                    renrenSelected = false;
                    renrenIcon.setImageResource(R.drawable.icon_r_32_gray);
                } else {
                    com.d.a.a.a(this, "1_10_4_SendNewWebioRenren");
                    renrenSelected = true;
                    renrenIcon.setImageResource(R.drawable.icon_r_32);
                }
            } else {
                com.d.a.a.a(this, "v_1_8_1_PublishAuthorize");
                startActivityForResult(new Intent(this, RenrenLoginActivity.class), 9);
            }
        }
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 100, scaled down so its longer side is 1280 with
     * the aspect ratio kept. A 2560x1920 input becomes 1280 by 1920*1280/2560 = 960. A 1000x800
     * input is encoded at its own size. A 1280x1280 input takes the scaling branch and stays
     * 1280x1280.
     */
    byte[] compressBitmap(Bitmap bitmap) {
        int targetWidth = 1280;
        int targetHeight = 1280;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int wideSide = bitmapWidth > bitmapHeight ? bitmapWidth : bitmapHeight;
        byte[] compressedByteArray;
        if (wideSide < 1280) {
            // 最大边小于1280，不需要压缩
            ByteArrayOutputStream out0 = new ByteArrayOutputStream();
            // 直接压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out0);
            compressedByteArray = out0.toByteArray();
        } else {
            if (bitmapWidth > bitmapHeight) {
                targetHeight = (int) (bitmapHeight * 1280.0f / bitmapWidth);
            } else {
                targetWidth = (int) (bitmapWidth * 1280.0f / bitmapHeight);
            }
            Bitmap compressedBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            compressedByteArray = out.toByteArray();
        }
        return compressedByteArray;
    }

    /**
     * Copies the whole stream into memory in 1024-byte chunks and closes both streams only on
     * success. Any exception or OutOfMemoryError returns null instead. loadSelectedBitmap then
     * fails on tmp.length, catches that, and itself returns null.
     */
    public byte[] readStream(InputStream inStream) {
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();
            outStream.flush();
            outStream.close();
            inStream.close();
            return data;
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
            System.gc();
        }
        return null;
    }

    /**
     * Only RESULT_OK results are handled. Request code 2 carries a picked image URI, 1 reports a
     * camera capture into cameraFile, and 9 reports the RenrenLoginActivity login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                // The previous bitmap is detached from picShow before it is recycled, so the view
                // never draws a recycled bitmap.
                if (requestCode == 2) {
                    if (bitmap != null) {
                        picShow.setImageBitmap(null);
                        bitmap.recycle();
                        bitmap = null;
                    }
                    imageSource = 0;
                    // This path gets the same .jpg check, Media.DATA lookup and data-directory
                    // filter as an image shared in from another app.
                    String path = data.getData().getPath();
                    if (path.endsWith(".jpg") || path.endsWith(".JPG")) {
                        imagePath = path;
                    } else {
                        ContentResolver cr = this.getContentResolver();
                        Cursor cursor = cr.query(data.getData(), new String[]{Media.DATA}, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            imagePath = cursor.getString(0);
                        } else {
                            imagePath = "";
                        }
                        cursor.close();
                    }
                    if (!TextUtils.isEmpty(imagePath) && isInAppDataDir(imagePath)) {
                        imagePath = "";
                    }
                    if (!TextUtils.isEmpty(imagePath)) {
                        bitmap = loadSelectedBitmap();
                        picShow.setImageBitmap(bitmap);
                        if (bitmap != null) {
                            // After a successful load the detail dialog opens at once so the user
                            // can rotate or delete the photo.
                            showOriginalImage();
                        }
                    }
                } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                    if (bitmap != null) {
                        picShow.setImageBitmap(null);
                        bitmap.recycle();
                        bitmap = null;
                    }
                    imageSource = 0;
                    // The captured file's path is used directly, with no extension check or
                    // data-directory filter.
                    imagePath = cameraFile.getAbsolutePath();
                    if (!TextUtils.isEmpty(imagePath)) {
                        bitmap = loadSelectedBitmap();
                        picShow.setImageBitmap(bitmap);
                        if (bitmap != null) {
                            showOriginalImage();
                        }
                    }
                } else if (requestCode == 9 && data != null) {
                    // The token is read from a fresh Renren instance after the login activity
                    // returns. A null or empty token shows a failure toast. Otherwise the binding
                    // request is posted with network code 3, and BindRenrenCallback receives both
                    // the request data and the token.
                    Renren renren = new Renren();
                    AccessToken token = renren.getAccessToken();
                    if (token.accessToken == null || "".equals(token.accessToken)) {
                        Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_LONG).show();
                    } else {
                        BindingSnsExRequestData bindingData = new BindingSnsExRequestData(token, 3);
                        CommunityHelper.postWithActivityDialog(this, null, bindingData.getData(),
                                new BindRenrenCallback(this, bindingData, token));
                    }
                }
            } catch (Exception e) {
                // Any exception in the branches above drops the attachment bitmap, shows the
                // jpg-only toast and sets an OK result, but the activity stays open.
                if (bitmap != null) {
                    try {
                        bitmap.recycle();
                    } catch (Exception e2) {
                    }
                }
                bitmap = null;
                Toast.makeText(PostStatusActivity.this, "选择图片错误，图片只能为jpg格式", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("moodSuccess", moodSuccess);
                intent.putExtra("mood", mood);
                setResult(Activity.RESULT_OK, intent);
            }
        }

    }

    /**
     * Builds a name such as IMG_ followed by the date and time to the second, then ".jpg". Two
     * calls within the same second return the same name.
     */
    final String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String prefix = dateFormat.format(date) + ".jpg";
        return prefix;
    }

    /**
     * Rebuilds the row of network icons from the session. removeAllViews must come first, because
     * adding a view that already has a parent throws. All three icons are always added, and only
     * their images and flags depend on the binding. Every call resets each selection to the bound
     * state, so a manual deselection is lost.
     */
    final void refreshSnsBindings() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 15;
        LinearLayout sns = (LinearLayout) findViewById(R.id.bind_sns);
        UserSession session = CommunityHelper.getPreferences();

        sns.removeAllViews();

        sinaIcon.setPadding(5, 5, 5, 5);
        qqIcon.setPadding(5, 5, 5, 5);
        renrenIcon.setPadding(5, 5, 5, 5);
        weixinIcon.setPadding(5, 5, 5, 5);

        if (session.isSinaBound()) {
            sns.addView(sinaIcon, params);
            sinaSelected = true;
            sinaBound = true;
            sinaIcon.setImageResource(R.drawable.icon_s_32);
        } else {
            sns.addView(sinaIcon, params);
            sinaSelected = false;
            sinaBound = false;
            sinaIcon.setImageResource(R.drawable.icon_s_32_gray);
        }
        if (session.isTencentBound()) {
            sns.addView(qqIcon, params);
            qqSelected = true;
            qqBound = true;
            qqIcon.setImageResource(R.drawable.icon_t_32);
        } else {
            sns.addView(qqIcon, params);

            qqSelected = false;
            qqBound = false;
            qqIcon.setImageResource(R.drawable.icon_t_32_gray);
        }
        if (session.isRenrenBound()) {
            sns.addView(renrenIcon, params);
            renrenSelected = true;
            renrenBound = true;
            renrenIcon.setImageResource(R.drawable.icon_r_32);

        } else {
            sns.addView(renrenIcon, params);

            renrenSelected = false;
            renrenBound = false;
            renrenIcon.setImageResource(R.drawable.icon_r_32_gray);
        }
    }

    /**
     * Shows the attachment in a dialog whose buttons read "确定" (close) and "删除" (delete). The
     * delete button is handed the dialog through ClearImageClickListener. originalView is stored
     * in a field, so it stays reachable after this method returns.
     */
    final void showOriginalImage() {
        StyledDialog dialog = new AlertDialogBuilder(this).create();
        View view = inflateLayout(R.layout.show_original_imge_view);
        RelativeLayout title = (RelativeLayout) view.findViewById(R.id.title);
        TextView close = (TextView) view.findViewById(R.id.close);
        TextView save = (TextView) view.findViewById(R.id.save);
        close.setText("确定");
        save.setText("删除");
        originalView = (ImageView) view.findViewById(R.id.image);

        title.setBackgroundResource(R.drawable.bg_top_review);
        LinearLayout rotate = (LinearLayout) view.findViewById(R.id.rotate);
        rotate.setVisibility(View.VISIBLE);
        ImageView turnRight = (ImageView) view.findViewById(R.id.turnright);
        ImageView turnLeft = (ImageView) view.findViewById(R.id.turnleft);
        if (bitmap != null) {
            originalView.setImageBitmap(bitmap);
        }

        turnRight.setOnClickListener(new RotateImageClickListener(this));
        turnLeft.setOnClickListener(new ShowProgressClickListener(this));
        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        save.setOnClickListener(new ClearImageClickListener(this, dialog));

        dialog.setContentView(view);
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any click is handled.
        inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);

        switch (v.getId()) {
            case R.id.back:
                /**
                 * 返回按钮
                 */
                CommunityHelper.getPreferences().saveDraftText(((TextView) inputText).getText().toString());
                Intent intent = new Intent();
                intent.putExtra("moodSuccess", moodSuccess);
                intent.putExtra("mood", mood);
                setResult(Activity.RESULT_OK, intent);
                if (bitmap != null) {
                    try {
                        // The bitmap is recycled but left non-null here. onDestroy's isRecycled
                        // check keeps it from being recycled a second time.
                        bitmap.recycle();
                    } catch (Exception e) {
                    }
                }
                finish();

                break;
            case R.id.submit:

                com.d.a.a.a(PostStatusActivity.this, "v_1_8_1_ClickAssociateSns_Card");

                String text = ((TextView) inputText).getText().toString();

                errLayout.setVisibility(View.GONE);
                // Both result lists are cleared before validation, so labels from an earlier
                // attempt never mix into this one.
                accumulatedMsgA = "";
                accumulatedMsgB = "";

                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(PostStatusActivity.this, "请输入内容.", Toast.LENGTH_LONG).show();
                    return;
                }

                // This is the same display-length measure the counter uses, so a negative counter
                // always means the post is refused.
                if (StringUtil.getDisplayLength(text) > 140) {
                    Toast.makeText(PostStatusActivity.this, "内容超过了140个字数限制", Toast.LENGTH_LONG).show();
                    return;
                }

                com.d.a.a.a(PostStatusActivity.this, "1_6_6_CommentsNewFeedsEven");

                // A failure while showing the progress dialog is swallowed so the post still
                // starts.
                try {
                    progressDialog.show();
                } catch (Exception e) {
                }

                // The text is passed in as captured here, so later edits do not change what is
                // posted.
                CommunityHelper.runInBackground(new PostStatusTask(PostStatusActivity.this, text));

                break;

        }
    }


    /**
     * Reuses the account_unbind_view row layout. The listener receives the dialog so it can
     * dismiss it after the tap.
     */
    private View createAlbumItem(Dialog dialog) {
        View view = inflateLayout(R.layout.account_unbind_view);
        ((TextView) view.findViewById(R.id.content)).setText("手机相册");
        view.setOnClickListener(new GalleryPickClickListener(this, dialog));
        return view;
    }

    private View createCameraItem(Dialog dialog) {
        View view = inflateLayout(R.layout.account_unbind_view);
        ((TextView) view.findViewById(R.id.content)).setText("相机拍摄");
        view.setOnClickListener(new CameraCaptureClickListener(this, dialog));
        return view;
    }

    /**
     * Reads the whole file, decodes only its bounds, then picks a sample size of outWidth /
     * screenWidth plus the file size in whole MiB, capped at 3, with a floor of 1. A 4000px-wide,
     * 5 MiB file on a 1080px screen gives 3 + 3 = 6. The result is stored in this.bitmap and also
     * returned; any failure returns null.
     */
    private Bitmap loadSelectedBitmap() {
        try {
            File f = new File(imagePath);
            FileInputStream fis = new FileInputStream(f);
            byte[] tmp = readStream(fis);
            Options o = new Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(tmp, 0, tmp.length, o);
            int scale = o.outWidth / CommunityHelper.screenWidth;
            int addscale = 0;
            if ((tmp.length / 1048576) < 3) {
                addscale += tmp.length / 1048576;
            } else {
                addscale += 3;
            }
            scale += addscale;
            if (scale == 0) {
                scale = 1;
            }
            o.inSampleSize = scale;
            o.inJustDecodeBounds = false;
            this.bitmap = BitmapFactory.decodeByteArray(tmp, 0, tmp.length, o);
            return bitmap;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the test.
     * The appended separator keeps a sibling directory whose name merely starts with the same text
     * from counting as inside. An IOException counts as inside, so the caller discards the path.
     */
    private boolean isInAppDataDir(String path) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Builds a prefix followed by the current time in milliseconds, for example "img" plus the
     * millisecond count. A null type gives the bare number.
     */
    private String buildTransactionId(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * With an attachment, the request carries the image path plus a thumbnail cut from the
     * top-left 150x150 of bitmap. The bitmap field then holds that crop, and the full-size bitmap
     * is recycled after the request is sent. Without an attachment, only the typed text is sent.
     */
    final void shareToWeixin() {
        String text = ((TextView) inputText).getText().toString();
        if (!imagePath.equals("")) {
            String path = imagePath;
            WXImageObject mediaObject = new WXImageObject();
            mediaObject.setImagePath(path);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = mediaObject;
            Bitmap oldBp = bitmap;
            bitmap = Bitmap.createBitmap(oldBp, 0, 0, 150, 150, null, false);
            mediaMessage.thumbData = com.tencent.mm.sdk.b.c.a(bitmap, true);
            mediaMessage.title = "分享到微信朋友圈";
            mediaMessage.description = text;
            com.tencent.mm.sdk.openapi.j request = new com.tencent.mm.sdk.openapi.j();
            request.a_3 = buildTransactionId("img");
            request.b = mediaMessage;
            request.c = 1;
            wxApi.a(request);
            if (oldBp != null && !oldBp.isRecycled()) {
                oldBp.recycle();
            }
        } else {
            WXTextObject textObject = new WXTextObject();
            textObject.text = text;
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = textObject;
            mediaMessage.description = text;
            com.tencent.mm.sdk.openapi.j request = new com.tencent.mm.sdk.openapi.j();
            request.a_3 = buildTransactionId("text");
            request.b = mediaMessage;
            request.c = 1;
            wxApi.a(request);
        }
    }

    /**
     * Lists the camera item before the album item. The cancel listener is attached after show, but
     * still before any tap can reach it.
     */
    final void showAddPhotoDialog() {
        StyledDialog dialog = new AlertDialogBuilder(PostStatusActivity.this).create();
        View view = inflateLayout(R.layout.setsns_function_view);
        GroupView group = (GroupView) view.findViewById(R.id.set_group);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        TextView title = (TextView) view.findViewById(R.id.title);

        title.setText("添加相片");
        group.removeAllViews();
        View cameraItem = createCameraItem(dialog);
        if (cameraItem != null) {
            group.addView(cameraItem);
        }
        View albumItem = createAlbumItem(dialog);
        if (albumItem != null) {
            group.addView(albumItem);
        }

        dialog.setContentView(view);
        dialog.show();
        cancel.setOnClickListener(new CancelDialogClickListener(this, dialog));
    }

    /**
     * Posts RotateImageTask to the UI thread, so it can be called from a worker thread.
     */
    final void updateUi() {
        runOnUiThread(new RotateImageTask(this));
    }

    /**
     * Adds a network to the "shared to" list; the share callbacks call it from worker threads.
     */
    final synchronized void showShareSuccess(String label) {
        // Synchronized on the activity because "+=" on a String reads, then writes. Two callbacks
        // finishing together could otherwise lose one label.
        accumulatedMsgB += label;
    }

    /**
     * Adds a network to the "failed to share to" list.
     */
    final synchronized void showShareFailure(String label) {
        // Shares the activity's lock with showShareSuccess, so appends to both lists are
        // serialized.
        accumulatedMsgA += label;
    }


    /**
     * Asks for confirmation before clearing the text. ClearTextClickListener and
     * DismissDialogClickListener both receive the dialog so they can close it.
     */
    final void showClearTextDialog() {
        StyledDialog dialog = new AlertDialogBuilder(PostStatusActivity.this).create();
        View view = inflateLayout(R.layout.alert_dialog);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView message = (TextView) view.findViewById(R.id.message);
        Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
        Button negativeButton = (Button) view.findViewById(R.id.negativeButton);

        title.setText("注意");
        message.setText("清除文字?");
        message.setTextColor(getResources().getColor(R.color.a4a4a4));
        positiveButton.setText("确定");
        positiveButton.setOnClickListener(new ClearTextClickListener(this, dialog));
        negativeButton.setOnClickListener(new DismissDialogClickListener(this, dialog));

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Only the first back event, with repeat count 0, sets the result, recycles the bitmap and
     * finishes. Key repeats fall straight through to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("moodSuccess", moodSuccess);
            intent.putExtra("mood", mood);
            setResult(Activity.RESULT_OK, intent);
            if (bitmap != null) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                }
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Recycles only a live bitmap, and the finally block nulls the field even if recycling throws.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
            } finally {
                bitmap = null;
            }

        }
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
    }
}
