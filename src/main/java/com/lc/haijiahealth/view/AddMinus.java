/*
 * A quantity stepper made of a minus button, an editable number and a plus button, keeping num
 * between 1 and maxnum. Buttons and typing both update num and write it back to the field, and
 * every setText re-enters the text watcher, which clamps the value. The isFocus flag decides
 * whether that watcher reports the change. Typed edits are reported by the watcher, and button
 * presses by the click handlers.
 */
package com.lc.haijiahealth.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.common.utils.ToastUtils;
import com.lc.haijiahealth.R;

public class AddMinus extends LinearLayout {

    private TextView tv_jian, tv_jia;
    private EditText tv_num;
    private int num = 1, maxnum = 999;
    private AddminusCallback addminusCallback;
    private boolean isFocus = false;


    public AddMinus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * No clamping here. The setText goes through the watcher, which corrects out-of-range values
     * and reports only when the field has focus.
     */
    public void setNum(int num) {
        this.num = num;
        tv_num.setText(num + "");
    }

    /**
     * Does not recheck the current num; a lower limit takes effect on the next edit or plus press.
     */
    public void setMaxnum(int maxnum) {
        this.maxnum = maxnum;
    }

    private void init(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.add_minus_layout, this, true);
        tv_jian = view.findViewById(R.id.tv_jian);
        tv_jia = view.findViewById(R.id.tv_jia);
        tv_num = view.findViewById(R.id.ed_num);

        tv_num.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isFocus = hasFocus;
            }
        });

        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.length() <= 0) {
                    num = 1;
                    // Writing 1 back re-enters afterTextChanged with a non-empty value, so
                    // emptying the field immediately shows 1 again.
                    tv_num.setText("1");
                } else {
                    // With input 1200 and maxnum 999, num becomes 999 and the field is rewritten
                    // with 999.
                    int input = Integer.parseInt(s.toString());
                    num = input;
                    if (input < 1) {
                        num = 1;
                        tv_num.setText("1");
                    } else if (input > maxnum) {
                        num = maxnum;
                        tv_num.setText(maxnum + "");
                        ToastUtils.showShort("超出库存");
                        return; // the setText above has reported maxnum
                    }
                }

                if (addminusCallback != null && isFocus) {
                    addminusCallback.addCallback(num);
                }
            }
        });

        tv_jia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus stops the watcher, which the setText below re-enters, from
                // reporting; this handler reports instead.
                isFocus = false;
                if (num >= maxnum) {
                    ToastUtils.showShort("超出库存");
                    return;
                }
                num++;
                tv_num.setText(num + "");
                if (addminusCallback != null) {
                    addminusCallback.addCallback(num);
                }
            }
        });

        tv_jian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isFocus = false;
                // Going down from 1 gives 0, which is put back to 1 with a warning toast; the
                // unchanged value is still reported.
                num--;
                if (num == 0) {
                    num = 1;
                    ToastUtils.showShort("不能再减了");
                }
                tv_num.setText(num + "");
                if (addminusCallback != null) {
                    addminusCallback.addCallback(num);
                }
            }
        });
    }

    public void setAddminusCallback(AddminusCallback addminusCallback) {
        this.addminusCallback = addminusCallback;
    }

    public interface AddminusCallback {
        void addCallback(int num);
    }

}
