/*
 * Shows a bottom sheet with camera, gallery and cancel entries, and reports the user's choice
 * through a listener. The constructor sets window flags, inflates the layout and passes it to the
 * overridden setContentView, which attaches the sheet callback and the dismiss listener. Camera
 * and gallery taps call the listener first and then close the sheet. show opens the sheet fully,
 * and hiding or dismissing it puts the behavior back to collapsed.
 */
package com.lc.haijiahealth.utils.pic

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lc.haijiahealth.R

class PickerDialog : BottomSheetDialog {
    /**
     * Stays null until setClickListener is called, so taps before that only dismiss the dialog.
     */
    private var mListener: OnClickListener? = null

    /**
     * A theme of 0 leaves BottomSheetDialog to resolve its theme from the context.
     */
    constructor(ctx: Context, isTranslucent: Boolean) : this(ctx, 0, isTranslucent)

    constructor(context: Context, theme: Int, isTranslucent: Boolean) : super(context, theme) {
        this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        if (isTranslucent) {
            this.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_picker, null)
        this.setContentView(view)
        // design_bottom_sheet is the container the material library wraps the content in; clearing
        // its background lets only the inflated layout draw.
        val bottomSheet = delegate.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        }
        view.setBackgroundColor(Color.TRANSPARENT)

        val cameraView = view.findViewById<TextView>(R.id.tv_picker_camera)
        cameraView.setOnClickListener {
            // The callback runs before dismiss, so the listener sees the dialog still open.
            if (mListener != null) {
                mListener!!.chooseCamera()
            }
            dismiss()
        }
        val galleryView = view.findViewById<TextView>(R.id.tv_picker_gallery)
        galleryView.setOnClickListener {
            if (mListener != null) {
                mListener!!.chooseGallery()
            }
            dismiss()
        }
        val cancelView = view.findViewById<TextView>(R.id.tv_picker_cancel)
        cancelView.setOnClickListener {
            dismiss()
        }
    }

    fun setClickListener(listener: OnClickListener) {
        this.mListener = listener
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // Runs from the constructor's setContentView call, so the callback is registered exactly
        // once per dialog.
        this.initialize()
        this.setOnDismissListener { behavior.state = BottomSheetBehavior.STATE_COLLAPSED }
    }

    override fun show() {
        super.show()
        // Expanding after super.show opens the sheet at full height instead of at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun initialize() {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A swipe down to hidden closes the dialog, and the state is reset so the behavior
                // does not stay hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    this@PickerDialog.dismiss()
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Implementers only start the action; the dialog dismisses itself after either call.
     */
    interface OnClickListener {
        fun chooseCamera()
        fun chooseGallery()
    }
}
