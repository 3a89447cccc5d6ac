// Stand-in for XBanner (com.stx.xhb.androidx, not served): a banner view that shows one page at a
// time in an ImageView the XBannerAdapter loads into. A swipe left or right turns the page; a tap
// goes to the OnItemClickListener with that page's model.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    private final ImageView mPageView;
    private final int mTouchSlop;
    private List<? extends SimpleBannerInfo> mModels = new ArrayList<>();
    private int mCurrent;
    private float mDownX;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPageView = new ImageView(context);
        mPageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
    }

    /** Shows these models from the first page; null shows none. */
    public void setBannerData(List<? extends SimpleBannerInfo> models) {
        mModels = models == null ? new ArrayList<SimpleBannerInfo>() : models;
        showPage(0);
    }

    /** The loader fills the page's ImageView for a model; the current page loads at once. */
    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        showPage(mCurrent);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    private void showPage(int position) {
        int count = mModels.size();
        mCurrent = count == 0 ? 0 : (position % count + count) % count;
        mPageView.setImageDrawable(null);
        if (mAdapter != null && count > 0) {
            mAdapter.loadBanner(this, mModels.get(mCurrent), mPageView, mCurrent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop) {
                    showPage(mCurrent + (dx < 0 ? 1 : -1));
                } else {
                    performClick();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mOnItemClickListener != null && !mModels.isEmpty()) {
            mOnItemClickListener.onItemClick(this, mModels.get(mCurrent), mPageView, mCurrent);
            return true;
        }
        return handled;
    }

    /** Loads a page's image into its view. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
