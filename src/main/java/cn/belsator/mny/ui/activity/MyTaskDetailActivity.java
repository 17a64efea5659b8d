/*
 * Shows one league task the user has joined, loaded by the "id" intent extra, and lets the user
 * give it up or submit proof for review as a description plus uploaded images. getTaskDetail
 * clears the runtime-built image views and requests the task. bindView then fills the text fields,
 * picks which panels and buttons show from the status and review info, builds the task image grid,
 * and creates the PhotoUtils that later photo picks need. A captured or picked photo goes from
 * onActivityResult through PhotoUtils to uploadImage, and addImage appends the returned value to
 * auImgs and places a thumbnail in one of two three-slot rows. A long-press delete rebuilds those
 * rows from auImgs, and submitTask sends auImgs in order and reloads on success.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.request.league.GiveupRequest;
import cn.belsator.mny.api.request.league.SubmitTaskRequest;
import cn.belsator.mny.api.request.league.TaskRequest;
import cn.belsator.mny.api.response.UploadResponse;
import cn.belsator.mny.api.response.league.GiveupTaskResponse;
import cn.belsator.mny.api.response.league.MyTaskResponse;
import cn.belsator.mny.api.response.league.SubmitTaskResponse;
import cn.belsator.mny.ui.widget.BottomMenuDialog;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.ui.widget.MTagHandler;
import cn.belsator.mny.utils.DialogWithYesOrNoUtils;
import cn.belsator.mny.utils.ImageCompress;
import cn.belsator.mny.utils.NToast;
import cn.belsator.mny.utils.Util;
import cn.belsator.mny.utils.photo.PhotoUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Uses the inherited members toolbar, mContext, leagueAction, action, doRxError, getSystemWidth
 * and verifyStoragePermissions, none of which are declared here.
 */
public class MyTaskDetailActivity extends BaseActivity {

    @BindView(R.id.au_img_area)
    LinearLayout auImgArea;

    @BindView(R.id.task_name)
    TextView taskName;

    @BindView(R.id.task_des)
    TextView taskDes;

    @BindView(R.id.task_mode)
    TextView taskMode;

    @BindView(R.id.task_exp)
    TextView taskExp;

    @BindView(R.id.task_participant)
    TextView taskParticipant;

    @BindView(R.id.task_begin_time)
    TextView taskBeginTime;
    @BindView(R.id.task_end_time)
    TextView taskEndTime;
    @BindView(R.id.task_reward)
    TextView taskReward;

    @BindView(R.id.status_bar)
    ImageView status_img;

    /**
     * Grid of the task's own images; bindView adds rows of three to it at runtime, and
     * getTaskDetail empties it before each load.
     */
    @BindView(R.id.img_area)
    LinearLayout imgArea;

    @BindView(R.id.submit_area)
    LinearLayout submitArea;
    @BindView(R.id.submit_au_area)
    LinearLayout submitAuArea;


    @BindView(R.id.upload)
    LinearLayout upload;
    @BindView(R.id.upload_two)
    LinearLayout uploadTwo;

    @BindView(R.id.submit_au_txt)
    TextView submitAuTxt;

    LinearLayout baseLayout;
    LinearLayout au_ll_horizontal = null;


    @BindView(R.id.task_au_des)
    EditText taskAuDes;
    @BindView(R.id.au_status)
    TextView auStatus;
    @BindView(R.id.aut_status_area)
    LinearLayout auStatusArea;
    @BindView(R.id.more)
    LinearLayout more;
    @BindView(R.id.more_task)
    LinearLayout moreTask;
    @BindView(R.id.task_id)
    TextView taskId;

    /**
     * First row of review thumbnails. Thumbnails are inserted at indexes before its last child,
     * which stays put when getTaskDetail and the delete handler clear the row.
     */
    @BindView(R.id.au_img_area_first)
    LinearLayout auImgFirst;
    @BindView(R.id.au_img_area_two)
    LinearLayout auImagTwo;

    @BindView(R.id.au_task)
    LinearLayout auTask;

    /**
     * Review image values in display order, shared by bindAuitImages, addImage, the delete handler
     * and submitTask. List positions 0 to 2 map to auImgFirst and positions from 3 on map to
     * auImagTwo.
     */
    private List<String> auImgs;
    private PhotoUtils photoUtils;
    /**
     * Last loaded task. giveUp and submitTask read its id, so they need a finished load first.
     */
    MyTaskResponse.DataBean data;
    /**
     * Side length in pixels of every thumbnail. The 180 only holds until initView replaces it.
     */
    int w = 180;

    /**
     * Thumbnail and auImgs position from the most recent long press. The delete handler reads
     * imgPos to choose which entry to drop.
     */
    View currimg;
    int imgPos;
    private BottomMenuDialog dialog;
    private String logoUrl;
    /**
     * Last photo Uri handed back by PhotoUtils before it is uploaded.
     */
    private Uri selectUri;

    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task_detail);
        setTitle("联盟任务");
        // Binding has to come before initView and getTaskDetail because both touch the bound
        // views.
        ButterKnife.bind(this);
        auImgs = new ArrayList<>();
        initView();
        getTaskDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two PhotoUtils request codes are forwarded. photoUtils is created in bindView,
        // so this forwarding depends on a task having loaded.
        switch (requestCode) {
            case PhotoUtils.TAKE_PICTURE:
            case PhotoUtils.SELECT_PICTURE:
                photoUtils.onActivityResult(this, requestCode, resultCode, data);
                break;
            default:
                break;
        }

    }

    public void initView() {
        getWindow().setBackgroundDrawableResource(R.drawable.bg_task);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Fits three thumbnails across with room for padding. For example, a 1080 px screen gives
        // 1080 / 3 - 40 = 320.
        w = (getSystemWidth() / 3) - 40;
    }

    @android.annotation.TargetApi(Build.VERSION_CODES.M)
    private void requestPer() {
        // Takes the activity so the inherited helper can request storage access before the gallery
        // opens.
        verifyStoragePermissions(this);
    }

    private void getTaskDetail() {

        // Starts hidden on every load, including the reload after a submit. bindView shows it
        // again only when the review info allows it.
        submitAuArea.setVisibility(View.GONE);
        // bindView adds the images again: drop the task images and the leading thumbnails.
        imgArea.removeAllViews();
        auImgFirst.removeViews(0, auImgFirst.getChildCount() - 1);
        auImagTwo.removeViews(0, auImagTwo.getChildCount() - 1);

        // A missing extra gives id 0, which is still sent to the server as it stands.
        int id = getIntent().getIntExtra("id", 0);
        TaskRequest taskRequest = new TaskRequest();
        taskRequest.setId(id);
        leagueAction.getMyTask(taskRequest).subscribe(new Subscriber<MyTaskResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MyTaskResponse detail) {
                // Only code 200 fills the screen. Any other code shows the server message and
                // leaves the cleared views empty.
                if (detail.getCode() == 200) {
                    bindView(detail);
                } else {
                    NToast.shortToast(mContext, detail.getMsg());
                }
            }
        });
    }

    private void bindView(MyTaskResponse detail) {
        // PhotoUtils is rebuilt on every load so later photo results reach uploadImage.
        data = detail.getData();
        //审核logo点击
        setPortraitChangeListener();
        // A status of 1 or less takes the else branch: the submitArea panel and the extra task
        // details show, and no review section shows.
        if (data.getStatus() > 1) {
            //放弃任务与提交任务按钮判断
            if (data.getReviewInfo() != null && data.getReviewInfo().isReviewBtn()) {
                taskAuDes.setEnabled(true);
                upload.setVisibility(View.VISIBLE);
                submitAuArea.setVisibility(View.VISIBLE);
                submitAuTxt.setText(data.getReviewInfo().getReviewBtnText());
            }

            //更多任务与审核任务折叠处理
            if (data.getReviewInfo() != null) {
                more.setVisibility(View.VISIBLE);
                auTask.setVisibility(View.VISIBLE);
            } else {
                moreTask.setVisibility(View.VISIBLE);
            }

        } else {
            submitArea.setVisibility(View.VISIBLE);
            moreTask.setVisibility(View.VISIBLE);
        }

        // This runs apart from the status check above, so review images, button text and review
        // text show for any status that carries review info.
        if (data.getReviewInfo() != null) {
            auImgs = data.getReviewInfo().getReviewImages();
            bindAuitImages(data.getStatus());
            if (data.getReviewInfo().isReviewBtn()) {
                submitAuArea.setVisibility(View.VISIBLE);
                submitAuTxt.setText(data.getReviewInfo().getReviewBtnText());
            }

            // The saved description comes back only for statuses above 2. At status 2 the field
            // keeps whatever the user typed.
            if (data.getStatus() > 2 && !TextUtils.isEmpty(data.getReviewInfo().getDescribe())) {
                taskAuDes.setText(data.getReviewInfo().getDescribe());
            }
            if (!TextUtils.isEmpty(data.getReviewInfo().getReviewText())) {
                auStatusArea.setVisibility(View.VISIBLE);
                auStatus.setText(data.getReviewInfo().getReviewText());
            }
        }

        // Statuses outside 1 to 7 leave the status image unchanged.
        setStatusImage(data.getStatus());

        taskId.setText(String.valueOf(data.getId()));
        taskName.setText(data.getName());
        // Explain and reward come as HTML markup. MTagHandler is passed for any tags the default
        // parser skips.
        taskDes.setText(Html.fromHtml(data.getExplain(), null, new MTagHandler()));
        taskMode.setText(data.getTaskModel());
        taskExp.setText(String.valueOf(data.getCv()));
        taskParticipant.setText(data.getParticipant());
        taskBeginTime.setText(data.getStartDate());
        taskEndTime.setText(data.getEndDate());
        taskReward.setText(Html.fromHtml(data.getReward(), null, new MTagHandler()));


        // Can show submitArea even when the status branch above left it hidden.
        if (data.isGiveUpBtn()) {
            submitArea.setVisibility(View.VISIBLE);
        }


        final List<String> imgs = data.getTaskImages();
        // The array is built once and shared by every click listener below. A null image list
        // gives an empty array and no grid.
        String[] imgss = new String[imgs != null ? imgs.size() : 0];
        if (imgs != null) {
            imgs.toArray(imgss);
        }

        LinearLayout ll_horizontal = null;

        if (imgs != null) {
            for (int i = 0; i < imgs.size(); i++) {
                // A new row starts at every third image. For example, 7 images give rows at i = 0,
                // 3 and 6 holding 3, 3 and 1 images.
                if (i % 3 == 0) {
                    ll_horizontal = new LinearLayout(mContext);
                    ll_horizontal.setOrientation(LinearLayout.HORIZONTAL);
                    ll_horizontal.setPadding(10, 10, 10, 10);
                    imgArea.addView(ll_horizontal);
                }
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(w, w));
                imageView.setPadding(10, 10, 10, 10);

                // A final copy is needed so the anonymous listener can capture the loop index.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Task images are opened with build false, so their values go to the
                        // viewer as given.
                        bindViewImage(finalI, imgss, false);
                    }
                });

                // Task image values are loaded as given, without Util.buildImageUrl, unlike the
                // review thumbnails.
                Glide.with(this).load(imgs.get(i)).centerCrop().placeholder(R.drawable.img_rw).into(imageView);

                ll_horizontal.addView(imageView);
            }
        }

    }


    @OnClick(R.id.more)
    void getMore() {
        // Swaps the more button for the extra task section; nothing folds it back.
        moreTask.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
    }

    @OnClick(R.id.task_giveup)
    void giveUpTask() {
        // giveUp runs only after the user confirms. The edit callback is left empty because this
        // dialog has no text input.
        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "    确定放弃此任务？", new DialogWithYesOrNoUtils.DialogCallBack() {
            @Override
            public void executeEvent() {
                giveUp();
            }

            @Override
            public void executeEditEvent(String editText) {

            }
        });
    }

    private void giveUp() {
        LoadDialog.show(mContext);
        GiveupRequest request = new GiveupRequest();
        request.setId(data.getId());
        leagueAction.giveupTask(request).subscribe(new Subscriber<GiveupTaskResponse>() {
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
            public void onNext(GiveupTaskResponse response) {
                if (response.getCode() == 200) {
                    // After a successful give-up, only this label and a toast change; no reload
                    // runs.
                    submitAuTxt.setText("已放弃任务");
                    NToast.shortToast(mContext, "放弃任务成功");
                } else {
                    NToast.longToast(mContext, "放弃任务失败：" + response.getMsg());
                }
            }
        });

    }

    @OnClick(R.id.submit_task)
    void submitTask() {
        LoadDialog.show(mContext);
        SubmitTaskRequest request = new SubmitTaskRequest();
        request.setId(data.getId());
        // Sent as typed, even when empty.
        request.setDescribe(taskAuDes.getText().toString());
        List<SubmitTaskRequest.ImagesBean> imagesBeen = new ArrayList<>();
        for (int i = 0; i < auImgs.size(); i++) {
            SubmitTaskRequest.ImagesBean imagesBean = new SubmitTaskRequest.ImagesBean();
            // Sort equals list position. For example, three images go out with sort 0, 1 and 2, in
            // display order.
            imagesBean.setSort(i);
            imagesBean.setUrl(auImgs.get(i));
            imagesBeen.add(imagesBean);
        }
        request.setImages(imagesBeen);

        leagueAction.submitTask(request).subscribe(new Subscriber<SubmitTaskResponse>() {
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
            public void onNext(SubmitTaskResponse response) {
                if (response.getCode() == 200) {
                    NToast.longToast(mContext, "提交任务成功");
                    // A reload clears and rebuilds all the views, so the thumbnails and buttons
                    // follow the server's new status.
                    getTaskDetail();
                } else {
                    NToast.longToast(mContext, "提交任务失败：" + response.getMsg());
                }
            }
        });
    }

    public void uploadImage(Uri imagePath) {
        // Only an empty string form is rejected, and by throwing. A null imagePath fails on the
        // toString call instead.
        if (TextUtils.isEmpty(imagePath.toString())) {
            throw new RuntimeException("upload parameter is null!");
        }

        // The picked image is compressed into a File before it is uploaded.
        File imageFile = ImageCompress.scal(imagePath);
        LoadDialog.show(mContext);
        action.upload(imageFile).subscribe(new Subscriber<UploadResponse>() {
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
            public void onNext(UploadResponse response) {
                // Dismissed here as well as in onCompleted, so the spinner closes as soon as the
                // result arrives.
                LoadDialog.dismiss(mContext);
                addImage(response.getFile());
            }
        });
    }


    private void bindAuitImages(int status) {
        // Statuses above 2 hide both add buttons. Then three or more images hide the first-row
        // button, and fewer than three or exactly six hide the second-row button.
        if (status > 2) {
            upload.setVisibility(View.GONE);
            uploadTwo.setVisibility(View.GONE);
        }
        if (auImgs.size() >= 3) {
            upload.setVisibility(View.GONE);
        }
        if (auImgs.size() < 3 || auImgs.size() == 6) {
            uploadTwo.setVisibility(View.GONE);
        }
        for (int i = 0; i < auImgs.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setPadding(12, 12, 12, 12);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(w, w));

            // Review values go through Util.buildImageUrl for display, while auImgs keeps the bare
            // values that submitTask sends.
            Glide.with(this).load(Util.buildImageUrl(auImgs.get(i))).centerCrop().into(imageView);
            final int currentIndex = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The array is built at click time, so it reflects auImgs after any later
                    // additions or deletions.
                    String[] imgss = new String[auImgs.size()];
                    bindViewImage(currentIndex, auImgs.toArray(imgss), true);
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Records the target for the delete handler. Returning false lets the view go
                    // on to open the context menu just registered on it.
                    currimg = v;
                    imgPos = currentIndex;
                    registerForContextMenu(v);
                    return false;
                }
            });
            // Every pass through the first three images hides auImagTwo. A later pass with i >= 3
            // shows it again. Each thumbnail goes before its row's add button, as in addImage.
            if (i < 3) {
                auImagTwo.setVisibility(View.GONE);
                auImgFirst.addView(imageView, i);
            } else {
                auImagTwo.setVisibility(View.VISIBLE);
                auImagTwo.addView(imageView, i - 3);
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item id 1000 is the one onContextItemSelected checks for.
        menu.add(0, 1000, 0, "删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1000:
                // Clears every thumbnail but keeps each row's last child, then drops the entry,
                // shows both add buttons and rebuilds. For example, with 4 images it removes 3
                // views from the first row and 1 from the second. The list falls to 3, and the
                // rebuild with status 2 hides the first-row button and puts all three thumbnails
                // in the first row.
                if (currimg != null) {
                    if (auImgs.size() < 3) {
                        int size = auImgs.size();
                        for (int i = 0; i < size; i++) {
                            auImgFirst.removeViewAt(0);
                        }
                    }
                    if (auImgs.size() >= 3) {
                        for (int i = 0; i < 3; i++) {
                            auImgFirst.removeViewAt(0);
                        }
                        int size = auImgs.size();
                        for (int i = 3; i < size; i++) {
                            auImagTwo.removeViewAt(0);
                        }
                    }
                    // Removes the first entry equal to the value at imgPos.
                    auImgs.remove(auImgs.get(imgPos));
                    upload.setVisibility(View.VISIBLE);
                    uploadTwo.setVisibility(View.VISIBLE);
                    // Status 2 is passed so the above-2 rule does not hide the add buttons again;
                    // only the count rules apply.
                    bindAuitImages(2);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The value returned by the upload is stored bare; display and the viewer add
            // Util.buildImageUrl.
            auImgs.add(url);
            ImageView imageView = new ImageView(mContext);
            imageView.setPadding(10, 10, 10, 10);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(w, w));
            Glide.with(this).load(Util.buildImageUrl(url)).centerCrop().into(imageView);
            imageView.setImageResource(R.drawable.img_rw);

            // Fixed when the thumbnail is added. The delete handler's rebuild makes fresh
            // listeners with new indexes.
            int currentIndex = auImgs.size() - 1;

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String[] imgss = new String[auImgs.size()];
                    bindViewImage(currentIndex, auImgs.toArray(imgss), true);
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    currimg = v;
                    imgPos = currentIndex;
                    registerForContextMenu(v);
                    return false;
                }
            });
            int imgSize = auImgs.size();
            // Placement follows the new size: sizes 1 and 2 go to first-row index size-1, and size
            // 3 goes to index 2 and hides the first-row add button. Larger sizes go to second-row
            // index size-4; for example, the 5th image lands at index 1 of auImagTwo.
            if (imgSize < 3) {
                auImagTwo.setVisibility(View.GONE);
                auImgFirst.addView(imageView, imgSize - 1);
            } else {
                upload.setVisibility(View.GONE);
                auImagTwo.setVisibility(View.VISIBLE);
                if (imgSize == 3) {
                    auImgFirst.addView(imageView, 2);
                } else {
                    auImagTwo.addView(imageView, auImgs.size() - 4);
                }
            }
        }
    }

    /**
     * Opens the viewer at currentIndex. addImage and bindAuitImages pass build as true because their
     * thumbnails are loaded through Util.buildImageUrl (uploads come back as bare file values). The
     * task images pass false.
     */
    private void bindViewImage(int currentIndex, String[] imgs, boolean build) {

        // The viewer gets the values, the start index, and whether to build URLs from them.
        Intent intent = new Intent(mContext, ShowImageActivity.class);
        intent.putExtra("imgs", imgs);
        intent.putExtra("index", currentIndex);
        intent.putExtra("build", build);
        startActivity(intent);
    }


    /**
     * Each status from 1 to 7 picks its own drawable; other values change nothing.
     */
    private void setStatusImage(int status) {
        switch (status) {
            case 1:
                status_img.setImageResource(R.drawable.img_wks);
                break;
            case 2:
                status_img.setImageResource(R.drawable.img_jxz);
                break;
            case 3:
                status_img.setImageResource(R.drawable.img_dsh);
                break;
            case 4:
                status_img.setImageResource(R.drawable.img_yjs);
                break;
            case 5:
                status_img.setImageResource(R.drawable.img_wtj);
                break;
            case 6:
                status_img.setImageResource(R.drawable.img_ygb);
                break;
            case 7:
                status_img.setImageResource(R.drawable.img_yqx);
                break;
        }
    }

    @OnClick({R.id.upload, R.id.upload_two})
    void logoListener() {
        // Both add buttons open the same photo menu.
        showPhotoDialog();
    }

    private void setPortraitChangeListener() {
        // Passes false as PhotoUtils' second argument. Only a non-empty Uri path is uploaded; a
        // cancel does nothing.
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

    @android.annotation.TargetApi(Build.VERSION_CODES.M)
    private void showPhotoDialog() {
        // Closes an open menu before a new one replaces the field, so no earlier dialog stays on
        // screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new BottomMenuDialog(mContext);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // On Android 6.0 and later, the camera opens only if the permission is already
                // granted. Both denied paths ask for it and return, so the user must tap again
                // after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
                    if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                        // When a rationale is due, the request goes out directly. Otherwise the
                        // user first sees a dialog whose confirm button sends the same request.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    REQUEST_CODE_ASK_PERMISSIONS);
                            return;
                        }
                        new AlertDialog.Builder(mContext)
                                .setMessage("您需要在设置里打开相机权限。")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermissions(new String[]{Manifest.permission.CAMERA},
                                                REQUEST_CODE_ASK_PERMISSIONS);
                                    }
                                }).setNegativeButton("取消", null).create().show();
                        return;
                    }
                }

                photoUtils.takePicture(MyTaskDetailActivity.this);
            }
        });
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On these versions, asks for storage access and then opens the gallery at
                    // once without waiting for the answer.
                    requestPer();
                }

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Activity activity = MyTaskDetailActivity.this;
                photoUtils.selectPicture(activity);
            }
        });
        dialog.show();
    }

}
