// Stands in for TUIKit's TitleBarLayout (com.tencent.qcloud.tim.uikit, not served): a title bar built in code with a
// back group on the left, a title and a right icon.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final LinearLayout leftGroup;
    private final TextView middleTitle;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(48);
        setMinimumHeight(size);

        leftGroup = new LinearLayout(context);
        leftGroup.setGravity(Gravity.CENTER);
        leftGroup.setMinimumWidth(size);
        // The left group holds only a "<" text and gets no click handling here, whereas TUIKit's
        // back group closes its activity by default.
        leftGroup.addView(text(context, "<", 20));
        addView(leftGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, size));

        middleTitle = text(context, "", 17);
        middleTitle.setGravity(Gravity.CENTER);
        addView(middleTitle, new LayoutParams(0, size, 1));

        rightIcon = new ImageView(context);
        rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIcon.setVisibility(INVISIBLE);
        addView(rightIcon, new LayoutParams(size, size));
    }

    private TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /** the screens here title the middle only */
    @Override
    public void setTitle(String title, POSITION position) {
        // TUIKit sets the left or right text for LEFT and RIGHT, while this stub drops the title
        // for any position but MIDDLE.
        if (position == POSITION.MIDDLE) {
            middleTitle.setText(title);
        }
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public LinearLayout getLeftGroup() {
        return leftGroup;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }
}
