/*
 * Shows a bottom-anchored, screen-wide dialog of tappable rows with an optional title and a cancel
 * button. The constructor records the screen size. builder() inflates the layout and creates the
 * Dialog, so setTitle, setCancelable and setCanceledOnTouchOutside may only run after it, because
 * they use the views and the dialog that builder() creates. addSheetItem only queues SheetItem
 * entries, and show() turns the queue into row views, picking each row's background from its place
 * and from whether a title is shown. Tapping a row calls its listener with the row's 1-based
 * number and then dismisses the dialog.
 */
package com.lc.haijiahealth.view.addpic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lc.haijiahealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹窗
 */
public class ActionSheetDialog {

    private Context mContext;
    private Dialog mDialog;
    private TextView mTitleTv, mCancelTv;
    private LinearLayout mContentLL;
    private ScrollView mContentSv;
    /**
     * Screen size in pixels, read once in the constructor; x sets the sheet's minimum width, and y
     * caps the list height at half the screen when many rows are added.
     */
    private Point mPoint;
    /**
     * Set only by setTitle; it decides whether the first row gets the top background or shares the
     * middle one beneath the title.
     */
    private boolean showTitle = false;
    /**
     * Created by the first addSheetItem call; while it is null, show() builds no rows.
     */
    private List<SheetItem> sheetItemList;

    public ActionSheetDialog(Context context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mPoint = new Point();
        windowManager.getDefaultDisplay().getSize(mPoint);
    }

    @SuppressLint("InflateParams")
    public ActionSheetDialog builder() {
        //加载ActionSheetDialog布局
        View layout = LayoutInflater.from(mContext).inflate(R.layout.view_action_sheet, null);
        //设置最小宽度，使其可以充满屏幕
        layout.setMinimumWidth(mPoint.x);
        //获取各控件并赋值
        mContentSv = layout.findViewById(R.id.sv_content);
        mContentLL = layout.findViewById(R.id.ll_content);
        mTitleTv = layout.findViewById(R.id.tv_title);
        mCancelTv = layout.findViewById(R.id.tv_cancel);
        // The listener reads mDialog at click time, by which point the assignment below has run.
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        //定义ActionSheetDialog风格的Dialog
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(layout);
        //获取窗口对象及参数
        Window dialogWindow = mDialog.getWindow();
        //设置Dialog显示在底部
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        // Bottom-left gravity with zero offsets pins the window to the lower-left corner; with the
        // layout's minimum width set to the screen width, the sheet spans the full width.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        //将属性设置给窗口
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Must follow builder(), which finds mTitleTv; calling it also changes the row backgrounds
     * that show() chooses.
     */
    public ActionSheetDialog setTitle(String title) {
        showTitle = true;
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(title);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param title              Button的名字
     * @param subTitle           Button的副标题
     * @param color              Button的名字的颜色
     * @param onSheetItemClickListener 点击按钮的响应事件
     */
    public ActionSheetDialog addSheetItem(String title, String subTitle, SheetItemColor color,
                                          OnSheetItemClickListener onSheetItemClickListener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }
        // Items keep insertion order, and that order becomes their 1-based number in the click
        // callback.
        sheetItemList.add(new SheetItem(title, subTitle, color, onSheetItemClickListener));
        return this;
    }

    /**
     * 设置条目布局
     */
    private void setSheetItems() {
        // With no items the method returns before clearing, so the content container keeps
        // whatever it already held.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }
        int size = sheetItemList.size();
        // 添加条目过多的时候控制高度
        if (size >= 7) {
            ViewGroup.LayoutParams params = mContentSv.getLayoutParams();
            params.height = mPoint.y / 2;
            mContentSv.setLayoutParams(params);
        }
        // Clearing first lets show() run again without duplicating rows.
        mContentLL.removeAllViews();
        // 循环添加条目
        for (int i = 1; i <= size; i++) {
            SheetItem sheetItem = sheetItemList.get(i - 1);
            String strItem = sheetItem.name;
            String subTitleItem = sheetItem.subTitle;
            SheetItemColor color = sheetItem.color;
            OnSheetItemClickListener onSheetItemClickListener = sheetItem.itemClickListener;
            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(mContext);
            textView.setText(strItem);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            TextView titleTv = null;
            // A non-empty subtitle adds a second, smaller line under the name in the
            // action_sheet_sub_title color; an empty string adds nothing.
            if (!subTitleItem.isEmpty()) {
                titleTv = new TextView(mContext);
                titleTv.setText(subTitleItem);
                titleTv.setTextSize(14);
                titleTv.setPadding(0, 8, 0, 0);
                titleTv.setTextColor(mContext.getResources().getColor(R.color.action_sheet_sub_title));
                titleTv.setGravity(Gravity.CENTER);
            }
            // 背景图片
            if (size == 1) {
                if (showTitle) {
                    ll.setBackgroundResource(R.drawable.action_sheet_bottom_selector);
                } else {
                    ll.setBackgroundResource(R.drawable.action_sheet_single_selector);
                }
            } else {
                if (showTitle) {
                    if (i >= 1 && i < size) {
                        ll.setBackgroundResource(R.drawable.action_sheet_middle_selector);
                    } else {
                        ll.setBackgroundResource(R.drawable.action_sheet_bottom_selector);
                    }
                } else {
                    if (i == 1) {
                        ll.setBackgroundResource(R.drawable.action_sheet_top_selector);
                    } else if (i < size) {
                        ll.setBackgroundResource(R.drawable.action_sheet_middle_selector);
                    } else {
                        ll.setBackgroundResource(R.drawable.action_sheet_bottom_selector);
                    }
                }
            }
            // 字体颜色
            if (color == null) {
                // A null color falls back to Blue; the enum's string goes to Color.parseColor, so
                // it must be a valid color string.
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }
            float scale = mContext.getResources().getDisplayMetrics().density;
            // 整体内容的宽高
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // 设置内边距
            ll.setPadding(0, 16, 0, 16);
            ll.setGravity(Gravity.CENTER);
            ll.addView(textView);
            if (titleTv != null) {
                ll.addView(titleTv);
            }
            // Copied into a final local so the anonymous listener captures this row's own number,
            // for example 2 for the second row.
            final int index = i;
            ll.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The callback runs before dismiss, so the dialog is still showing while it
                    // executes.
                    onSheetItemClickListener.onClick(index);
                    mDialog.dismiss();
                }
            });
            mContentLL.addView(ll);
        }
    }

    public void show() {
        // Item views are rebuilt here on each show, so every addSheetItem call must come before it.
        setSheetItems();
        mDialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Plain holder for one queued row; setSheetItems reads its fields directly.
     */
    public class SheetItem {
        String name, subTitle;
        SheetItemColor color;
        OnSheetItemClickListener itemClickListener;

        public SheetItem(String name, String subTitle, SheetItemColor color,
                         OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.subTitle = subTitle;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Each constant carries a hex color string for Color.parseColor; setName replaces that string
     * on the shared constant, which affects every later dialog that uses it.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), Black("#000000");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
