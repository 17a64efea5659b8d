/*
 * Shows and edits the shop profile. onCreate opens the "config" preferences and wires the click
 * listeners and photo callback in initView; getShop then loads the shop, and initData fills the
 * text and image views. The name and description rows open UpdateNameActivity for a result with
 * request code 101, and any result with that code reloads the shop. The portrait row opens a
 * bottom menu to take or pick a photo. PhotoUtils receives those activity results, and a picked
 * Uri with a non-empty path is uploaded; the returned file is then saved as the shop logo through
 * editShop and shown in the image view.
 */
package cn.belsator.mny.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.EditShopRequest;
import cn.belsator.mny.api.response.BaseResponse;
import cn.belsator.mny.api.response.ShopResponse;
import cn.belsator.mny.api.response.UploadResponse;
import cn.belsator.mny.ui.widget.BottomMenuDialog;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;
import cn.belsator.mny.utils.Util;
import cn.belsator.mny.utils.photo.PhotoUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import rx.Subscriber;

public class ShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the request code for both the UpdateNameActivity launches and the camera permission
     * request; onActivityResult treats it as a signal to reload the shop.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    private SharedPreferences sp;

    private SharedPreferences.Editor editor;

    private Button logout;

    @BindView(R.id.user_realname)
    TextView user_realname;

    @BindView(R.id.user_card_id)
    TextView user_card_id;

    @BindView(R.id.user_mobile)
    TextView user_mobile;

    @BindView(R.id.dept_name)
    TextView dept_name;

    private ImageView mImg;

    private TextView mName;
    private TextView mShopDesc;
    private TextView mGroupName;
    private TextView mStoreName;
    private TextView mSectionName;
    private TextView mSectionCode;
    BottomMenuDialog dialog;
    private PhotoUtils photoUtils;
    /**
     * Holds the last Uri delivered by PhotoUtils, set just before that Uri is uploaded.
     */
    private Uri selectUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        // The editor is created here and is used only by the logout click.
        editor = sp.edit();
        initView();
        getShop();
    }

    /**
     * Uses a new MnyAction instead of the inherited action field. Errors are ignored, so the views
     * keep whatever they showed before.
     */
    private void getShop() {
        (new MnyAction()).getShopInfo()
                .subscribe(new Subscriber<ShopResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ShopResponse detail) {
                        initData(detail);
                    }
                });
    }

    private void initView() {
        // ButterKnife fills the user_* and dept_name fields; the remaining views are looked up by
        // hand below.
        ButterKnife.bind(this);
        setTitle("编辑店铺");
        mImg = (ImageView) findViewById(R.id.shop_portrait);
        mName = (TextView) findViewById(R.id.shop_name);
        mShopDesc= (TextView) findViewById(R.id.shop_desc);
        mGroupName =(TextView) findViewById(R.id.group_name);
        mStoreName =(TextView) findViewById(R.id.store_name);
        mSectionName =(TextView) findViewById(R.id.section_name);
        mSectionCode =(TextView) findViewById(R.id.section_code);
        logout = (Button) findViewById(R.id.logout_btn);
        logout.setOnClickListener(this);
        LinearLayout portraitItem = (LinearLayout) findViewById(R.id.shop_display_portrait);
        LinearLayout nameItem = (LinearLayout) findViewById(R.id.shop_display_name);
        LinearLayout shop_desc_area = (LinearLayout) findViewById(R.id.shop_desc_area);

        shop_desc_area.setOnClickListener(this);
        portraitItem.setOnClickListener(this);
        nameItem.setOnClickListener(this);

        // photoUtils must exist before any photo result reaches onActivityResult, so it is built
        // here during onCreate.
        setPortraitChangeListener();
    }

    private void initData(ShopResponse shop) {
        // dept_name comes from the associate info, while the card id, card name and contact come
        // from the shop itself.
        mName.setText(shop.getName());
        Glide.with(this).load(shop.getLogo()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(mImg);
        mName.setText(shop.getName());
        mShopDesc.setText(shop.getDesc());
        mGroupName.setText(shop.getAssociateInfo().getGroupName());
        mStoreName.setText(shop.getAssociateInfo().getStoreName());
        mSectionName.setText(shop.getAssociateInfo().getSectionName());
        mSectionCode.setText(shop.getAssociateInfo().getSectionCode());
        user_card_id.setText(shop.getCardId());
        user_realname.setText(shop.getCardName());
        user_mobile.setText(shop.getContact());
        dept_name.setText(shop.getAssociateInfo().getDepartmentName());
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.logout_btn:
                // Only the loginToken key is removed; every other "config" key stays.
                editor.remove("loginToken");
                editor.commit();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.shop_display_portrait:
                showPhotoDialog();
                break;
            case R.id.shop_display_name:
                intent = new Intent(this, UpdateNameActivity.class);
                // Type 0 edits the name and passes its current text under "name"; type 1 below
                // edits the description and passes it under "desc".
                intent.putExtra("type", 0);
                intent.putExtra("name", mName.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_ASK_PERMISSIONS);
                break;
            case R.id.shop_desc_area:
                intent = new Intent(this, UpdateNameActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("desc", mShopDesc.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_ASK_PERMISSIONS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo request codes are forwarded to photoUtils along with the result code and data. A
        // result for code 101 reloads the shop whatever the result code, so a cancelled edit also
        // triggers a reload.
        switch (requestCode) {
            // photo capture, pick and crop results
            case PhotoUtils.CROP_PICTURE:
            case PhotoUtils.TAKE_PICTURE:
            case PhotoUtils.SELECT_PICTURE:
                photoUtils.onActivityResult(this, requestCode, resultCode, data);
                break;
            case REQUEST_CODE_ASK_PERMISSIONS:
                getShop();
                break;
        }
    }

    private void setPortraitChangeListener() {
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                // A null Uri, or one with an empty path, is dropped without uploading.
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    selectUri = uri;

                    uploadImage(selectUri);
                }
            }

            @Override
            public void onPhotoCancel() {

//ignore
            }
        });
    }

    public void uploadImage(Uri imagePath) {
        // Throws a RuntimeException when the Uri's string form is empty; otherwise the file is
        // opened from the Uri's path.
        if (TextUtils.isEmpty(imagePath.toString())) {
            throw new RuntimeException("upload parameter is null!");
        }
        File imageFile = new File(imagePath.getPath());
        // The loading dialog opened here is closed by editShop's subscriber when the logo save
        // completes or fails.
        LoadDialog.show(mContext);
        action.upload(imageFile)
                .subscribe(new Subscriber<UploadResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoginActivity.showError(mContext, throwable, "上传失败，请重试");
                    }

                    @Override
                    public void onNext(UploadResponse response) {
                        // The server's file value is passed unchanged to editShop as the logo,
                        // while the image view loads it through Util.buildImageUrl.
                        String url = response.getFile();
                        editShop(url);
                        // The new image appears right away, before editShop reports whether the
                        // save succeeded.
                        Glide.with(mContext).load(Util.buildImageUrl(url)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(mImg);
                    }
                });
    }

    /**
     * Only the logo is set on the request. A reply with a code other than 200 shows the server
     * message in a long toast.
     */
    void editShop(String url) {
        EditShopRequest request = new EditShopRequest();
        request.setLogo(url);
        leagueAction.editShop(request)
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoadDialog.dismiss(mContext);
                        doRxError(throwable);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(response.getCode()!=200){
                            NToast.longToast(mContext,response.getMsg());
                        }
                    }
                });

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void showPhotoDialog() {
        // Any menu that is still showing is dismissed before a new BottomMenuDialog replaces the
        // field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BottomMenuDialog(mContext);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // On Android 6.0 and later the camera permission is checked at runtime. Without it
                // the handler requests the permission and returns, so the user must tap again
                // after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkPermission = checkSelfPermission(Manifest.permission.CAMERA);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        // When the system says a rationale should be shown, the request goes out
                        // directly; otherwise a dialog asks the user to confirm first.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    REQUEST_CODE_ASK_PERMISSIONS);
                        } else {
                            new AlertDialog.Builder(mContext).setMessage("您需要在设置里打开相机权限。").setPositiveButton("确认",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(
                                                    new String[]{Manifest.permission.CAMERA},
                                                    REQUEST_CODE_ASK_PERMISSIONS);
                                        }
                                    }).setNegativeButton("取消", null).create().show();
                        }
                        return;
                    }

                }
                photoUtils.takePicture(ShopActivity.this);
            }
        });
        // The middle option picks an existing image, and no permission check is made for it.
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Activity activity = ShopActivity.this;
                photoUtils.selectPicture(activity);
            }
        });
        dialog.show();
    }

}
