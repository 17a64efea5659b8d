/*
 * Keeps the right compound drawable in step with focus and text. Whenever either changes,
 * updateClearIcon swaps between the drawn clear button and the drawable given in XML. onTouchEvent
 * treats a finger lifted inside that right strip as a tap on the button. The state lives in the
 * compound drawables themselves, so isClearIconVisible reads it back by identity.
 */
package cn.belsator.mny.im.server.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText showing a clear button (a grey disc with a white cross, drawn in code) at its right end
 * while it has focus and text; tapping the button empties the field.
 */
public class ClearWriteEditText extends EditText {

    /**
     * Null until init runs; updateClearIcon checks this so calls made during construction do
     * nothing.
     */
    private Drawable mClearDrawable;
    /** The right drawable given in XML, shown again when the clear button is hidden. */
    private Drawable mOriginalRight;

    public ClearWriteEditText(Context context) {
        super(context);
        init();
    }

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        init();
    }

    public ClearWriteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Captured before the clear button is first installed, or the XML drawable would be lost.
        mOriginalRight = getCompoundDrawables()[2];
        // 18dp in pixels: density 2.0 gives 36; the cast drops any fraction.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        mClearDrawable = new ClearDrawable();
        // setCompoundDrawables uses the bounds as given, so without them the button would have no
        // size.
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    /** True while the clear button is shown. */
    public boolean isClearIconVisible() {
        return mClearDrawable != null && getCompoundDrawables()[2] == mClearDrawable;
    }

    private void updateClearIcon() {
        if (mClearDrawable == null) {
            return; // called from the super constructor, before init
        }
        // Both must hold; an empty focused field shows the original drawable.
        boolean show = isFocused() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        Drawable right = show ? mClearDrawable : mOriginalRight;
        if (d[2] != right) {
            setCompoundDrawables(d[0], d[1], right, d[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Runs after super so length() sees the new text; the first character typed shows the
        // button and deleting the last one hides it.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClearIconVisible() && event.getAction() == MotionEvent.ACTION_UP) {
            // The strip covers the drawable and its padding: with width 300, total right padding
            // 60 and plain padding 12, x from 240 to 288 clears the field.
            int left = getWidth() - getTotalPaddingRight();
            int right = getWidth() - getPaddingRight();
            if (event.getX() >= left && event.getX() <= right) {
                // Goes through onTextChanged, which hides the button once length is zero;
                // returning true consumes the lift.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** Grey filled circle with a white "x". */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Half the shorter side, so non-square bounds still give a full circle; 36 px bounds
            // give r = 18.
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFBDBDBD);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(r / 4f);
            float arm = r * 0.45f;
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
