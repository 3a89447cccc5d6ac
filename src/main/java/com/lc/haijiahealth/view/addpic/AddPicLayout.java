/*
 * Combines a three-column media grid with pickers. initView inflates the layout, reads the type
 * and hint attributes, and builds an AddPicAdapter whose add and item clicks open a bottom sheet.
 * A type containing SELECT_TYPE gets an ActionSheetDialog with shoot and album rows; any other
 * type gets a BottomSheetDialog with camera and photo buttons. Either choice ends in
 * pictureSelectionCommon, which caps the selection at the free slots and launches PictureSelector,
 * and its results are appended to the adapter and reported through OnResultListener as the list
 * that getDataList filters. The context is cast to Activity for the keyboard and picker calls, so
 * the view must be created with an Activity context.
 */
package com.lc.haijiahealth.view.addpic;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.KeyboardUtils;
import com.lc.haijiahealth.R;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class AddPicLayout extends LinearLayout {

    private RecyclerView mAddPicRv;
    private AddPicAdapter mAddPicAdapter;
    /**
     * MAX_SIZE is the grid's capacity and is mirrored into the adapter; selectableMaxSize is
     * recomputed before every picker launch.
     */
    private int MAX_SIZE = 9, selectableMaxSize = 9;
    private String mAddType;
    private final String SELECT_TYPE = "视频";
    private String mAddHint;
    private OnResultListener listener;

    /**
     * Works after construction because every constructor runs initView, which creates the adapter.
     */
    public void setMaxSize(int maxSize) {
        MAX_SIZE = maxSize;
        mAddPicAdapter.setMaxSize(MAX_SIZE);
    }

    private void initView(final Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_pic_layout, this, true);
        mAddPicRv = view.findViewById(R.id.rv_addPic);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AddPicLayout);
        //添加显示类型（图片或视频）
        mAddType = array.getString(1);
        //添加提示文字
        mAddHint = array.getString(0);
        array.recycle();
        // Three columns, so nine items fill three rows and leave no add cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        mAddPicRv.setLayoutManager(gridLayoutManager);
        mAddPicRv.setItemAnimator(new DefaultItemAnimator());
        List<LocalMedia> list = new ArrayList<>();
        mAddPicAdapter = new AddPicAdapter(context, list, mAddType, mAddHint);
        // Set right after the adapter is created so its item count uses this layout's limit.
        mAddPicAdapter.setMaxSize(MAX_SIZE);
        mAddPicAdapter.setAddClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the sheet opens; the cast requires an Activity
                // context.
                KeyboardUtils.hideSoftInput(((Activity) context));
                if (mAddType.contains(SELECT_TYPE)) {
                    showSelectPicOrVideo(context);
                } else {
                    showSelectPic(context);
                }
            }
        });
        // Tapping an existing picture opens the same picker as the add cell rather than a preview.
        mAddPicAdapter.setItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddType.contains(SELECT_TYPE)) {
                    showSelectPicOrVideo(context);
                } else {
                    showSelectPic(context);
                }
            }
        });
        mAddPicRv.setAdapter(mAddPicAdapter);
    }

    private void showSelectPicOrVideo(Context context) {
        // The row callbacks receive the 1-based row number but ignore it; the first row opens the
        // camera and the second opens the gallery.
        new ActionSheetDialog(context)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍摄", "拍照片或视频", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                photoFromAlbumOrTake(context, false);
                            }
                        })
                .addSheetItem("从相册选择", "", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                photoFromAlbumOrTake(context, true);
                            }
                        })
                .show();
    }

    private void photoFromAlbumOrTake(Context context, boolean album) {
        PictureSelector pictureSelector = PictureSelector.create((Activity) context);
        PictureSelectionModel selectionModel;
        // The gallery accepts all media types, while the camera is opened for images only.
        if (album) {
            selectionModel = pictureSelector.openGallery(PictureMimeType.ofAll());
        } else {
            selectionModel = pictureSelector.openCamera(PictureMimeType.ofImage());
        }
        pictureSelectionCommon(selectionModel);
    }

    private void showSelectPic(Context context) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setOnSheetItemClickListener(new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onCameraClick() {
                photoFromAlbumOrTakePicture(context, false);
            }

            @Override
            public void onPhotoClick() {
                photoFromAlbumOrTakePicture(context, true);
            }
        });
        dialog.showDialog();
    }

    private void photoFromAlbumOrTakePicture(Context context, boolean album) {
        PictureSelector pictureSelector = PictureSelector.create((Activity) context);
        PictureSelectionModel selectionModel;
        // Both routes here are limited to images.
        if (album) {
            selectionModel = pictureSelector.openGallery(PictureMimeType.ofImage());
        } else {
            selectionModel = pictureSelector.openCamera(PictureMimeType.ofImage());
        }
        pictureSelectionCommon(selectionModel);
    }

    private void pictureSelectionCommon(PictureSelectionModel selectionModel) {
        //计算还可选的数量
        selectableMaxSize = MAX_SIZE - mAddPicAdapter.getItemCount() + 1;
        // Compression is enabled at quality 80; the adapter and getDataList fall back to the
        // compressed path when the Android Q path is empty.
        selectionModel
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(selectableMaxSize)
                .minimumCompressSize(10)
                .isCompress(true)
                .isAndroidQTransform(false)
                .compressQuality(80)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        Log.e("adapter", "forResult: ----" + result.size());
                        // New results are appended after the existing items, and the adapter drops
                        // its first entry if the total exceeds the maximum.
                        mAddPicAdapter.addAllData(result);
                        if (listener != null) {
                            // The listener receives the adapter's own list after getDataList has
                            // removed entries that have no usable path.
                            listener.onResult(getDataList());
                        }
                    }

                    // Cancelling the picker changes nothing and calls no listener.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    public AddPicLayout(Context context) {
        this(context, null);
    }

    public AddPicLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors chain here, so initView runs once per instance.
     */
    public AddPicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 返回图片选择的结果
     *
     * @return {@code List<LocalMedia>}
     */
    public List<LocalMedia> getDataList() {
        // This filters in place: entries with neither an Android Q path nor a compressed path (the
        // two paths the callers read) are removed through the adapter, so the grid follows, and the
        // adapter's own list is returned.
        List<LocalMedia> list = mAddPicAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getAndroidQToPath())
                    && TextUtils.isEmpty(list.get(i).getCompressPath())) {
                mAddPicAdapter.removeData(i);
                // 删除后下一项前移，需重新检查当前下标
                i--;
            }
        }
        return list;
    }

    /**
     * 设置图片选择结果监听器
     *
     * @param listener 回调接口{@link OnResultListener}
     */
    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }


    public interface OnResultListener {

        /**
         * 获得图片选择的结果
         *
         * @param list 返回{@link LocalMedia}的列表
         */
        void onResult(List<LocalMedia> list);
    }
}
