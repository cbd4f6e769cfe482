/*
 * Supports driver-licence entry in several steps. It fetches the current real-name status into a
 * LiveData. It sends a licence photo to the CDPDataApi OCR service and maps the reply into an
 * AliJSZOcrBean for a caller callback. It configures TakePhoto capture and compression, and it
 * builds the licence-class and date pickers, whose choices reach the caller through
 * OnDataChangeListener. checkIsEmpty then validates the filled form, and checkIsEdit compares the
 * typed numbers with the OCR result; the last successful OCR result stays in ocrBean and is handed
 * back again on a later failure.
 */
package com.taotao.passenger.viewmodel.rent;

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
import com.taotao.passenger.bean.RealNameBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.AliJSZOcrBean;
import com.taotao.passenger.bean.rent.DriverOcrModel;
import com.taotao.passenger.datasource.rent.RentIDDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.uiwidget.DialogUtilNoIv;
import com.taotao.passenger.utils.ColorUtils;
import com.taotao.passenger.utils.log.GCLogger;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;

public class RentIDViewModel extends BaseViewModel<RentIDDataSource> {
    /**
     * Receives one RemoteData per getJBCustomerAuthInfo reply, carrying the HTTP code,
     * RealNameBean and error message together; it is created once in the constructor and never
     * replaced, so observers can subscribe before any request.
     */
    private MutableLiveData<RemoteData> JBCustomerAuthInfoLiveData;
    /**
     * Holds the licence classes in typeString order, so the picker's first-level index maps
     * straight to the chosen string.
     */
    private List<String> mTypeList = new ArrayList<>();
    private OptionsPickerView mTypePicker;
    private String[] typeString = {"A1", "A2", "A3", "B1", "B2", "C1", "C2"};
    private TimePickerView mTimePickerView;
    private OnDataChangeListener onDataChangeListener;
    /**
     * Set only by a successful OCR reply and null until then; a later failed scan still passes
     * this earlier success to OnOcrFail.
     */
    private AliJSZOcrBean ocrBean;
    private OnOcrCallback onOcrCallback;
    private String imgPath;

    public RentIDViewModel() {
        // Fills mTypeList before any picker can be built; running initListData a second time would
        // append every class again as duplicates.
        initListData();
        JBCustomerAuthInfoLiveData = new MutableLiveData<>();
    }

    @Override
    public RentIDDataSource initDataSource() {
        return new RentIDDataSource();
    }

    private void initListData() {
        for (String str : typeString) {
            mTypeList.add(str);
        }
    }


    //=============================实名认证===============================
    public void getJBCustomerAuthInfo() {
        ((RentIDDataSource) getDataSource()).getJBCustomerAuthInfo(new ResultCallback<RealNameBean>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, RealNameBean data, String errorMsg) {
                // Every reply, success or failure, is wrapped the same way, and observers tell the
                // cases apart by httpCode; setValue only works on the main thread, so this depends
                // on where ResultCallback delivers.
                JBCustomerAuthInfoLiveData.setValue(new RemoteData(httpCode, data, errorMsg));
            }
        });
    }

    public MutableLiveData<RemoteData> getJBCustomerAuthInfoLiveData() {
        return JBCustomerAuthInfoLiveData;
    }

    //=============================Ocr识别===============================
    public void driverOrcScan_sjb(String img, OnOcrCallback ocrCallback) {
        // The listener below reports through the ocrCallback parameter, not this field, so each
        // scan answers the callback it was started with.
        this.onOcrCallback = ocrCallback;
        this.imgPath = img;
        File file = new File(img);
        // The path is wrapped in a File as-is; the service answers either in onSuccess with a JSON
        // string or in onFailure with a message.
        CDPDataApi.getInstance().callDriverOcrGroupApi(file, new CallBackListener() {
            @Override
            public void onSuccess(String resonse) {
                // Front-side fields (Info_Positive) supply name, number, sex, address, class and
                // both validity dates, while the archive number comes from the back side
                // (Info_negative); a missing Data or side object would throw here before the
                // callback runs.
                DriverOcrModel data = new Gson().fromJson(resonse, DriverOcrModel.class);
                ocrBean = new AliJSZOcrBean();
                ocrBean.setAddr(data.getData().getInfo_Positive().getAddress());
                ocrBean.setArchive_no(data.getData().getInfo_negative().getFile_number());
                ocrBean.setEnd_date(data.getData().getInfo_Positive().getEnd_date());
                ocrBean.setName(data.getData().getInfo_Positive().getName());
                ocrBean.setNum(data.getData().getInfo_Positive().getIdcard());
                ocrBean.setSex(data.getData().getInfo_Positive().getSex());
                ocrBean.setStart_date(data.getData().getInfo_Positive().getBegin_date());
                ocrBean.setSuccess(true);
                ocrBean.setVehicle_type(data.getData().getInfo_Positive().getType());
                GCLogger.info("driverOrcScan_sjb:s:" + resonse);
                if (ocrCallback != null) {
                    ocrCallback.OnOcrSuccess(ocrBean);
                }
            }

            @Override
            public void onFailure(String mssage) {
                GCLogger.error("driverOrcScan_sjb:" + mssage);
                if (ocrCallback != null) {
                    // Passes the result of the last successful scan on this instance, or null if
                    // none has succeeded yet.
                    ocrCallback.OnOcrFail(mssage, ocrBean);
                }
            }
        });

    }

    /**
     * create an image file 创建一个图片文件
     */
    public String createImageFile(Context context) {
        // The second-resolution timestamp only forms the name prefix; createTempFile adds its own
        // unique digits, so two calls in the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        // Files go into a taotao folder at the root of external storage; the Context argument
        // plays no part in choosing the location.
        String saveDir = Environment.getExternalStorageDirectory() + "/taotao/";

        File filesDir = new File(saveDir);
        if (!filesDir.isDirectory()) {
            filesDir.mkdirs();
        }
        File image = null;
        String path = "";
        try {
            // Creates an empty file named prefix plus generated digits plus .jpg and returns its
            // path; on IOException the trace is printed and an empty string is returned, which
            // callers must treat as failure.
            image = File.createTempFile(imageFileName, ".jpg", filesDir);
            path = image.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 配置压缩参数
     */
    public void configCompress(TakePhoto takePhoto) {
        // 200 * 512 = 102400 is the cap given to setMaxSize; setMaxPixel receives the larger of
        // width and height, here 800, and enableReserveRaw(true) asks the library to keep the
        // uncompressed original.
        int maxSize = 200 * 512;
        int width = 800;
        int height = 800;
        boolean showProgressBar = false;
        boolean enableRawFile = true;
        CompressConfig config;
        config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(enableRawFile)
                .create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * 拍照的参数配置
     */
    public void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the system gallery instead of TakePhoto's own, and turns on the library's image
        // correction.
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    //======================准驾类型选择=====================================
    public void showDriverType(Context context, OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
        // A new picker is built on every call; the selection resolves only the first-level index
        // through mTypeList and ignores the other two levels.
        mTypePicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {//返回的分别是三个级别的选中位置
                if (onDataChangeListener != null) {
                    onDataChangeListener.onDriverTypeSelectCallback(mTypeList.get(options1));
                }
            }
        })
                .setCancelText("取消")
                .setSubmitText("完成")
                .setContentTextSize(21)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setSubmitColor(ColorUtils.getColor(context, R.color.colorPrimary))  //确定按钮文字颜色
                .setCancelColor(ColorUtils.getColor(context, R.color.colorPrimary))  //取消按钮文字颜色
                .setTitleBgColor(ColorUtils.getColor(context, R.color.color_whire))  //标题背景颜色 Night mode
                .setBgColor(ColorUtils.getColor(context, R.color.all_bacg))  ///滚轮背景颜色 Night mode
                .build();
        mTypePicker.setPicker(mTypeList); //添加数据源
        mTypePicker.show();
    }

    //=========================初次领证日期选择=====================
    public void showDate(Context context, OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here means February; the hour and minute keep
        // the current clock values.
        startDate.set(1950, 1, 23);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        int day = endDate.get(Calendar.DAY_OF_MONTH);//目前的“日”
        int month = endDate.get(Calendar.MONTH);//目前的月份(从0开始)
        int year = endDate.get(Calendar.YEAR);//获取年

        endDate.set(year, month, day, Calendar.getInstance().getTime().getHours(), Calendar.getInstance().getTime().getMinutes());
        mTimePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//实现此接口，即可获得选中时间
                if (onDataChangeListener != null) {
                    // getTime formats the chosen date as yyyy-MM-dd, the same pattern checkIsEmpty
                    // later parses.
                    onDataChangeListener.onDateSelectCallback(getTime(date));
                }
            }
        })
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentTextSize(21)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setSubmitColor(ColorUtils.getColor(context, R.color.colorPrimary))  //确定按钮文字颜色
                .setCancelColor(ColorUtils.getColor(context, R.color.colorPrimary))  //取消按钮文字颜色
                .setTitleBgColor(ColorUtils.getColor(context, R.color.color_whire))  //标题背景颜色 Night mode
                .setBgColor(ColorUtils.getColor(context, R.color.all_bacg))  ///滚轮背景颜色 Night mode
                .setLabel("", "", "", "", "", "")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setDecorView(null)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .isDialog(false)//是否显示为对话框样式
                .build();
        mTimePickerView.show();
    }

    //======================提交信息 检测信息============================
    public boolean checkIsEmpty(Context context, String name, String driverLicenseNo, String recordNo, String driverType, String certificationData, String validDate, String imgPath) {
        // Returns true when the form is invalid. Checks run in this order and stop at the first
        // failure, which shows its own message; the literal 请输入 and 请选择 texts count the same as an
        // empty field.
        if (TextUtils.isEmpty(name) || "请输入".equals(name)) {
            new DialogUtilNoIv().showToastNormal(context, "请填写姓名");
            return true;
        }

        if (TextUtils.isEmpty(driverLicenseNo) || "请输入".equals(driverLicenseNo)) {
            DialogUtilNoIv.showNormal(context, "请填写驾照号");
            return true;
        }
        // This is a length-only rule: the number must have exactly 18 characters, and its
        // characters are not inspected.
        if (!TextUtils.isEmpty(driverLicenseNo) && driverLicenseNo.length() != 18) {
            DialogUtilNoIv.showNormal(context, "驾照号格式错误");
            return true;
        }

        if (TextUtils.isEmpty(recordNo) || "请输入".equals(recordNo)) {
            DialogUtilNoIv.showNormal(context, "请填写档案编号");
            return true;
        }

        // The record number must have exactly 12 characters, again without checking its content.
        if (!TextUtils.isEmpty(recordNo) && recordNo.length() != 12) {
            DialogUtilNoIv.showNormal(context, "档案编号格式错误");
            return true;
        }

        if (TextUtils.isEmpty(driverType) || "请选择".equals(driverType)) {
            DialogUtilNoIv.showNormal(context, "请选择准驾类型");
            return true;
        }

        if (TextUtils.isEmpty(certificationData) || "请选择".equals(certificationData)) {
            DialogUtilNoIv.showNormal(context, "请选择初次认证日期");
            return true;
        }

        if (TextUtils.isEmpty(validDate) || "请选择".equals(validDate)) {
            DialogUtilNoIv.showNormal(context, "请选择有效期限");
            return true;
        }
        // The image path is checked only for emptiness, not for an existing file.
        if (TextUtils.isEmpty(imgPath)) {
            DialogUtilNoIv.showNormal(context, "图片路径错误，请返回重新拍摄");
            return true;

        }
        // Both dates are parsed with the pickers' yyyy-MM-dd pattern; if either fails to parse it
        // comes back null and leads to the 日期有误 message below.
        Date date_before = dateStr2TimeStamp(certificationData, "yyyy-MM-dd");
        Date date_after = dateStr2TimeStamp(validDate, "yyyy-MM-dd");
        if (date_before != null && date_after != null) {
            // A first-issue date later than the validity date is rejected; a pair of equal strings
            // passes this test and is caught by the string check that follows.
            if (date_before.after(date_after)) {
                DialogUtilNoIv.showNormal(context, "有效期不能在初次领证日期之前");
                return true;
            } else {
                if (certificationData.equals(validDate)) {
                    DialogUtilNoIv.showNormal(context, "有效期不能和初次领证日期相同");
                    return true;
                }
                return false;
            }
        } else {
            DialogUtilNoIv.showNormal(context, "日期有误");
            return true;
        }
    }

    /**
     * string类型转换为date类型
     * 注意:strDate 必须和 strFormat 对应，否则报错<br>
     * strDate strFormat
     * 日期字符串       日期格式，例如"yyyy-MM-dd"
     * <p>若转换发生异常则返回null,请确保strDate与strFormat正确，若传入null或""也会返回null
     */
    public static Date dateStr2TimeStamp(String strDate, String strFormat) {
        try {
            // A new formatter is built per call, using the default locale and lenient mode, so
            // out-of-range fields roll over instead of failing; parse reads from the start and
            // ignores any text after the pattern is matched, and a null input ends up in the
            // catch.
            SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
            return sdf.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //对比输入内容与识别结果，一致返回"1"，否则返回"2"
    public String checkIsEdit(String driverLicenseNo, String recordNo, AliJSZOcrBean ocrBeanChild) {
        // With no OCR result, the entry always counts as edited.
        if (ocrBeanChild == null) {
            return "2";
        } else if (!TextUtils.isEmpty(ocrBeanChild.getNum()) && !TextUtils.isEmpty(ocrBeanChild.getArchive_no())) {
            String num = ocrBeanChild.getNum();
            String jszId = ocrBeanChild.getArchive_no();
            if (driverLicenseNo.equals(num) || recordNo.equals(jszId)) {
                return "1";
            } else {
                return "2";
            }
        } else {
            // The single-value branches test for null rather than emptiness, so an empty-string
            // field next to a filled one falls to the final else and yields 2.
            if (TextUtils.isEmpty(ocrBeanChild.getNum()) && TextUtils.isEmpty(ocrBeanChild.getArchive_no())) {
                return "2";
            } else if (ocrBeanChild.getNum() == null && recordNo.equals(ocrBeanChild.getArchive_no())) {
                return "1";
            } else if (ocrBeanChild.getArchive_no() == null && driverLicenseNo.equals(ocrBeanChild.getNum())) {
                return "1";
            } else {
                return "2";
            }
        }
    }

    /**
     * Receives the outcome of driverOrcScan_sjb; OnOcrFail also carries the last successful
     * result, which may be null.
     */
    public interface OnOcrCallback {
        void OnOcrSuccess(AliJSZOcrBean ocrBean);

        void OnOcrFail(String message, AliJSZOcrBean ocrBean);
    }

    /**
     * Formats with the device default locale; the date picker's result is the only caller.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Receives picker choices: the licence-class string from showDriverType and the yyyy-MM-dd
     * date string from showDate.
     */
    public interface OnDataChangeListener {
        void onDriverTypeSelectCallback(String driveType);

        void onDateSelectCallback(String dateSelect);
    }


}
