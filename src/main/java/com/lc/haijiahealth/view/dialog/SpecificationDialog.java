/*
 * Bottom sheet for picking a product specification and quantity before confirming. The Builder
 * holds the product, the confirm listener, the chosen specification and two counters: mCount for
 * quantity and mStockNum for the chosen item's stock, with -1 meaning none chosen. A spec tap sets
 * the selection, price and stock, then rewrites the quantity text so the TextWatcher checks it
 * again. The watcher and the minus and add buttons keep mCount between 1 and the stock. Confirm
 * runs the listener only when a spec is chosen and the count fits. Callers read getSpecification
 * and getCount afterwards.
 */
package com.lc.haijiahealth.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.ToastUtils;
import com.base.app.common.utils.glide.GlideImgManager;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.activity.store.CommodityDetailsSpecificationAdapter;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.mvp.bean.CommodityDetailsSpecificationBean;
import com.lc.haijiahealth.mvp.bean.StoreHealthDetailBean;
import com.lc.haijiahealth.utils.DisplayUtils;
import com.lc.haijiahealth.utils.KVSpUtils;
import com.lc.haijiahealth.view.recyclerview.GridSpacingItemDecoration;

import java.util.ArrayList;

public class SpecificationDialog extends Dialog {
    private Context context;

    public SpecificationDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public SpecificationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initView();
    }

    private void initView() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0));
        lp.width = DisplayUtils.getScreenWidth();
        lp.windowAnimations = R.style.ActionSheetDialogStyle;
        window.setAttributes(lp);
    }

    /**
     * Hides the keyboard before the window goes away, while the focused view's window token still
     * belongs to a showing window. EditText is a TextView, so the quantity field passes the
     * instanceof check.
     */
    @Override
    public void dismiss() {
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
        super.dismiss();
    }

    public static class Builder {
        private final Context mContext;
        private StoreHealthDetailBean.Content mBean;
        private DialogInterface.OnClickListener mConfirmButtonClickListener;
        /**
         * Null until a specification is chosen, and reset to null when the chosen one is tapped
         * again.
         */
        private CommodityDetailsSpecificationBean specificationBean;
        /**
         * Quantity. create replaces it with the field's starting text. It becomes 0 while the
         * field is empty or while a required specification is not chosen; choosing one reads the
         * field again.
         */
        private int mCount = 1;
        /**
         * Stock of the chosen specification, or -1 while none is chosen. Only the item click
         * handler sets it, and it is never set to 0 because zero-stock items are refused first.
         */
        private int mStockNum = -1;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置商品
         *
         * @param mBean 需要设置的商品
         * @return 建造器
         */
        public Builder setBean(StoreHealthDetailBean.Content mBean) {
            // Clears every item's select flag, so a reused product opens with nothing highlighted,
            // matching mStockNum starting at -1. The norms list must not be null.
            for (CommodityDetailsSpecificationBean bean : mBean.getNormsList()) {
                bean.setSelect(false);
            }
            this.mBean = mBean;
            return this;
        }

        /**
         * 设置确定按钮事件
         *
         * @param confirmButtonClickListener 事件
         * @return 建造器
         */
        public Builder setConfirmButton(DialogInterface.OnClickListener confirmButtonClickListener) {
            this.mConfirmButtonClickListener = confirmButtonClickListener;
            return this;
        }

        /**
         * @desc 获取选择规格
         */
        public CommodityDetailsSpecificationBean getSpecification() {
            // Read by the caller after confirm, together with getCount.
            return specificationBean;
        }

        /**
         * @desc 获取数量
         */
        public int getCount() {
            return mCount;
        }

        /**
         * @desc 是否选择规格
         */
        private boolean isSelectSpecification() {
            // A product without specifications always passes. Otherwise it fails and shows a toast
            // until an item sets mStockNum, so every count change and button press first waits for
            // a choice.
            if (mBean.getNormsList().isEmpty()) return true;
            if (mStockNum == -1) {
                ToastUtils.showShort("请选择规格");
                return false;
            }
            return true;
        }

        public SpecificationDialog create() {
            SpecificationDialog dialog = new SpecificationDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_specification, null);
            dialog.setContentView(view);

            LinearLayout contentLinearLayout = view.findViewById(R.id.ll_content);
            ImageView specificationImageView = view.findViewById(R.id.iv_specification);
            TextView specificationTitleTextView = view.findViewById(R.id.tv_specification_title);
            TextView specificationPriceTitleTextView = view.findViewById(R.id.tv_specification_price_title);
            TextView specificationPriceTextView = view.findViewById(R.id.tv_specification_price);
            LinearLayout specificationLayout = view.findViewById(R.id.ll_specification);
            RecyclerView specificationRecyclerView = view.findViewById(R.id.rv_specification);
            // Five columns, matching the span count given to the spacing decoration on the next
            // line.
            specificationRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(5, DisplayUtils.dp2px(6), true);
            specificationRecyclerView.addItemDecoration(decoration);
            CommodityDetailsSpecificationAdapter specificationAdapter = new CommodityDetailsSpecificationAdapter(new ArrayList<>());
            specificationRecyclerView.setAdapter(specificationAdapter);
            // The adapter starts empty and gets the product's norms list further down, so item
            // positions index that same list.
            specificationAdapter.setOnItemClickListener((adapter, view1, position) -> {
                CommodityDetailsSpecificationBean bean = specificationAdapter.getItem(position);
                // The item's stock must be an integer string. A zero-stock item is refused before
                // the selection or its stock changes.
                int stockNum = Integer.parseInt(bean.getStockNum());
                if (stockNum == 0) {
                    ToastUtils.showShort("库存为0无法选择");
                    return;
                }
                mStockNum = stockNum;

                String price;
                // The user flag decides which price is shown. With "1" the title reads member
                // price and uPrice is used; otherwise mPrice is used. The initial price text
                // further down uses the same rule.
                if (KVSpUtils.decodeString(ConstantHttp.USER_IS_FU_WU).equals("1")) {
                    specificationPriceTitleTextView.setText(mContext.getString(R.string.commodity_details_member_price));
                    price = bean.getUPrice();
                } else {
                    specificationPriceTitleTextView.setText(mContext.getString(R.string.commodity_details_no_member_price));
                    price = bean.getMPrice();
                }

                // Tapping the chosen item again clears the stock, the selection and its flag. The
                // price text still shows that item's price.
                if (bean.isSelect()) {
                    mStockNum = -1;
                    specificationPriceTextView.setText(price);
                    specificationBean = null;
                    bean.setSelect(false);
                } else {
                    // Only one item can be selected at a time, so every flag is cleared before the
                    // tapped one is set.
                    for (CommodityDetailsSpecificationBean datum : specificationAdapter.getData()) {
                        datum.setSelect(false);
                    }
                    specificationPriceTextView.setText(price);
                    specificationBean = bean;
                    bean.setSelect(true);
                    // A count typed before the choice is read again, now against this stock.
                    EditText countEditText = view.findViewById(R.id.et_specification_count);
                    countEditText.setText(countEditText.getText().toString());
                }
                specificationAdapter.notifyDataSetChanged();
            });

            TextView minusTextView = view.findViewById(R.id.tv_specification_minus);
            EditText countTextView = view.findViewById(R.id.et_specification_count);
            TextView addTextView = view.findViewById(R.id.tv_specification_add);
            TextView confirmTextView = view.findViewById(R.id.tv_specification_confirm);
            ImageView closeImageView = view.findViewById(R.id.iv_specification_close);

            //  初始化数量
            mCount = Integer.parseInt(countTextView.getText().toString());

            // Every text change passes through here, including the program's own setText calls
            // from the buttons and from item selection. For example, with stock 3, typing "5" sets
            // mCount to 5 and shows the over-stock toast but keeps the text. Typing "0" resets
            // mCount and the text to 1.
            countTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //文字改变完回调此方法
                    if (isSelectSpecification()) {
                        if (s != null && s.length() > 0) {
                            mCount = Integer.parseInt(s.toString());
                            if (mCount < 1) {
                                mCount = 1;
                                // This setText runs the watcher again with "1". That pass ends,
                                // because 1 is neither below 1 nor above any nonzero stock.
                                countTextView.setText("1");
                            } else if (!mBean.getNormsList().isEmpty() && mCount > mStockNum) {
                                ToastUtils.showShort(mContext.getString(R.string.commodity_details_add_hint));
                            }
                        } else {
                            // An empty field gives 0. Confirm checks the text itself rather than
                            // mCount, so it refuses the empty case.
                            mCount = 0;
                        }
                    } else {
                        mCount = 0;
                    }
                }
            });

            // 数据赋值
            // 商品名称
            specificationTitleTextView.setText(mBean.getComName());
            // 商品金额
            specificationPriceTextView.setText(KVSpUtils.decodeString(ConstantHttp.USER_IS_FU_WU).equals("1") ? mBean.getUPrice() : mBean.getMPrice());
            // 商品规格
            if (mBean.getNormsList().isEmpty()) {
                // With no specifications the section is hidden, and every stock comparison is
                // skipped by its isEmpty guard, so the quantity has no upper limit.
                specificationLayout.setVisibility(View.GONE);
            } else {
                specificationLayout.setVisibility(View.VISIBLE);
                specificationAdapter.setNewData(mBean.getNormsList());
            }

            minusTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelectSpecification()) {
                        // The count cannot go below 1 through this button. The setText call makes
                        // the watcher parse the new text and store it as mCount again.
                        if (mCount <= 1) {
                            ToastUtils.showShort(mContext.getString(R.string.commodity_details_minus_hint));
                        } else {
                            mCount--;
                            countTextView.setText("" + mCount);
                        }
                    }
                }
            });

            addTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelectSpecification()) {
                        // Uses >= so the count stops at the stock. For example, with stock 3,
                        // count 2 goes to 3, and a further press shows the toast.
                        if (!mBean.getNormsList().isEmpty() && mCount >= mStockNum) {
                            ToastUtils.showShort(mContext.getString(R.string.commodity_details_add_hint));
                        } else {
                            mCount++;
                            countTextView.setText("" + mCount);
                        }
                    }
                }
            });


            // Like the share sheet, this needs at least one image in the product's list.
            GlideImgManager.loadRoundCornerImage(mContext, ConstantHttp.HTTP_HOST_URL + mBean.getImgList().get(0), specificationImageView, 5);

            if (mConfirmButtonClickListener != null) {
                confirmTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order: a spec must be chosen, the field must not be empty,
                        // and the count must not exceed the stock. A typed count above stock
                        // passes the watcher but stops here.
                        if (isSelectSpecification()) {
                            if (TextUtils.isEmpty(countTextView.getText().toString())) {
                                ToastUtils.showShort("数量不能为空");
                            } else if (!mBean.getNormsList().isEmpty() && mCount > mStockNum) {
                                ToastUtils.showShort(mContext.getString(R.string.commodity_details_add_hint));
                            } else {
                                // The listener gets this dialog and BUTTON_POSITIVE. The dialog
                                // stays open unless the listener dismisses it.
                                mConfirmButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    }
                });
            }

            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            return dialog;
        }
    }

}
