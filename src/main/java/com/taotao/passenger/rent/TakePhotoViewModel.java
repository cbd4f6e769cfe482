/*
 * Prepares photo capture for the rent screens. It applies compression and capture options to a
 * TakePhoto instance, builds a path for a new JPEG under external storage, and turns an EditText's
 * text into a submit flag. The text watcher writes that flag to submitStateLiveData: true while
 * the text is non-empty and false once it is empty.
 */
package com.taotao.passenger.rent;

import android.content.Context;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TakePhotoOptions;
import com.taotao.passenger.api2.RentCommonApi;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照的ViewModel
 */

public class TakePhotoViewModel extends BasePresenter<RentCommonApi> {

    /**
     * Holds only the most recently created watcher; watchers created earlier stay attached to
     * their EditText.
     */
    private TextChangeWatcher oneTextChangedListener;
    /**
     * Has no value until the watched text first changes, so observers see nothing for the text
     * already there.
     */
    private MutableLiveData<Boolean> submitStateLiveData = new MutableLiveData<>();

    @Override
    public RentCommonApi initDataSource() {
        return new RentCommonApi();
    }

    /**
     * 添加文本变化的监听器
     */
    public void addTextChangeListener(EditText editText) {
        // Each call makes a new watcher and overwrites the field, without removing any watcher
        // added before.
        oneTextChangedListener = new TextChangeWatcher();
        editText.addTextChangedListener(oneTextChangedListener);
    }

    /**
     * 基础设置
     */
    public TakePhoto configTakePhoto(TakePhoto takePhoto) {
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        return takePhoto;
    }

    /**
     * 创建本地存储的图片文件
     */
    public String createImageFile(Context context) {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // The timestamp pattern yyyyMMdd_HHmmss makes names sort by creation time. createTempFile
        // adds generated characters after this JPEG_<timestamp>_ prefix and before .jpg.
        String imageFileName = "JPEG_" + timeStamp + "_";

        String savePath = Environment.getExternalStorageDirectory() + "/samplerent/";

        File storageDir = new File(savePath);
        // The result of mkdirs is ignored. If the directory cannot be made, createTempFile throws
        // and the method returns an empty string.
        if (!storageDir.isDirectory())
            storageDir.mkdirs();


        try {
            File image = File.createTempFile(imageFileName, ".jpg", storageDir);
            return image.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    public MutableLiveData<Boolean> getSubmitStateLiveData() {
        return submitStateLiveData;
    }

    /**
     * 压缩参数设置
     */
    private void configCompress(TakePhoto takePhoto) {
        // 100 × 1024 = 102400 is the size limit given to the library, and 800 is its pixel limit.
        int maxSize = 1024 * 100;
        int pixel = 800;

        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(pixel)
                .enableReserveRaw(true)
                .create();

        // The false flag turns off the library's progress dialog during compression.
        takePhoto.onEnableCompress(config, false);
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        // With own gallery off, the system picker is used; correct-image asks the library to fix
        // the photo's rotation.
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());

    }


    /**
     * 文本变化的监听器
     */
    class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only empty versus non-empty matters, so whitespace-only text counts as non-empty and
            // enables submitting.
            if (TextUtils.isEmpty(s)) {
                submitStateLiveData.setValue(false);
            } else {
                submitStateLiveData.setValue(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
