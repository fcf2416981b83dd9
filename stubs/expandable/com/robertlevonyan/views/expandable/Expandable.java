// Stand-in for com.robertlevonyan.views.expandable.Expandable (library not served): first child is the header, second the content, shown and hidden by a tap on the header.
package com.robertlevonyan.views.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class Expandable extends LinearLayout {

    private ExpandingListener expandingListener;
    private boolean expanded = false;

    public Expandable(Context context) {
        this(context, null);
    }

    public Expandable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(GONE);
        }
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(v -> toggle());
        }
    }

    /**
     * Shows or hides the content at once, with no animation, whereas the library animates
     * expanding and collapsing.
     */
    private void toggle() {
        expanded = !expanded;
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        if (expandingListener != null) {
            if (expanded) {
                expandingListener.onExpanded();
            } else {
                expandingListener.onCollapsed();
            }
        }
    }

    public void setExpandingListener(ExpandingListener expandingListener) {
        this.expandingListener = expandingListener;
    }

    public interface ExpandingListener {
        void onExpanded();

        void onCollapsed();
    }
}
