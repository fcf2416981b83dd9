// Stand-in for br.com.sawcunha.horizontalcalendar.HorizontalCalendarView (library not served): the scrolling row of day cells HorizontalCalendar fills.
package br.com.sawcunha.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A HorizontalScrollView around one plain row, whereas the library's HorizontalCalendarView is a
 * RecyclerView.
 */
public class HorizontalCalendarView extends HorizontalScrollView {

    final LinearLayout row;
    int datesNumberOnScreen = 5;

    public HorizontalCalendarView(Context context) {
        this(context, null);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Each cell takes 1/datesNumberOnScreen of the visible width.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && w > 0) {
            post(() -> {
                int largura = w / datesNumberOnScreen;
                for (int i = 0; i < row.getChildCount(); i++) {
                    row.getChildAt(i).getLayoutParams().width = largura;
                }
                row.requestLayout();
            });
        }
    }
}
