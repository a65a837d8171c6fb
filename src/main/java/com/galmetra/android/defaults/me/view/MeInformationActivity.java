/*
 * Profile screen that shows the user passed in the 'user' extra and lets that user change contact
 * fields and the portrait. Each field row opens MeModifyInformationActivity with request 13, and
 * the user it returns redraws the screen. A portrait goes from camera (11) or album (10) to
 * MeCropImageActivity (12), then to a background upload that also saves the new face URL. State
 * lives in the user and photoPath fields. Leaving by either back path returns the current user to
 * the caller with RESULT_OK.
 */
package com.galmetra.android.defaults.me.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.common.view.RoundImageView;
import com.galmetra.android.defaults.eim.model.dao.EimDao;
import com.galmetra.android.defaults.mc.activity.ActivityUtils;
import com.galmetra.android.defaults.mc.activity.BaseActivity;
import com.galmetra.android.defaults.mc.file.ImageCache;
import com.galmetra.android.defaults.me.ctrl.SetCtrl;
import com.galmetra.android.defaults.me.model.enums.MeConstants;
import com.galmetra.android.defaults.me.model.enums.MeModifyInfoType;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.shp.model.domain.ShpUser;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.defaults.util.Utils;
import com.galmetra.android.defaults.util.comp.PhotoSourceWindow;
import com.galmetra.android.defaults.util.comp.PhotoSourceWindow.OnClickPhotoWindow;
import com.galmetra.paas.sdk.util.JsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class MeInformationActivity extends BaseActivity {

    /**
     * 页面名称，用于计算时长
     */
    private Context mContext = this;
    private String mPageName = getClass().getName();

    /**
     * The current user: replaced on each result from the modify screen, updated in place after a
     * portrait upload, and handed back on exit.
     */
    private ShpUser user = null;

    /**
     * Path the camera was told to write to, kept between openCamera and the camera result so it
     * can be passed on to cropping.
     */
    private String photoPath;

    private PhotoSourceWindow photoSourceWindow;

    private TextView mMobileTextView;
    private TextView mEmailextView;
    private TextView mQqTextView;
    private TextView mWeixinTextView;
    private TextView mRemarksTextView;

    @Override
    public void init() {
        super.init();
        initComponents();
    }

    private void initComponents() {
        setContentView(R.layout.me_information);
        initData();
    }

    /**
     * 初始化个人信息数据
     */
    private void initData() {
        // Without a 'user' extra nothing is bound, not even the back button; only the hardware
        // back key still finishes the screen.
        user = (ShpUser) getIntent().getSerializableExtra("user");
        if (user != null) {
            initUserInfo(user);
            initBackBtn();
        }
    }

    /**
     * 初始化个人信息数据
     */
    private void initUserInfo(ShpUser user) {
        // Called again by refreshUserInformation, so every view lookup and listener below is
        // redone for the new user.
        mMobileTextView = (TextView) findViewById(R.id.me_my_card_mobile);
        mEmailextView = (TextView) findViewById(R.id.me_my_card_email);
        mQqTextView = (TextView) findViewById(R.id.me_my_card_qq);
        mWeixinTextView = (TextView) findViewById(R.id.me_my_card_weixin);
        mRemarksTextView = (TextView) findViewById(R.id.me_my_card_remarks);

        showIcon();
        TextView myInformationNameTextView = (TextView) findViewById(R.id.me_information_name);
        myInformationNameTextView.setText(user.getUserName());

        // A null field skips setText, so the view keeps its previous text; after a refresh, a
        // field that became null still shows the old value.
        if (user.getMobile() != null) {
            mMobileTextView.setText(user.getMobile());
        }
        if (user.getEmail() != null) {
            mEmailextView.setText(user.getEmail());
        }
        if (user.getQq() != null) {
            mQqTextView.setText(user.getQq());
        }
        if (user.getWechat() != null) {
            mWeixinTextView.setText(user.getWechat());
        }
        if (user.getRemark() != null) {
            mRemarksTextView.setText(user.getRemark());
        }
        initModifyHeadPhotoLayout();
        modifyUserInfo(user);
    }

    /**
     * 初始化修改头像布局
     */
    private void initModifyHeadPhotoLayout() {
        // A new PhotoSourceWindow is created on each initUserInfo call.
        RelativeLayout headPhotoLayout = (RelativeLayout) findViewById(R.id.me_information_image);
        //创建选择照相和相册popupwindow
        photoSourceWindow = new PhotoSourceWindow(this);
        headPhotoLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                LinearLayout fullLayout = (LinearLayout) findViewById(R.id.me_information_rLayout_fill);

                photoSourceWindow.fixedParamWindow(fullLayout, new OnClickPhotoWindow() {

                    @Override
                    public void clickOpenCamera() {
                        // The returned path must be stored now, because the camera result does not
                        // carry it.
                        photoPath = MeUtil.openCamera(MeInformationActivity.this);
                    }

                    @Override
                    public void clickOpenSystemAlbum() {
                        MeUtil.openSystemAlbum(MeInformationActivity.this);
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
            }
        });
    }

    /**
     * 初始化返回按钮
     *
     * @return: void
     */
    private void initBackBtn() {
        TextView returnTextView = (TextView) findViewById(R.id.return_btn);
        returnTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Mirrors onKeyDown: the caller receives the possibly updated user with RESULT_OK.
                Intent intent = new Intent(
                        MeInformationActivity.this,
                        MeMainActivity.class);
                intent.putExtra("user",
                        user);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 修改个人信息
     *
     * @param user
     * @return: void
     */
    private void modifyUserInfo(ShpUser user) {
        RelativeLayout mobileLayout = (RelativeLayout) findViewById(R.id.me_my_card_mobile_rl);
        RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.me_my_card_email_rl);
        RelativeLayout qqLayout = (RelativeLayout) findViewById(R.id.me_my_card_qq_rl);
        RelativeLayout weixinLayout = (RelativeLayout) findViewById(R.id.me_my_card_weixin_rl);
        RelativeLayout remarksLayout = (RelativeLayout) findViewById(R.id.me_my_card_remarks_rl);

        // The JSON is taken now, so it reflects the user at binding time; a refresh rebinds and
        // serializes the user again.
        String userJsonString = JsonUtil.toJson(user);

        // One Intent is shared by all five rows; each click overwrites the 'type' and INFO_VALUE
        // extras before launching, so values from an earlier click do not linger.
        final Intent intent = new Intent(MeInformationActivity.this, MeModifyInformationActivity.class);
        intent.putExtra("user_json", userJsonString);
        //手机号
        mobileLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                intent.putExtra("type", MeModifyInfoType.MOBILE.name());
                // The value comes from the view text, not the user object, so it is what the
                // screen currently shows.
                intent.putExtra(MeConstants.INFO_VALUE, mMobileTextView.getText().toString());
                jumpIntent(intent);
            }
        });
        //个人邮箱
        emailLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                intent.putExtra("type", MeModifyInfoType.EMAIL.name());
                intent.putExtra(MeConstants.INFO_VALUE, mEmailextView.getText().toString());
                jumpIntent(intent);
            }
        });
        //qq号码
        qqLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                intent.putExtra("type", MeModifyInfoType.QQ.name());
                intent.putExtra(MeConstants.INFO_VALUE, mQqTextView.getText().toString());
                jumpIntent(intent);
            }
        });
        //微信号
        weixinLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                intent.putExtra("type", MeModifyInfoType.WEIXIN.name());
                intent.putExtra(MeConstants.INFO_VALUE, mWeixinTextView.getText().toString());
                jumpIntent(intent);
            }
        });
        //备注
        remarksLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                intent.putExtra("type", MeModifyInfoType.REMARKS.name());
                intent.putExtra(MeConstants.INFO_VALUE, mRemarksTextView.getText().toString());
                jumpIntent(intent);
            }
        });
    }

    /**
     * 跳转Intent
     *
     * @param intent
     * @return: void
     */
    private void jumpIntent(Intent intent) {
        // Request code 13 sends the result to refreshUserInformation.
        startActivityForResult(intent, 13);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the key-down of back and returns the user the same way as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(MeInformationActivity.this, MeMainActivity.class);
            intent.putExtra("user", user);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so a canceled pick, photo or crop leaves the portrait
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                systemCameraJumpToCropActivity();
            }
            if (requestCode == 10) {
                systemAlbumJumpToCropActivity(data);
            }
            if (requestCode == 13) {
                refreshUserInformation(data);
            }
            if (requestCode == 12) {
                if (data != null) {
                    // getExtras is used without a null check, so the crop screen must send extras
                    // along with RESULT_OK.
                    Bundle bundle = data.getExtras();
                    String path = bundle.getString("MODIFY_PORTRAIT");
                    String returnType = bundle.getString("RETURN_TYPE");
                    // Order matters: a SYSTEM_ALBUM return type reopens the album even if a path
                    // came back, while CAMERA reopens the camera only when no path is present.
                    if (returnType != null && returnType.equals("SYSTEM_ALBUM")) {
                        MeUtil.openSystemAlbum(this);
                    } else if (path != null) {
                        uploadingIcon(path);
                    } else if (returnType != null && returnType.equals("CAMERA")) {
                        photoPath = MeUtil.openCamera(this);
                    }

                }
            }
        }
    }

    /**
     * 跳转至裁剪界面
     *
     * @return: void
     */
    private void systemCameraJumpToCropActivity() {
        Intent intent = new Intent(this, MeCropImageActivity.class);
        intent.putExtra("RETURN_TYPE", "CAMERA");
        // photoPath is the file openCamera told the camera to fill; the return type comes back in
        // the crop result and picks which source to reopen.
        intent.putExtra("MODIFY_PORTRAIT", photoPath);
        startActivityForResult(intent, 12);
    }

    /**
     * 刷新用户数据
     *
     * @param data
     * @return: void
     */

    private void refreshUserInformation(Intent data) {
        // data is read without a null check, so the modify screen must return an Intent carrying
        // 'user' with RESULT_OK; a null user would then fail in initUserInfo.
        user = (ShpUser) data.getSerializableExtra("user");
        initUserInfo(user);
    }

    /**
     * 跳转至裁剪界面
     *
     * @return: void
     */
    private void systemAlbumJumpToCropActivity(Intent data) {
        if (data != null) {
            //获取选择照片的URI
            Uri selectedImage = data.getData();
            // Resolves the picked content URI to a file path through the MediaStore DATA column.
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
            if (cursor == null) {
                return;
            }
            String picturePath = null;
            try {
                int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                // moveToFirst is false for an empty result and getColumnIndex gives -1 for a
                // missing column; either leaves picturePath null.
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
            // 取不到照片路径时不进入裁剪
            if (picturePath == null) {
                return;
            }
            Intent intent = new Intent(this, MeCropImageActivity.class);
            intent.putExtra("RETURN_TYPE", "SYSTEM_ALBUM");
            intent.putExtra("MODIFY_PORTRAIT", picturePath);
            startActivityForResult(intent, 12);
        }
    }

    /**
     * 上传头像
     *
     * @param path
     * @return: void
     */
    private void uploadingIcon(final String path) {
        AsyncTask<Object, Object, Map<String, String>> task = new AsyncTask<Object, Object, Map<String, String>>() {

            // Runs off the UI thread: uploads the file, then registers its storedFileId as the new
            // face; a failed upload or a false updateUserFace returns null, which makes
            // onPostExecute show the failure message.
            @Override
            protected Map<String, String> doInBackground(Object... params) {
                // 上传
                Map<String, String> result = Utils.upload(path, true);
                // 上传失败
                if (result == null) {
                    result = null;
                } else {
                    // 更新用户头像
                    boolean res = SetCtrl.updateUserFace(result.get("storedFileId"));
                    if (!res) {
                        result = null;
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(Map<String, String> result) {
                // On the UI thread, the signedUrl from the upload becomes the face URL of both the
                // app-wide user and this screen's user, then the portrait and the stored contact
                // record are updated.
                if (result != null) {
                    // 设置头像的 URL
                    ApplicationContext.getUser().setFaceUrl(result.get("signedUrl"));
                    user.setFaceUrl(ApplicationContext.getUser().getFaceUrl());
                    // 更新头像显示
                    showIcon();
                    //更新个人头像成功提示消息
                    ActivityUtils.showShortMessage(R.string.upload_portrait_succeed);
                    EimDao eimDao = new EimDao();
                    eimDao.updateContactPortrait(result.get("signedUrl"), ApplicationContext.getUser().getUserId());
                } else {
                    //更新个人头像失败提示消息
                    ActivityUtils.showShortMessage(R.string.upload_portrait_fail);
                }
            }
        };
        // Called from onActivityResult, so it starts on the main thread as AsyncTask requires.
        task.execute();
    }

    /**
     * 显示用户头像
     *
     * @return: void
     */
    private void showIcon() {
        RoundImageView photoImageView = (RoundImageView) findViewById(R.id.me_my_card_photo);
        // Reads user.getFaceUrl and passes menu_default_portrait as the fallback image.
        ImageCache.loadImg(user.getFaceUrl(), photoImageView, R.drawable.menu_default_portrait);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is paired with onPageEnd in onPause under the class name.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }
}
