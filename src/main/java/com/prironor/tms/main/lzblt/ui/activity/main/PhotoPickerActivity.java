/*
 * Shows the device's images in a grid, optionally with a camera cell first, and returns the chosen
 * file paths as a string list under KEY_RESULT. Intent extras decide whether the camera cell
 * shows, whether one or many images can be chosen, and the limit. The read-storage permission
 * controls whether PhotoUtil loads the images. In single mode a tap returns at once; in multi mode
 * taps toggle entries in mSelectList and the confirm button returns them. A camera shot is saved
 * to the cache directory and returned together with the earlier picks.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.util.BitmapUtil;
import com.prironor.tms.main.lzblt.common.util.PhotoUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.entity.Photo;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：列出手机中的图片（可拍照），返回所选图片路径 "picker_result"
 */
public class PhotoPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    //region 参数
    public static final String KEY_RESULT = "picker_result";
    /**
     * Only select_mode 1 allows several images; any other value, including the default 0, picks
     * one image and returns at once.
     */
    private static final int MODE_MULTI = 1;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_READ = 2;
    //endregion

    private GridView mGridView;
    private TextView mConfirmTv;

    /**
     * When true, adapter position 0 is the camera cell and every photo sits one position later.
     */
    private boolean mIsShowCamera;
    private int mSelectMode;
    /** 本次最多可选张数：max_num 减去已选的 total_num；已选满时本次所选替换原有的，最多 max_num 张 */
    private int mMaxNum;

    /**
     * loadPhotos replaces the whole list; it stays empty when the permission is refused or loading
     * fails.
     */
    private List<Photo> mPhotoList = new ArrayList<>();
    /**
     * Paths in the order they were chosen; this is the list returned to the caller.
     */
    private ArrayList<String> mSelectList = new ArrayList<>();
    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("选择图片");
        setContentView(R.layout.activity_photo_picker);

        mIsShowCamera = getIntent().getBooleanExtra("is_show_camera", false);
        mSelectMode = getIntent().getIntExtra("select_mode", 0);
        int maxNum = getIntent().getIntExtra("max_num", 9);
        // For example, max_num 9 with total_num 4 allows 5 more; total_num 9 or more gives a value
        // below 1, which resets the limit to 9.
        mMaxNum = maxNum - getIntent().getIntExtra("total_num", 0);
        if (mMaxNum < 1) mMaxNum = maxNum;

        mGridView = (GridView) findViewById(R.id.photoPicker_gridView);
        mConfirmTv = (TextView) findViewById(R.id.photoPicker_confirmTv);
        mAdapter = new PhotoAdapter(this);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        mConfirmTv.setOnClickListener(this);
        showSelectCount();

        // Without the permission the grid stays empty until onRequestPermissionsResult grants it;
        // a refusal leaves it empty and shows no message.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        }
    }

    /** 读取"所有图片" */
    private void loadPhotos() {
        try {
            // Only the album under the key "所有图片" is used. If that key is missing, get returns
            // null and the NullPointerException is caught like any other failure.
            mPhotoList = PhotoUtil.getPhotos(this).get("所有图片").photoList;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("读取图片失败");
        }
        // This runs after a failure too, so the grid always shows the list currently held.
        mAdapter.notifyDataSetChanged();
    }

    private void showSelectCount() {
        mConfirmTv.setText("完成(" + mSelectList.size() + "/" + mMaxNum + ")");
        // Confirm is disabled while nothing is selected, so the button never returns an empty
        // list.
        mConfirmTv.setEnabled(mSelectList.size() > 0);
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(KEY_RESULT, mSelectList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The camera cell checks the limit before opening the camera; once the limit is reached,
        // no shot is taken.
        if (mIsShowCamera && position == 0) {
            if (mSelectList.size() >= mMaxNum) {
                ToastUtil.showToast("最多选择" + mMaxNum + "张图片");
                return;
            }
            // Without an output URI, ACTION_IMAGE_CAPTURE returns only a small bitmap in the
            // "data" extra, which onActivityResult saves.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            return;
        }
        String path = mAdapter.getItem(position).path;
        // Single mode replaces any selection with this path and returns at once.
        if (mSelectMode != MODE_MULTI) {
            mSelectList.clear();
            mSelectList.add(path);
            returnResult();
            return;
        }
        // Tapping a selected path removes it even when the limit is reached; only adding is
        // blocked at the limit.
        if (mSelectList.contains(path)) {
            mSelectList.remove(path);
        } else if (mSelectList.size() >= mMaxNum) {
            ToastUtil.showToast("最多选择" + mMaxNum + "张图片");
            return;
        } else {
            mSelectList.add(path);
        }
        // Redraws the grid so the check boxes follow mSelectList, then updates the counter.
        mAdapter.notifyDataSetChanged();
        showSelectCount();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photoPicker_confirmTv) {
            returnResult();
        }
    }

    /** 拍照返回缩略图，存为文件后连同已选图片一起返回 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, another request code or missing data ends here silently, leaving the selection
        // and the screen unchanged.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) return;
        Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
        if (bitmap == null) return;
        // A timestamped name keeps successive shots from overwriting each other in the cache
        // directory.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("保存照片失败");
            return;
        }
        // The shot is added without checking the limit again; the limit was checked in onItemClick
        // before the camera opened.
        mSelectList.add(file.getAbsolutePath());
        returnResult();
    }

    /**
     * 图片网格：显示拍照时第一格为拍照
     */
    private class PhotoAdapter extends BaseAdapter {

        private Context mContext;

        PhotoAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // One extra cell when the camera cell is shown.
            return mPhotoList.size() + (mIsShowCamera ? 1 : 0);
        }

        @Override
        public Photo getItem(int position) {
            // Callers must handle position 0 first while the camera cell shows, as both
            // onItemClick and getView do, or the index would be -1.
            return mPhotoList.get(mIsShowCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Views are recycled, so every branch below sets all three child views again.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_picker, parent, false);
            }
            ImageView photoIv = (ImageView) convertView.findViewById(R.id.item_photo_picker_photoIv);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.item_photo_picker_checkBox);
            TextView cameraTv = (TextView) convertView.findViewById(R.id.item_photo_picker_cameraTv);
            if (mIsShowCamera && position == 0) {
                cameraTv.setVisibility(View.VISIBLE);
                // Clears a photo that a recycled view may still show.
                photoIv.setImageBitmap(null);
                checkBox.setVisibility(View.GONE);
                return convertView;
            }
            String path = getItem(position).path;
            cameraTv.setVisibility(View.GONE);
            // Decodes a sampled bitmap on the UI thread on every bind; sampling keeps both sides
            // at 200 pixels or more.
            photoIv.setImageBitmap(BitmapUtil.decodeSampledBitmapFromFd(path, 200, 200));
            checkBox.setVisibility(mSelectMode == MODE_MULTI ? View.VISIBLE : View.GONE);
            // The box mirrors mSelectList and is refreshed by notifyDataSetChanged after each tap.
            checkBox.setChecked(mSelectList.contains(path));
            return convertView;
        }
    }
}
