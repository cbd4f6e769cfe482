/*
 * Supports a photo-and-text input screen, with JbExtraApi as its data source. configTakePhoto sets
 * compression and capture options on a TakePhoto instance. A watcher attached via
 * addTextChangeListener turns each edit into a LiveData boolean saying whether the field has text.
 * createImageFile reserves a uniquely named jpg under external storage and returns its path.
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
import com.taotao.passenger.api2.JbExtraApi;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoInputPresenter extends BasePresenter<JbExtraApi> {
    /**
     * Holds no value until the first text change, so observers receive nothing before the user
     * types.
     */
    private MutableLiveData<Boolean> submitStateLiveData = new MutableLiveData<>();
    private SubmitTextWatcher oneTextChangedListener;

    public void addTextChangeListener(EditText et){
        // Each call replaces the stored watcher, but earlier watchers stay attached to their
        // EditText.
        oneTextChangedListener = new SubmitTextWatcher();
        et.addTextChangedListener(oneTextChangedListener);
    }

    public MutableLiveData<Boolean> getSubmitStateLiveData() {
        return submitStateLiveData;
    }

    @Override
    public JbExtraApi initDataSource() {
        return new JbExtraApi();
    }

    public TakePhoto configTakePhoto(TakePhoto takePhoto) {
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        return takePhoto;
    }

    // 设置压缩
    private void configCompress(TakePhoto takePhoto) {
        int maxSize = 100 * 1024;
        int width = 800;
        int height = 800;
        boolean showProgressBar = false;
        boolean enableRawFile = true;
        CompressConfig config;
        // Size limit is 100 * 1024 = 102400; max pixel takes the larger side, 800 here; the raw
        // file is kept alongside the compressed one.
        config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(enableRawFile)
                .create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    // 设置跟随系统操作
    private void configTakePhotoOption(TakePhoto takePhoto) {
        boolean withWonGallery = false;
        boolean correctImage = true;
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // False means the system gallery is used instead of TakePhoto's own.
        builder.setWithOwnGallery(withWonGallery);
        builder.setCorrectImage(correctImage);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    class SubmitTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text, even only spaces, emits true; clearing the field emits false.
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

    public String createImageFile(Context context) {
        // Timestamp resolves to seconds; createTempFile adds random characters, so two calls in
        // one second still give distinct files.
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + "_";

        File storageDir = new File(Environment.getExternalStorageDirectory()+"/taotao/");
        // A failed mkdirs is not checked here; createTempFile then throws IOException, which is
        // caught below.
        if(!storageDir.isDirectory()) {
            storageDir.mkdirs();
        }
        File temp;
        try {
            temp = File.createTempFile( imageFileName,  ".jpg" ,storageDir);
            return temp.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty string signals failure, so callers must check it before using it as a path.
        return "";
    }
}
