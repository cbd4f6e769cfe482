/*
 * Prepares a TakePhoto instance for camera capture and creates the file a photo is saved into.
 * configTakePhoto applies compression and capture options to the caller's instance and returns
 * that same instance; createImageFile works independently of it.
 */
package com.taotao.passenger.rent;

import android.content.Context;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TakePhotoOptions;
import com.taotao.passenger.api2.RentBaseModel;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TakePhotoPresenter extends BasePresenter<RentBaseModel> {
    /**
     * 对压缩的配置
     */
    private void configCompress(TakePhoto takePhoto) {
        // Limits are 100 * 1024 = 102400 for size and 800 for pixels, in the units CompressConfig
        // uses. enableReserveRaw(true) keeps the uncompressed file, and the progress bar is off.
        int maxSize = 100 * 1024;
        int width = 800;
        boolean showProgressBar = false;
        boolean enableRawFile = true;
        CompressConfig config;
        config = new CompressConfig.Builder()
                .setMaxSize(maxSize)  //最大大小
                .setMaxPixel(width)  //最大像素
                .enableReserveRaw(enableRawFile)
                .create();

        takePhoto.onEnableCompress(config, showProgressBar);

    }
    /**
     * 对相机拍照的配置
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    public TakePhoto configTakePhoto(TakePhoto takePhoto) {
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        return takePhoto;
    }


    public String createImageFile(Context context) {
        // File names start with JPEG_ plus a yyyyMMdd_HHmmss stamp. createTempFile adds a unique
        // part before .jpg, so two calls in the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStorageDirectory()+"/taotao/");
        if (!storageDir.isDirectory()) {
            storageDir.mkdirs();
        }
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // When createTempFile throws, the result is an empty path rather than null, so callers
        // must check for an empty result before using it.
        return image != null ? image.getPath() : "";
    }

    @Override
    public RentBaseModel initDataSource() {
        return new RentBaseModel();
    }
}
