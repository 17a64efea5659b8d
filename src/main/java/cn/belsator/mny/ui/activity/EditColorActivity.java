/*
 * Edits one color variant of a product: its name, one main image, a 4-column grid of detail images
 * and a list of size/stock entries. initView reads the "id" and "productId" extras and, for id >
 * 0, loads the color from the server before binding; otherwise it binds empty lists. Each image
 * tap stores which image is being changed (currentType, currentImageId, currentImagePos), opens a
 * camera/gallery bottom menu through PhotoUtils, and uploads the result. uploadImage's callback
 * reads those fields to set mainImgId or to add or replace a detail tile. Submit sends the
 * collected ids and sizes as an edit (id > 0) or an add, then returns a result code and finishes.
 */
package cn.belsator.mny.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.request.product.ColorRequest;
import cn.belsator.mny.api.request.product.EditColorRequest;
import cn.belsator.mny.api.response.MnyResponse;
import cn.belsator.mny.api.response.UploadResponse;
import cn.belsator.mny.api.response.product.ColorResponse;
import cn.belsator.mny.entity.SalePropertyBean;
import cn.belsator.mny.im.server.widget.ClearWriteEditText;
import cn.belsator.mny.ui.adapter.EditColorImageAdapter;
import cn.belsator.mny.ui.adapter.EditSizeAdapter;
import cn.belsator.mny.ui.widget.BottomMenuDialog;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.ImageCompress;
import cn.belsator.mny.utils.NToast;
import cn.belsator.mny.utils.Util;
import cn.belsator.mny.utils.photo.PhotoUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class EditColorActivity extends BaseActivity {
    /**
     * Used both as the camera permission request code and as the result code set on a successful
     * save.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    @BindView(R.id.product_img)
    ImageView productImg;
    @BindView(R.id.color_name)
    ClearWriteEditText name;
    @BindView(R.id.size_list)
    RecyclerView sizeList;
    @BindView(R.id.color_list)
    RecyclerView imageList;
    @BindView(R.id.size_name)
    ClearWriteEditText sizeName;
    @BindView(R.id.stock)
    ClearWriteEditText stock;
    private PhotoUtils photoUtils;
    private Uri selectUri;
    EditColorImageAdapter imageAdapter;
    EditSizeAdapter sizeAdapter;
    BottomMenuDialog dialog;
    int id;
    String productId;
    /**
     * Stays 0 until a color is loaded or a main image is uploaded, and editColor refuses to submit
     * while it is not above 0.
     */
    Integer mainImgId = 0;
    /**
     * Detail image ids are kept in the same order as the image adapter's tiles, because deleting
     * from the context menu removes the same index from both. This includes the 0 of the "add"
     * tile.
     */
    List<Integer> detailImgId = new ArrayList<>();

    List<SalePropertyBean> salePropertyBeans = new ArrayList<>();
    /**
     * Sizes that already had a server id and were removed in edit mode, marked with status -1;
     * sent only with an edit request so the server can drop them.
     */
    List<SalePropertyBean> delSalePropertyBeans = new ArrayList<>();
    /**
     * 0 means the next upload becomes the main image, 1 means a detail image; set before the photo
     * dialog opens and read in the upload callback.
     */
    private int currentType = 0;
    /**
     * 0 marks the "add" tile, so the upload is appended; any other id means the upload replaces
     * the tile at currentImagePos.
     */
    private int currentImageId = 0;
    private int currentImagePos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_color_edit);
        setTitle("编辑色码");
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        setPortraitChangeListener();
        Intent intent = getIntent();
        // A missing "id" extra gives 0, which takes the new-color path.
        id = intent.getIntExtra("id", 0);
        productId = intent.getStringExtra("productId");

        // A new color starts with empty lists. An existing color is bound only once its data
        // arrives. A failed load is told and closes the screen, which has nothing to edit then.
        if (id <= 0) {
            bindView();
        } else {
            ColorRequest request = new ColorRequest();
            request.setColor_id(String.valueOf(id));
            request.setProduct_id(productId);

            action.getProductColor(request).subscribe(new Subscriber<ColorResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LoginActivity.showError(mContext, e, "获取色码失败");
                    finish();
                }

                @Override
                public void onNext(ColorResponse response) {
                    bindView(response);
                }
            });
        }
    }

    /**
     * New-color binding: the grid starts with only the "add" tile (id 0), whose id is also put in
     * detailImgId at index 0 so both lists line up from the start.
     */
    void bindView() {
        //新增色码
        ColorResponse.DetailImgBean imgBean = new ColorResponse.DetailImgBean();
        imgBean.setId(0);

        List<ColorResponse.DetailImgBean> imgBeans = new ArrayList<>();
        imgBeans.add(imgBean);
        detailImgId.add(imgBean.getId());

        imageAdapter = new EditColorImageAdapter(mContext, imgBeans);
        imageAdapter.setOnItemClickListener(new EditColorImageAdapter.OnItemClickListener<ColorResponse.DetailImgBean>() {
            @Override
            public void onItemClick(View view, int position, ColorResponse.DetailImgBean data) {
                // Position and id are stored in fields because the upload finishes later, in a
                // callback that reads them.
                currentType = 1;
                currentImageId = data.getId();
                currentImagePos = position;
                showPhotoDialog();
            }

            @Override
            public void onItemLongClick(View view, int position, ColorResponse.DetailImgBean data) {
                currentImagePos = position;
                currentImageId = data.getId();
                registerForContextMenu(view);
            }
        });
        // Detail images are shown four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        imageList.setLayoutManager(layoutManager);
        imageList.setAdapter(imageAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sizeList.setLayoutManager(linearLayoutManager);
        sizeAdapter = new EditSizeAdapter(mContext, salePropertyBeans);
        sizeAdapter.setOnItemClickListener(new EditSizeAdapter.OnItemClickListener<SalePropertyBean>() {
            @Override
            public void onItemClick(View view, int position, SalePropertyBean data) {
                // Nothing here exists on the server yet, so a removed size is just dropped, with
                // no deletion record.
                sizeAdapter.removeAt(position);
                salePropertyBeans.remove(data);
            }

            @Override
            public void onItemLongClick(View view, int position, SalePropertyBean data) {
            }
        });
        sizeList.setAdapter(sizeAdapter);
    }

    /**
     * Edit binding: fills the name and main image from the response and keeps its main image id,
     * so the color can be saved without uploading again.
     */
    void bindView(ColorResponse response) {
        if (response != null) {
            name.setText(response.getDesc());
            mainImgId = response.getMain_img().getId();
            Glide.with(mContext).load(response.getMain_img().getUrl()).centerCrop().into(productImg);
            // An "add" tile is appended only while there are fewer than 5 detail images. For
            // example, 3 images give 4 tiles and detailImgId becomes [a, b, c, 0]; 5 images give 5
            // tiles and no "add" tile.
            if (response.getDetail_img().size() < 5) {
                ColorResponse.DetailImgBean imgBean = new ColorResponse.DetailImgBean();
                imgBean.setId(0);

                response.getDetail_img().add(imgBean);
            }

            for (ColorResponse.DetailImgBean imgBean : response.getDetail_img()) {
                detailImgId.add(imgBean.getId());
            }

            imageAdapter = new EditColorImageAdapter(mContext, response.getDetail_img());
            imageAdapter.setOnItemClickListener(new EditColorImageAdapter.OnItemClickListener<ColorResponse.DetailImgBean>() {
                @Override
                public void onItemClick(View view, int position, ColorResponse.DetailImgBean data) {
                    currentType = 1;
                    currentImageId = data.getId();
                    currentImagePos = position;
                    showPhotoDialog();
                }

                @Override
                public void onItemLongClick(View view, int position, ColorResponse.DetailImgBean data) {
                    currentImagePos = position;
                    currentImageId = data.getId();
                    registerForContextMenu(view);
                }
            });
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            imageList.setLayoutManager(layoutManager);
            imageList.setAdapter(imageAdapter);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            sizeList.setLayoutManager(linearLayoutManager);
            // The field now points at the server's list, so the adapter and editColor work from
            // the same entries.
            salePropertyBeans = response.getSale_property();
            sizeAdapter = new EditSizeAdapter(mContext, salePropertyBeans);
            sizeAdapter.setOnItemClickListener(new EditSizeAdapter.OnItemClickListener<SalePropertyBean>() {
                @Override
                public void onItemClick(View view, int position, SalePropertyBean data) {
                    // Only entries with an id above 0 exist on the server: they are marked -1 and
                    // kept for the edit request. Sizes added on this screen just leave the list.
                    if (data.getId() > 0) {
                        data.setStatus(-1);
                        delSalePropertyBeans.add(data);
                    }
                    sizeAdapter.removeAt(position);
                }

                @Override
                public void onItemLongClick(View view, int position, SalePropertyBean data) {
                }
            });
            sizeList.setAdapter(sizeAdapter);
        }
    }

    /**
     * Both the size name and the stock must be non-empty. Stock goes through Integer.parseInt, so
     * it has to be a decimal whole number.
     */
    @OnClick(R.id.add_size)
    void addSize() {
        if (TextUtils.isEmpty(stock.getText().toString()) || TextUtils.isEmpty(sizeName.getText().toString())) {
            NToast.shortToast(mContext, "请输入规格和库存");
        } else {
            SalePropertyBean salePropertyBean = new SalePropertyBean();
            salePropertyBean.setCount(Integer.parseInt(stock.getText().toString()));
            salePropertyBean.setSize(sizeName.getText().toString());
            // The new size is added through the adapter; the inputs are then cleared for the next
            // entry.
            sizeAdapter.addData(salePropertyBean);
            sizeName.setText("");
            stock.setText("");
        }
    }

    @OnClick(R.id.submit)
    void editColor() {
        if (mainImgId <= 0) {
            NToast.shortToast(mContext, "请上传颜色主图");
        } else {
            EditColorRequest request = new EditColorRequest();
            // id stays 0 for a new color and is only checked below to choose between edit and add.
            request.setColorId(id);
            request.setDesc(name.getText().toString());

            List<Integer> mainImage = new ArrayList<>();
            mainImage.add(mainImgId);

            request.setMainImg(mainImage);
            // Detail ids go in the same order as the tiles in the grid.
            request.setDetailImg(detailImgId);
            // A copy: the deletions added to it below must not enter the shown list, nor be sent
            // again by a retry after a failed save.
            request.setSaleProperty(new ArrayList<>(salePropertyBeans));
            request.setProductId(productId);

            LoadDialog.show(mContext, "提交中…");

            // Only an existing color can have deleted sizes, so they are appended to the copied
            // list for the edit call only.
            if (id > 0) {
                request.getSaleProperty().addAll(delSalePropertyBeans);
                action.editProductColor(request).subscribe(new Subscriber<MnyResponse>() {
                    @Override
                    public void onCompleted() {
                        // With rx Subscriber, onCompleted runs only after a successful onNext and
                        // not after onError, so the error path needs its own dismissal.
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Closes the dialog and shows the server's message from the error body, or
                        // the network or generic retry message.
                        LoginActivity.showError(mContext, throwable, "操作失败，请重试！");
                    }

                    @Override
                    public void onNext(MnyResponse response) {
                        NToast.shortToast(mContext, "编辑成功");
                        // The caller gets REQUEST_CODE_ASK_PERMISSIONS (101) as the result code
                        // for a successful save.
                        setResult(REQUEST_CODE_ASK_PERMISSIONS);
                        finish();
                    }
                });
            } else {
                action.addProductColor(request).subscribe(new Subscriber<MnyResponse>() {
                    @Override
                    public void onCompleted() {
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoginActivity.showError(mContext, throwable, "操作失败，请重试！");
                    }

                    @Override
                    public void onNext(MnyResponse response) {
                        // A new color returns the same result code as an edit.
                        NToast.shortToast(mContext, "添加成功");
                        setResult(REQUEST_CODE_ASK_PERMISSIONS);
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu m, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(m, v, menuInfo);
        m.add(0, 1000, 0, "删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Removes the tile at the position stored on long click, and the id at the same index, so
        // the grid and detailImgId stay aligned. Returns true for every item.
        int itemId = item.getItemId();
        switch (itemId) {
            case 1000:
                imageAdapter.removeAt(currentImagePos);
                detailImgId.remove(currentImagePos);
                break;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the three PhotoUtils request codes are passed on; any other result is ignored here.
        switch (requestCode) {
            case PhotoUtils.CROP_PICTURE:
            case PhotoUtils.TAKE_PICTURE:
            case PhotoUtils.SELECT_PICTURE:
                photoUtils.onActivityResult(this, requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Connects PhotoUtils to the upload: a returned Uri with a non-empty path is uploaded straight
     * away, and a cancel changes nothing.
     */
    private void setPortraitChangeListener() {
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    selectUri = uri;

                    uploadImage(selectUri);
                }
            }

            @Override
            public void onPhotoCancel() {
            }
        }, false);
    }

    /**
     * Throws when the Uri's string is empty. Otherwise the image goes through ImageCompress.scal
     * before it is uploaded under a loading dialog.
     */
    public void uploadImage(Uri imagePath) {
        if (TextUtils.isEmpty(imagePath.toString())) {
            throw new RuntimeException("upload parameter is null!");
        }

        File imageFile = ImageCompress.scal(imagePath);
        LoadDialog.show(mContext);
        action.upload(imageFile).subscribe(new Subscriber<UploadResponse>() {
            @Override
            public void onCompleted() {
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onError(Throwable throwable) {
                LoginActivity.showError(mContext, throwable, "上传失败，请重试");
            }

            @Override
            public void onNext(UploadResponse response) {
                // The server returns a file path, which Util.buildImageUrl turns into the URL used
                // for display.
                String url = response.getFile();

                //主图
                if (currentType == 0) {
                    mainImgId = response.getId();
                    Glide.with(mContext).load(Util.buildImageUrl(url)).centerCrop().into(productImg);
                } else {
                    ColorResponse.DetailImgBean imgBean = new ColorResponse.DetailImgBean();
                    imgBean.setId(response.getId());
                    imgBean.setUrl(Util.buildImageUrl(url));
                    // The "add" tile (id 0) appends the new image to both the adapter and
                    // detailImgId. Any other tile is replaced at the same index in both.
                    if (currentImageId == 0) {
                        imageAdapter.addData(imgBean);
                        detailImgId.add(imgBean.getId());
                    } else {
                        imageAdapter.replaceData(currentImagePos, imgBean);
                        detailImgId.set(currentImagePos, imgBean.getId());
                    }
                }
                NToast.shortToast(mContext, "上传图片成功");
            }
        });
    }

    /**
     * Called before gallery selection on API 23 and above; it checks permissions through
     * verifyStoragePermissions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPer() {
        EditColorActivity.this.verifyStoragePermissions(EditColorActivity.this);
    }

    @OnClick(R.id.product_img)
    void upMainImage() {
        // Marks the next upload as the main image.
        currentType = 0;
        showPhotoDialog();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void showPhotoDialog() {
        // Any menu still showing is dismissed first, so only one bottom menu is open at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new BottomMenuDialog(this.mContext);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Camera on API 23+: without CAMERA permission the request is made directly, or
                // after an explanatory alert, and the method returns. The picture is then not
                // taken on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = EditColorActivity.this.checkSelfPermission(Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);

                            return;
                        }

                        new AlertDialog.Builder(EditColorActivity.this.mContext).setMessage("您需要在设置里打开相机权限。").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                            }
                        }).setNegativeButton("取消", null).create().show();

                        return;
                    }
                }

                photoUtils.takePicture(EditColorActivity.this);
            }
        });

        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Gallery: the storage check runs on API 23+, but selectPicture is called right
                // after without waiting for its outcome.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPer();
                }

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                Activity activity = EditColorActivity.this;

                photoUtils.selectPicture(activity);
            }
        });

        dialog.show();
    }
}
