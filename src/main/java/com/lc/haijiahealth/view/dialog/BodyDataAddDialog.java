/*
 * Shows a body-data entry form in a full-width window dialog: a selection row opens a popup list,
 * and picking an item fills the name and unit fields and records its id. Builder inflates the
 * layout, wires the popup, the two action buttons and the close icon, and keeps references to the
 * input views. After create(), getValue() and getTypeId() read the entered number and the chosen
 * item's id from the builder. dismiss() hides the soft keyboard before closing.
 */
package com.lc.haijiahealth.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.lc.haijiahealth.R;
import com.lc.haijiahealth.activity.login.ClickableEditText;
import com.lc.haijiahealth.mvp.bean.CompaniesListBean;
import com.lc.haijiahealth.view.popuwindow.BasePopWin;
import com.lc.haijiahealth.view.popuwindow.CompanyPopupWindow;

import java.util.List;

public class BodyDataAddDialog extends Dialog {

    private Context context;

    public BodyDataAddDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BodyDataAddDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // Applied in onStart, after the theme has set up the window, so the dialog spans the full
        // width and wraps its height.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    @Override
    public void dismiss() {
        View focusView = getCurrentFocus();
        // EditText is a TextView subclass, so this covers a focused input field; the keyboard is
        // hidden before the window goes away.
        if (focusView instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public static class Builder {


        private final Context mContext;
        private DialogInterface.OnClickListener mLeftButtonClickListener;
        private DialogInterface.OnClickListener mRightButtonClickListener;
        private List<CompaniesListBean.Content.CompaniesList> dataList;
        private AppCompatEditText dataEt;
        private TextView unitTv;
        private ClickableEditText selectEt;
        /**
         * Stays "" until an item is picked from the popup.
         */
        private String typeId = "";

        public String getTypeId() {
            return typeId;
        }

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Reads the view made by create(), so create() must be called first; building a second
         * dialog with the same builder replaces these view references.
         */
        public String getValue() {
            return dataEt.getText().toString();
        }

        private CompanyPopupWindow mBodyPopupWindow;

        public Builder setBodyData(List<CompaniesListBean.Content.CompaniesList> dataList) {
            this.dataList = dataList;
            return this;
        }

        public Builder setLeftButton(DialogInterface.OnClickListener leftButtonClickListener) {
            this.mLeftButtonClickListener = leftButtonClickListener;
            return this;
        }

        public Builder setRightButton(DialogInterface.OnClickListener rightButtonClickListener) {
            this.mRightButtonClickListener = rightButtonClickListener;
            return this;
        }

        public BodyDataAddDialog create() {
            final BodyDataAddDialog dialog = new BodyDataAddDialog(mContext, R.style.MyCustomDialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_body_data_add, null);
            dialog.setContentView(view);
            LinearLayout rootLl = view.findViewById(R.id.ll_dialog_body_data_add_content);
            LinearLayout rl = view.findViewById(R.id.rl_dialog_body_data_add_select);
            selectEt = view.findViewById(R.id.et_dialog_body_data_add_select);
            dataEt = view.findViewById(R.id.et_dialog_body_data_add_data);
            unitTv = view.findViewById(R.id.tv_dialog_body_data_add_unit);
            TextView leftButton = view.findViewById(R.id.tv_dialog_custom_left);
            TextView rightButton = view.findViewById(R.id.tv_dialog_custom_right);
            ImageView closeIv = view.findViewById(R.id.iv_dialog_custom_close);

            mBodyPopupWindow = new CompanyPopupWindow(mContext, new BasePopWin.OnCallbackListener() {
                @Override
                public void onCallback(int pos, Object obj) {
                    // Only items of the expected list type update the form; any other callback
                    // object is ignored.
                    if (obj instanceof CompaniesListBean.Content.CompaniesList) {
                        CompaniesListBean.Content.CompaniesList bodyBean = (CompaniesListBean.Content.CompaniesList) obj;
                        selectEt.setText(bodyBean.getSrcName());
                        unitTv.setText(bodyBean.getUnit());
                        typeId = bodyBean.getID();
                    }
                }
            });

            rl.setOnClickListener(v -> {

                // The horizontal offset grows with the row's width: a row 600px wide gives 780.
                int xOff = rl.getWidth() + 180;
                mBodyPopupWindow.showAsDown(rl, -90, 0, xOff);
            });
            // The list is passed when the dialog is created, so setBodyData must be called before
            // create().
            mBodyPopupWindow.setData(dataList);

            // Both buttons report BUTTON_POSITIVE, so callers tell them apart by which listener
            // runs. Neither button dismisses the dialog itself, and a button with no listener does
            // nothing.
            if (mLeftButtonClickListener != null) {
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLeftButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                    }
                });
            }

            if (mRightButtonClickListener != null) {
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRightButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                    }
                });
            }

            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the overridden dismiss, so the keyboard is hidden as well.
                    dialog.dismiss();
                }
            });

            return dialog;
        }
    }
}
