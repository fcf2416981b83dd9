// Stand-in for pl.pawelkleczkowski.customgauge.CustomGauge (library not served): draws the gauge arc and the arc up to the value.
package pl.pawelkleczkowski.customgauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomGauge extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int startValue = 0;
    private int endValue = 100;
    private int value = 0;

    public CustomGauge(Context context) {
        this(context, null);
    }

    /**
     * The attribute set only goes to View. Start and sweep angles, colours and the 0 to 100 range
     * are fixed, whereas the library reads its gauge attributes from the layout.
     */
    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        rect.set(left, top, left + size, top + size);
        paint.setStrokeWidth(stroke);

        paint.setColor(Color.LTGRAY);
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, paint);

        float fraction = Math.max(0f, Math.min(1f, (float) (value - startValue) / (endValue - startValue)));
        paint.setColor(Color.parseColor("#6D2F88"));
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE * fraction, false, paint);
    }
}
