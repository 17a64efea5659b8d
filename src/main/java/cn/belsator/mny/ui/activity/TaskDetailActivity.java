/*
 * Shows one league task loaded by the "id" extra. It fills the text fields, renders the
 * explanation and reward as HTML with MTagHandler, and lays out the task images three per row;
 * tapping an image opens ShowImageActivity at that index. The receive area is made visible when
 * the data allows it, and tapping it posts receiveTask with the loaded task id. On success a
 * dialog confirms, then MyTaskActivity opens. bindView sets data, and both the image listeners and
 * receiveTask read it.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.RetrofitException;
import cn.belsator.mny.api.request.league.ReceiveTaskRequest;
import cn.belsator.mny.api.request.league.TaskRequest;
import cn.belsator.mny.api.response.league.ReceiveResponse;
import cn.belsator.mny.api.response.league.TaskDetailResponse;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.ui.widget.MTagHandler;
import cn.belsator.mny.utils.DialogWithYesOrNoUtils;
import cn.belsator.mny.utils.NToast;

import com.bumptech.glide.Glide;

import java.util.List;

import rx.Subscriber;

/**
 * 任务详情
 */
public class TaskDetailActivity extends BaseActivity {

    /**
     * Side of each square thumbnail in pixels. It is 180 until initView replaces it.
     */
    int w = 180;

    @BindView(R.id.task_id)
    TextView taskId;
    @BindView(R.id.task_name)
    TextView taskName;
    @BindView(R.id.task_des)
    TextView taskDes;
    @BindView(R.id.task_mode)
    TextView taskMode;
    @BindView(R.id.task_exp)
    TextView taskExp;
    @BindView(R.id.task_begin_time)
    TextView taskBeginTime;
    @BindView(R.id.task_end_time)
    TextView taskEndTime;
    @BindView(R.id.task_participant)
    TextView taskParticipant;
    @BindView(R.id.task_reward)
    TextView taskReward;
    @BindView(R.id.submit_area)
    LinearLayout submitArea;
    /**
     * Not bound by Butter Knife; initView looks it up by id.
     */
    LinearLayout baseLayout;

    TaskDetailResponse.DataBean data;

    @BindView(R.id.img_area)
    LinearLayout imgArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        setTitle("联盟任务");
        ButterKnife.bind(this);
        initView();
        // initView runs before the request so that w is ready when bindView sizes the images.
        getTaskDetail();
    }


    public void initView() {
        baseLayout = (LinearLayout) findViewById(R.id.base_layout);
        baseLayout.setBackground(getResources().getDrawable(R.drawable.bg_task));
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Integer arithmetic: a width of 1080 gives 1080 / 3 - 40 = 320.
        w = getSystemWidth() / 3 - 40;
    }

    private void getTaskDetail() {
        int id = getIntent().getIntExtra("id", 0);
        TaskRequest taskRequest = new TaskRequest();
        taskRequest.setId(id);
        leagueAction
                .getTask(taskRequest)
                .subscribe(new Subscriber<TaskDetailResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TaskDetailResponse detail) {
                        // Only code 200 fills the screen; any other code shows the server's
                        // message.
                        if (detail.getCode() == 200) {
                            bindView(detail);
                        } else {
                            NToast.shortToast(mContext, detail.getMsg());
                        }
                    }
                });
    }

    private void bindView(TaskDetailResponse detail) {
        data = detail.getData();
        // Numeric values are converted to text by string concatenation.
        taskId.setText(data.getId() + "");
        taskName.setText(data.getName());
        taskDes.setText(Html.fromHtml(data.getExplain(), null, new MTagHandler()));
        taskMode.setText(data.getTaskModel());
        taskExp.setText(data.getCv() + "");
        taskParticipant.setText(data.getParticipant());
        taskBeginTime.setText(data.getStartDate());
        taskEndTime.setText(data.getEndDate());
        taskReward.setText(Html.fromHtml(data.getReward(), null, new MTagHandler()));
        // Shown only when the flag is true; otherwise the area keeps its layout visibility.
        if (data.isReceiveBtn()) {
            submitArea.setVisibility(View.VISIBLE);
        }

        List<String> imgs = data.getTaskImages();
        if (imgs != null) {
            LinearLayout ll_horizontal = null;
            // A new row starts at every index divisible by 3, so 7 images make rows starting at 0,
            // 3 and 6, holding 3, 3 and 1 images.
            for (int i = 0; i < data.getTaskImages().size(); i++) {
                //每3个图片放到一个行布局中显示
                if (i % 3 == 0) {
                    // Index 0 always creates a row, so ll_horizontal is non-null by the time an
                    // image is added to it.
                    ll_horizontal = new LinearLayout(mContext);
                    ll_horizontal.setOrientation(LinearLayout.HORIZONTAL);//水平放置
                    imgArea.addView(ll_horizontal);
                }
                // Copied to a final local so that each listener captures its own image's index.
                final int currentIndex = i;
                ImageView imageView = new ImageView(mContext);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The array is rebuilt from data at click time and passed with the tapped
                        // index.
                        String[] imgss = new String[data.getTaskImages().size()];
                        bindViewImage(currentIndex, data.getTaskImages().toArray(imgss), false);
                    }
                });
                // Each thumbnail is a w by w square, with 12 px of padding on every side inside
                // it.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(w, w));
                imageView.setPadding(12, 12, 12, 12);
                // img_rw shows until Glide delivers the image.
                Glide.with(this).load(imgs.get(i)).centerCrop().placeholder(R.drawable.img_rw).into(imageView);
                ll_horizontal.addView(imageView);
            }
        }
    }

    /**
     * Passes the image URLs, the start index and the build flag as extras.
     */
    private void bindViewImage(int currentIndex, String[] imgs, boolean build) {
        Intent intent = new Intent(mContext, ShowImageActivity.class);
        intent.putExtra("imgs", imgs);
        intent.putExtra("index", currentIndex);
        intent.putExtra("build", build);
        startActivity(intent);
    }

    @OnClick(R.id.submit_area)
    void receiveTask() {
        // The dialog is dismissed in onNext and in both branches of onError.
        LoadDialog.show(mContext, "提交中…");
        ReceiveTaskRequest request = new ReceiveTaskRequest();
        // data comes from bindView, which is also where submitArea is made visible.
        request.setTaskId(data.getId());
        leagueAction
                .receiveTask(request)
                .subscribe(new Subscriber<ReceiveResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Casts the error to RetrofitException and reads its body as
                        // ReceiveResponse to show the server's message. Without a readable body the
                        // error is handed to doRxError.
                        RetrofitException error = ((RetrofitException) throwable);
                        try {
                            ReceiveResponse response = error.getErrorBodyAs(ReceiveResponse.class);
                            LoadDialog.dismiss(mContext);
                            NToast.shortToast(mContext, response.getMsg());
                        } catch(Exception e) {
                            e.printStackTrace();
                            LoadDialog.dismiss(mContext);
                            doRxError(throwable);
                        }
                    }

                    @Override
                    public void onNext(ReceiveResponse response) {
                        LoadDialog.dismiss(mContext);
                        if (response.getCode() == 200) {
                            // Confirming the dialog opens MyTaskActivity and closes this screen;
                            // the edit callback does nothing.
                            DialogWithYesOrNoUtils.getInstance().showKnowDialog(mContext, "  领取任务成功,请到我的任务列表去查看", new DialogWithYesOrNoUtils.DialogCallBack() {
                                @Override
                                public void executeEvent() {
                                    startActivity(new Intent(mContext, MyTaskActivity.class));
                                    finish();
                                }

                                @Override
                                public void executeEditEvent(String editText) {

                                }
                            });
                        } else {
                            // The server's message is shown after a fixed prefix.
                            NToast.shortToast(mContext, "领取任务失败：" + response.getMsg());
                        }
                    }
                });
    }
}
