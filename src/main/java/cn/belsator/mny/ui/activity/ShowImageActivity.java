/*
 * Shows a full-screen image viewer for the array of image addresses in the "imgs" extra, starting
 * at "index" (default 0) with the toolbar hidden. When "build" is true, each entry passes through
 * Util.buildImageUrl before Glide loads it. Touches on the activity feed a GestureDetector: a
 * confirmed tap or the cancel button closes the viewer, and a horizontal fling moves one image,
 * clamped to the array bounds.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.utils.Util;

import com.bumptech.glide.Glide;

public class ShowImageActivity extends BaseActivity {
    private int downX;
    private int upX;

    @BindView(R.id.img)
    ImageView imageView;

    final int RIGHT = 0;
    final  int LEFT = 1;
    boolean isBuildUrl=false;
    private int currentIndex=0;
    public String[] images;
    private GestureDetector gestureDetector;
    // A tap closes the viewer; a horizontal fling pages through the images.
    private GestureDetector.OnGestureListener onGestureListener=new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            finish();
            return true;
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Only the horizontal distance decides the direction. A rightward fling (positive
            // diff) goes to the previous image, a leftward one to the next, and zero does nothing.
            float diff = e2.getX() - e1.getX();
            float diff1 = e2.getY() - e1.getY();
            if(diff > 0.0f){
                doResult(RIGHT);
            }else if(diff < 0.0f){
                doResult(LEFT);
            }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        setTitle("");
        gestureDetector=new GestureDetector(this,onGestureListener);
        ButterKnife.bind(this);
        toolbar.setVisibility(View.GONE);
        images=getIntent().getStringArrayExtra("imgs");
        int index= getIntent().getIntExtra("index",0);
        currentIndex=index;
        isBuildUrl = getIntent().getBooleanExtra("build",false);
        bindData(index);
    }


    /**
     * Does nothing when images is null or empty; the index itself is not range-checked here.
     */
    private void bindData(int index) {
        if(images!=null&&images.length>0){
            String s =isBuildUrl? Util.buildImageUrl(images[index]):images[index];
            Glide.with(this).load(s).into(imageView);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * LEFT advances unless already at the last index, and RIGHT goes back unless already at 0;
     * either way the current image is then reloaded. For example, with 3 images at index 2, a left
     * fling stays on 2.
     */
    public void doResult(int action) {
        switch(action){
            case LEFT:
                if(currentIndex>=images.length-1){
                    currentIndex=currentIndex;
                }else{
                    currentIndex++;
                }
                bindData(currentIndex);
                break;
            case RIGHT:
                if(currentIndex<=0){
                    currentIndex=currentIndex;
                }else{
                    currentIndex--;
                }
                bindData(currentIndex);
                break;

        }

    }
    @OnClick(R.id.cancel_btn)
    void go() {
        finish();
    }
}
