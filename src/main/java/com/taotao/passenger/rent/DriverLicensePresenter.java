/*
 * Supports a driver-license entry screen. It reads license fields from a photo through an external
 * OCR SDK, offers date and license-class pickers, checks the typed fields, and loads the
 * customer's real-name auth info through RealNameApi into LiveData. The TakePhoto helpers set up
 * capture and compression, and createImageFile makes a target path; driverOrcScan_sjb then sends
 * an image to the OCR SDK and returns the parsed result through OcrCallback. Picker choices come
 * back through DataChangeListener as strings, with dates in yyyy-MM-dd, the same pattern
 * checkIsEmpty parses.
 */
package com.taotao.passenger.rent;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TakePhotoOptions;
import com.taotao.passenger.R;
import com.taotao.passenger.api2.RealNameApi;
import com.taotao.passenger.bean.RealNameBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.AliJSZOcrBean;
import com.taotao.passenger.bean.rent.DriverOcrModel;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.uiwidget.dialog.ToastUtils;
import com.taotao.passenger.util.ColorUtils;
import com.taotao.passenger.util.LogUtils;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DriverLicensePresenter extends BasePresenter<RealNameApi> {

    /**
     * Rebuilt on every showDate call, so each call shows a fresh picker starting at today's date.
     */
    private TimePickerView mTimePickerView;
    private OptionsPickerView mTypePicker;
    /**
     * Replaced by each showDate or showDriverType call, so only the last caller's listener is
     * kept.
     */
    private DataChangeListener onDataChangeListener;
    private OcrCallback onOcrCallback;
    /**
     * Filled from typeString by the constructor; showDriverType maps the picker's first index into
     * this list, so both must keep the same order.
     */
    private List<String> mTypeList = new ArrayList<>();
    private String[] typeString = new String[]{"A1", "A2", "A3", "B1", "B2", "C1", "C2"};
    private String imgPath;
    /**
     * Null until an OCR scan succeeds, then holds the last successful result; the failure callback
     * also receives this value.
     */
    private AliJSZOcrBean ocrBean;

    public DriverLicensePresenter() {
        initListData();
        // The one LiveData instance for this presenter's lifetime, so observers attached once see
        // every later auth-info response.
        JBCustomerAuthInfoLiveData = new MutableLiveData<>();
    }

    /**
     * Parses with the default locale and returns a Date despite the name; any parse exception is
     * printed and turns into null, which checkIsEmpty reports as a bad date.
     */
    public static Date dateStr2TimeStamp(String date, String format) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            Date d = simpleDateFormat.parse(date);
            return d;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getTime(Date date) {
        // Uses the same yyyy-MM-dd pattern that checkIsEmpty parses, so picker dates pass back
        // through validation unchanged.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public RealNameApi initDataSource() {
        return new RealNameApi();
    }

    private void initListData() {
        for (String s : typeString) {
            mTypeList.add(s);
        }

    }

    /**
     * Returns "1" if a typed number matches the OCR result, otherwise "2"; licenseNo and archiveNo
     * must be non-null, since equals is called on them. For example, OCR num "X" with archive_no
     * "123456789012", typed archiveNo "123456789012" and a different licenseNo gives "1", because
     * either match is enough when both OCR fields are present.
     */
    public String checkIsEdit(String licenseNo, String archiveNo, AliJSZOcrBean mOcrBean) {
        if (mOcrBean == null) {
            return "2";
        } else if (TextUtils.isEmpty(mOcrBean.getNum()) || TextUtils.isEmpty(mOcrBean.getArchive_no())) {
            if (TextUtils.isEmpty(mOcrBean.getNum()) && TextUtils.isEmpty(mOcrBean.getArchive_no())) {
                return "2";
            } else if (mOcrBean.getNum() == null && archiveNo.equals(mOcrBean.getArchive_no())) {
                return "1";
            } else if (mOcrBean.getArchive_no() == null && licenseNo.equals(mOcrBean.getNum())) {
                return "1";
            } else {
                return "2";
            }
        } else if (licenseNo.equals(mOcrBean.getNum()) || archiveNo.equals(mOcrBean.getArchive_no())) {
            return "1";
        } else {
            return "2";
        }
    }

    /**
     * Returns true and shows a toast for the first failing check, in a fixed order: name, license
     * number (18 characters), archive number (12 characters), license class, both dates, image
     * path, then date order; false means every check passed. Placeholder text counts as empty.
     */
    public boolean checkIsEmpty(Context context, String name, String licenseNo, String archiveNo, String driverType, String firstDate, String validDate, String imgPath) {
        if (TextUtils.isEmpty(name) || "请输入".equals(name)) {
            new ToastUtils().showToastNormal(context, "请填写姓名");
            return true;
        }
        if (TextUtils.isEmpty(licenseNo) || "请输入".equals(licenseNo)) {
            ToastUtils.showNormal(context, "请填写驾照号");
            return true;
        }
        if (!TextUtils.isEmpty(licenseNo)) {
            if (licenseNo.length() != 18) {
                ToastUtils.showNormal(context, "驾照号格式错误");
                return true;
            }
        }
        if (TextUtils.isEmpty(archiveNo) || "请输入".equals(archiveNo)) {
            ToastUtils.showNormal(context, "请填写档案编号");
            return true;
        }
        if (!TextUtils.isEmpty(archiveNo)) {
            if (archiveNo.length() != 12) {
                ToastUtils.showNormal(context, "档案编号格式错误");
                return true;
            }
        }
        if (TextUtils.isEmpty(driverType) || "请选择".equals(driverType)) {
            ToastUtils.showNormal(context, "请选择准驾类型");
            return true;
        }
        if (TextUtils.isEmpty(firstDate) || "请选择".equals(firstDate)) {
            ToastUtils.showNormal(context, "请选择初次认证日期");
            return true;
        }
        if (TextUtils.isEmpty(validDate) || "请选择".equals(validDate)) {
            ToastUtils.showNormal(context, "请选择有效期限");
            return true;
        }
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtils.showNormal(context, "图片路径错误，请返回重新拍摄");
            return true;
        }

        // Each date is parsed only after its empty and placeholder checks, so a null here means
        // the text was present but not in yyyy-MM-dd.
        Date dateFirst = dateStr2TimeStamp(firstDate, "yyyy-MM-dd");
        Date dateValid = dateStr2TimeStamp(validDate, "yyyy-MM-dd");

        if (dateFirst != null && dateValid != null) {
            if (dateFirst.after(dateValid)) {
                ToastUtils.showNormal(context, "有效期不能在初次领证日期之前");
                return true;
            } else {
                // Dates that are not in order are already rejected above; equal dates are caught
                // by string comparison, so "2020-05-01" for both fails here.
                if (firstDate.equals(validDate)) {
                    ToastUtils.showNormal(context, "有效期不能和初次领证日期相同");
                    return true;
                }
            }
        } else {
            ToastUtils.showNormal(context, "日期有误");
            return true;
        }
        return false;
    }

    public void configCompress(TakePhoto takePhoto) {
        // Compression caps size at 100 * 1024 = 102400 and pixels at 800, and enableReserveRaw
        // keeps the uncompressed original.
        CompressConfig config = new
                CompressConfig.Builder().
                setMaxSize(100 * 1024).
                setMaxPixel(800).
                enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, false);
    }

    public void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        //有自带的照相gallery
        builder.setWithOwnGallery(false);
        //矫正
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Builds a name such as JPEG_20240101_120000_ plus random digits from createTempFile under the
     * taotao folder of external storage, so two calls in the same second still get different
     * files. Any IOException, including one from a folder that could not be created, returns "",
     * which checkIsEmpty then rejects as an image path.
     */
    public String createImageFile(Context context) {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File path = new File(Environment.getExternalStorageDirectory() +
                "/taotao/");
        if (!path.isDirectory()) {
            path.mkdirs();
        }
        try {
            File image = File.createTempFile(
                    imageFileName,
                    /* prefix */
                    ".jpg",
                    /* suffix */
                    path
                    /* directory */
            );
            return image.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The SDK callbacks use the onOcrCallback parameter, not the field, so a later call with a new
     * callback does not redirect a scan that is still running.
     */
    public void driverOrcScan_sjb(String imageFilePath, final OcrCallback onOcrCallback) {
        this.onOcrCallback = onOcrCallback;
        this.imgPath = imageFilePath;
        File imageFile = new File(imageFilePath);
        library.cdpdata.com.cdplibrary.CdpLivenessSdk.getInstance().callDriverOcrGroupApi(imageFile, new library.cdpdata.com.cdplibrary.callback.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                // The license number is taken from the front side's idcard field and the archive
                // number from the back side's file_number; all other fields come from the front
                // side.
                DriverOcrModel driverOcrModel = new Gson().fromJson(s, DriverOcrModel.class);
                ocrBean = new AliJSZOcrBean();

                ocrBean.setAddr(driverOcrModel.getData().getInfo_Positive().getAddress());
                ocrBean.setArchive_no(driverOcrModel.getData().getInfo_negative().getFile_number());
                ocrBean.setEnd_date(driverOcrModel.getData().getInfo_Positive().getEnd_date());
                ocrBean.setName(driverOcrModel.getData().getInfo_Positive().getName());
                ocrBean.setNum(driverOcrModel.getData().getInfo_Positive().getIdcard());
                ocrBean.setSex(driverOcrModel.getData().getInfo_Positive().getSex());
                ocrBean.setStart_date(driverOcrModel.getData().getInfo_Positive().getBegin_date());
                ocrBean.setSuccess(true);
                ocrBean.setVehicle_type(driverOcrModel.getData().getInfo_Positive().getType());

                LogUtils.Logger.info("driverOrcScan_sjb:s:" + s);
                if (onOcrCallback != null)
                    onOcrCallback.OnOcrSuccess(ocrBean);
            }

            @Override
            public void onFailure(String s) {
                LogUtils.Logger.error("driverOrcScan_sjb:" + s);
                if (onOcrCallback != null)
                    onOcrCallback.OnOcrFail(s, ocrBean);
            }
        });
    }

    private MutableLiveData<RemoteData> JBCustomerAuthInfoLiveData;

    public void getJBCustomerAuthInfo() {
        getDataSource().getJBCustomerAuthInfo(new ResponseCallback<RealNameBean>() {

            @Override
            public void onResponse(ResultState resultState, RealNameBean beans, String message) {
                // LiveData.setValue must run on the main thread, so this depends on the callback
                // being delivered there.
                JBCustomerAuthInfoLiveData.setValue(new RemoteData(resultState, beans, message));
            }
        });
    }

    public MutableLiveData<RemoteData> getJBCustomerAuthInfoLiveData() {
        return JBCustomerAuthInfoLiveData;
    }

    /**
     * Only the year, month and day columns are shown, and isCyclic lets each wheel wrap around.
     */
    public void showDate(Context context, DataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1950, 1, 23);

        Calendar endDate = Calendar.getInstance();
        int day = endDate.get(Calendar.DATE);
        int month = endDate.get(Calendar.MONTH);
        endDate.set(endDate.get(Calendar.YEAR), month, day, Calendar.getInstance().getTime().getHours(), Calendar.getInstance().getTime().getMinutes());
        mTimePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (onDataChangeListener != null) {
                    onDataChangeListener.onDateSelectCallback(getTime(date));
                }
            }
        })
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("完成")
                .setContentTextSize(21)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setSubmitColor(ColorUtils.getColor(context, R.color.blue))
                .setCancelColor(ColorUtils.getColor(context, R.color.blue))
                .setTitleBgColor(ColorUtils.getColor(context, R.color.white))
                .setBgColor(ColorUtils.getColor(context, R.color.transparent))
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDecorView(null)
                .isDialog(false)
                .build();
        mTimePickerView.show();
    }

    public void showDriverType(Context context, DataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
        mTypePicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is an index into mTypeList; with a single-level list, options2 and
                // options3 carry nothing and are ignored.
                if (onDataChangeListener != null) {
                    onDataChangeListener.onDriverTypeSelectCallback(mTypeList.get(options1));
                }

            }
        }).setCancelText("取消")
                .setSubmitText("完成")
                .setContentTextSize(21)
                .setOutSideCancelable(true)
                .setSubmitColor(ColorUtils.getColor(context, R.color.blue))
                .setCancelColor(ColorUtils.getColor(context, R.color.blue))
                .setTitleBgColor(ColorUtils.getColor(context, R.color.white))
                .setBgColor(ColorUtils.getColor(context, R.color.transparent))
                .build();
        // Called after build because the options list is set on the built view, not through the
        // builder.
        mTypePicker.setPicker(mTypeList);
        mTypePicker.show();
    }

    /**
     * Both callbacks receive display strings: a yyyy-MM-dd date, or one of the seven license-class
     * codes from typeString.
     */
    public interface DataChangeListener {
        void onDateSelectCallback(String s);

        void onDriverTypeSelectCallback(String s);
    }

    public interface OcrCallback {
        void OnOcrSuccess(AliJSZOcrBean ocrBean);

        void OnOcrFail(String error, AliJSZOcrBean ocrBean);
    }

}
