/*
 * Singleton front end for an identity and liveness toolkit: it builds Retrofit service objects,
 * stores keys and credentials in static AppConstants fields, and sends each request
 * asynchronously, reporting through a ResultCallback. init or initOcr must run before any request
 * method, because the service fields and the preference store are set only there. checkUser then
 * fills the per-interface keys and the API key and secret that the OCR, real-name, compare and
 * liveness calls read later. The Group methods first upload an image, then feed the data string
 * from the upload reply into a second request. Settings go either into SharedPreferences through
 * PreferenceUtils or straight into InteractiveLivenessApi, and startInteractiveActivity reads them
 * back when it builds the liveness screen intent.
 */
package library.cdpdata.com.cdplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;

import java.io.File;
import java.io.IOException;

import library.cdpdata.com.cdplibrary.api.ChinaDataApiService;
import library.cdpdata.com.cdplibrary.api.FileUploadService;
import library.cdpdata.com.cdplibrary.api.MembershipService;
import library.cdpdata.com.cdplibrary.callback.ResultCallback;
import library.cdpdata.com.cdplibrary.model.AppCredentials;
import library.cdpdata.com.cdplibrary.model.BaseResponse;
import library.cdpdata.com.cdplibrary.model.InterfaceProduct;
import library.cdpdata.com.cdplibrary.util.AppConstants;
import library.cdpdata.com.cdplibrary.util.BitmapUtils;
import library.cdpdata.com.cdplibrary.util.DetectionConfig;
import library.cdpdata.com.cdplibrary.util.GsonHelper;
import library.cdpdata.com.cdplibrary.util.PreferenceUtils;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SDK初始化类
 */
public class CdpLivenessSdk {
    protected static final String LICENSE_FILE_NAME = "SenseID_Liveness_Interactive.lic";
    protected static final String MODEL_FILE_NAME = "SenseID_Motion_Liveness.model";
    /**
     * Built once at class load from the external storage directory; RESULT_PATH nests a subfolder
     * under it.
     */
    public static final String FILES_PATH = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    public static final String RESULT_PATH = FILES_PATH + "interactive_liveness/";
    protected static final String FILE_NAME = "motionLivenessResult";
    /**
     * All five fields stay null until init or initOcr runs, and they are replaced each time either
     * one is called again.
     */
    private Context mContext;
    private MembershipService mHomeUrlService;
    private ChinaDataApiService mApiUrlService;
    private FileUploadService mFileApiService;
    private SharedPreferences mSharedPreference;

    /**
     * Private so the only instance is the eagerly created ourInstance.
     */
    private CdpLivenessSdk() {
    }


    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final CdpLivenessSdk ourInstance = new CdpLivenessSdk();

    public static CdpLivenessSdk getInstance() {
        return ourInstance;
    }

    /**
     * 初始化调用服务接口
     *
     * @param context 上下文
     * @param appKey  注册的key
     */
    public void init(Context context, String appKey, ResultCallback callBackListener) {
        // The default SharedPreferences for this context go to PreferenceUtils, so later put and
        // get calls in the setters and in startInteractiveActivity use this store.
        this.mContext = context;
        mHomeUrlService = MembershipService.getApiService();
        mApiUrlService = ChinaDataApiService.getApiService();
        mFileApiService = FileUploadService.getApiService();
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        PreferenceUtils.init(mSharedPreference);

        // This key is used by the OCR and upload calls until checkUser replaces it with the key
        // the server returns for interface 1985.
        AppConstants.KEY1985 = appKey;
    }

    /**
     * OCR初始化
     *
     * @param context 上下文
     * @param appKey  注册的key
     */
    public void initOcr(Context context, String appKey) {
        // Does the same setup as init but takes no callback.
        this.mContext = context;
        mHomeUrlService = MembershipService.getApiService();
        mApiUrlService = ChinaDataApiService.getApiService();
        mFileApiService = FileUploadService.getApiService();
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        PreferenceUtils.init(mSharedPreference);

        AppConstants.KEY1985 = appKey;
    }

    //设置参数
    //设置全局超时时间
    public void setDetectTimeOut(long TimeOut) {
        // The value goes straight to InteractiveLivenessApi and is not stored in preferences.
        InteractiveLivenessApi.setDetectTimeout(TimeOut);
    }

    //开启语音提示，默认开启
    public void setVoiceOpen(boolean open) {
        // Read back under the same "notice" key by startInteractiveActivity, which defaults to
        // true when it was never set.
        PreferenceUtils.put("notice", open);
    }

    public void setBrowOcclusion(boolean state) {
        InteractiveLivenessApi.setBrowOcclusion(state);
    }

    public void setDetectList(String state) {
        // startInteractiveActivity writes "BLINK" here on every launch, so a value set through
        // this method does not survive a launch.
        PreferenceUtils.put("detectList", state);
    }

    /**
     * 检测难易度
     */
    public void setDifficulty(String difficulty) {
        // Stored under the key "comlexity", spelled as shown; any reader of this setting must use
        // the same spelling.
        PreferenceUtils.put("comlexity", difficulty);
    }


    /**
     * 验证用户，进行初始化
     *
     * @param context          上下文
     * @param userNumber       用户编号
     * @param callBackListener 网络回调
     */

    public void checkUser(Context context, final String userNumber, final ResultCallback callBackListener) {
        // Replaces the context held by the singleton; mApiUrlService must already have been set by
        // init or initOcr.
        this.mContext = context;
        mApiUrlService.checkMembership(userNumber).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("sjb", "onResponse");
                BaseResponse mBaseResponse = null;
                String json = null;
                try {
                    // The whole body is read into one string; that same string is what onSuccess
                    // receives.
                    json = new String(response.body().bytes());
                    // Parsed with AppCredentials as the data type, which the casts below depend
                    // on.
                    mBaseResponse = GsonHelper.getInstance().fromJson(json, AppCredentials.class);
                    if (mBaseResponse == null || mBaseResponse.data == null) {
                        callBackListener.onFailure("未获取产品信息，请联系服务人员！");
                        return;
                    }
                    // The secret and key are checked before they are stored. An empty pair is
                    // reported as a failure and leaves earlier values in place.
                    if (TextUtils.isEmpty(((AppCredentials) mBaseResponse.data).apiKey) || TextUtils.isEmpty(((AppCredentials) mBaseResponse.data).apiSecret)) {
                        callBackListener.onFailure("未获取产品信息，请联系服务人员！");
                        return;
                    }
                    // Both credentials are stored before the product lists are checked, so a reply
                    // with credentials but no product lists still updates them while reporting
                    // failure.
                    AppConstants.APISECRET = ((AppCredentials) mBaseResponse.data).apiSecret;
                    AppConstants.APIKEY = ((AppCredentials) mBaseResponse.data).apiKey;

                    // Fails only when both lists are null; an empty but non-null list passes and
                    // simply sets no keys.
                    if (((AppCredentials) mBaseResponse.data).interfaceProductOne == null && ((AppCredentials) mBaseResponse.data).interfaceProductTwo == null) {
                        callBackListener.onFailure("未获取产品信息，请联系服务人员！");
                        return;
                    }
                    if (((AppCredentials) mBaseResponse.data).interfaceProductOne != null) {
                        // Each entry is matched by interfaceId; other ids are skipped, and a later
                        // entry with the same id overwrites an earlier one. Example: entries 1882
                        // with key "a" and 2061 with key "b" set KEY1882LINEONE to "a" and
                        // KEY2061LINEONE to "b".
                        for (InterfaceProduct interfaceProduct : ((AppCredentials) mBaseResponse.data).interfaceProductOne) {
                            //初始化key
                            if (interfaceProduct.interfaceId == 1985) {
                                AppConstants.KEY1985 = interfaceProduct.appkey;
                            } else if (interfaceProduct.interfaceId == 1882) {
                                AppConstants.KEY1882LINEONE = interfaceProduct.appkey;
                            } else if (interfaceProduct.interfaceId == 2061) {
                                AppConstants.KEY2061LINEONE = interfaceProduct.appkey;
                            }

                        }
                    }
                    if (((AppCredentials) mBaseResponse.data).interfaceProductTwo != null) {
                        // The second list fills only the line-two keys; an entry with id 1985 here
                        // is ignored.
                        for (InterfaceProduct interfaceProduct : ((AppCredentials) mBaseResponse.data).interfaceProductTwo) {
                            if (interfaceProduct.interfaceId == 1882) {
                                AppConstants.KEY1882LINETWO = interfaceProduct.appkey;
                            } else if (interfaceProduct.interfaceId == 2061) {
                                AppConstants.KEY2061LINETWO = interfaceProduct.appkey;
                            }
                        }

                    }

                } catch (Exception e) {
                    // Any exception while reading or parsing, such as malformed JSON, ends with a
                    // fixed message and no onSuccess; keys stored before the exception stay set.
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                    return;
                }
                // onSuccess runs after the product keys above are stored.
                callBackListener.onSuccess(json);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport-level failures pass the throwable's message through unchanged.
                callBackListener.onFailure(t.getMessage());
            }

        });

    }

    /**
     * 图片进行OCR识别
     *
     * @param requestData      上传图片后返回的数据
     * @param callBackListener 网络回调
     */
    public void callCardOcrApi(String requestData, final ResultCallback callBackListener) {
        // Uses whichever KEY1985 is current: the appKey from init, or the value checkUser stored.
        mApiUrlService.callCardOcrApi(AppConstants.KEY1985, requestData).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBackListener.onFailure(t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body goes to the caller unparsed; if Retrofit's body() is null for an
                    // unsuccessful HTTP status, reading it throws and the catch reports failure.
                    String body = new String(response.body().bytes());
                    callBackListener.onSuccess(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }
        });
    }

    /**
     * 图片进行OCR识别
     *
     * @param bitmap           上传图片的bitmap格式
     * @param callBackListener 网络回调
     */
    public void callCardOcrGroupApi(Bitmap bitmap, final ResultCallback callBackListener) {
        // The bitmap is turned into a file by BitmapUtils and sent as the multipart part named
        // "data".
        MultipartBody.Part imgFile = FileUploadService.getMultipartBodyPart("data", BitmapUtils.getOcrFile(bitmap));
        mFileApiService.imageUpload(AppConstants.KEY1985, imgFile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = new String(response.body().bytes());
                    // Only the data field of the upload reply is used; it becomes requestData for
                    // the OCR call.
                    BaseResponse mBaseResponse = GsonHelper.getInstance().fromJson(body, String.class);
                    // The callback is handed on, so the caller gets a single onSuccess with the
                    // OCR body, or a failure from either step.
                    callCardOcrApi((String) mBaseResponse.data, callBackListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBackListener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * 图片进行驾驶证OCR识别
     *
     * @param requestData      上传图片后返回的数据
     * @param callBackListener 网络回调
     */
    public void callDriverOcrApi(String requestData, final ResultCallback callBackListener) {
        mApiUrlService.callDriverOcrApi(AppConstants.KEY1985, requestData).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBackListener.onFailure(t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = new String(response.body().bytes());
                    // Logs the full response body at error level.
                    Log.e("driverOrcScan_sjb:", body);
                    callBackListener.onSuccess(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("driverOrcScan_sjb:", e.getMessage().toString());
                    callBackListener.onFailure("服务器异常");
                }
            }
        });
    }

    /**
     * 驾驶证OCR识别
     *
     * @param file             上传的图片文件
     * @param callBackListener 网络回调
     */
    public void callDriverOcrGroupApi(File file, final ResultCallback callBackListener) {
        // Sends the given file as is, with no bitmap conversion, unlike callCardOcrGroupApi.
        MultipartBody.Part imgFile = FileUploadService.getMultipartBodyPart("data", file);
        mFileApiService.imageUpload(AppConstants.KEY1985, imgFile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = new String(response.body().bytes());
                    Log.e("driverOrcScan_sjb:", body);
                    BaseResponse mBaseResponse = GsonHelper.getInstance().fromJson(body, String.class);
                    // The upload data string becomes requestData for the driver OCR request, which
                    // reports to the same callback.
                    callDriverOcrApi((String) mBaseResponse.data, callBackListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBackListener.onFailure(t.getMessage());
            }
        });
    }

    //调用实名认证
    public void callRealNameAuthApi(String name, String idNumber, int lineNumber, final ResultCallback callBackListener) {
        String key1882 = "";
        if (lineNumber == 1) {
            key1882 = AppConstants.KEY1882LINEONE;
        } else if (lineNumber == 2) {
            key1882 = AppConstants.KEY1882LINETWO;
        }

        mApiUrlService.callRealNameAuthApi(key1882, name, idNumber).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBackListener.onFailure(t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = new String(response.body().bytes());
                    callBackListener.onSuccess(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }
        });
    }

    //调用图片和大头照对比接口（传bitmap）
    public void callImageCompareGroupApi(String name, String idNumber, Bitmap bitmap, int lineNumber, final ResultCallback callBackListener) {
        // The upload is made with the selected interface-2061 key, not with KEY1985 as the other
        // uploads use.
        MultipartBody.Part imgFile = FileUploadService.getMultipartBodyPart("data", BitmapUtils.getOcrFile(bitmap));

        String key2061 = "";
        if (lineNumber == 1) {
            key2061 = AppConstants.KEY2061LINEONE;
        } else if (lineNumber == 2) {
            key2061 = AppConstants.KEY2061LINETWO;
        }

        mFileApiService.imageUpload(key2061, imgFile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = new String(response.body().bytes());
                    BaseResponse mBaseResponse = GsonHelper.getInstance().fromJson(body, String.class);
                    // The data string from the upload is passed as base64Img, with the same name,
                    // id number and line, so the key is chosen again for the compare request.
                    callImageCompareApi(name, idNumber, (String) mBaseResponse.data, lineNumber, callBackListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBackListener.onFailure(t.getMessage());
            }
        });


    }


    //调用图片和大头照对比接口
    public void callImageCompareApi(String name, String idNumber, String base64Img, int lineNumber, final ResultCallback callBackListener) {
        // Same line-to-key mapping as in callImageCompareGroupApi, repeated because this method
        // can also be called directly.
        String key2061 = "";
        if (lineNumber == 1) {
            key2061 = AppConstants.KEY2061LINEONE;
        } else if (lineNumber == 2) {
            key2061 = AppConstants.KEY2061LINETWO;
        }

        // The image travels as a string argument here rather than as a multipart part.
        mApiUrlService.callImageCompareApi(key2061, name, idNumber, base64Img).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBackListener.onFailure(t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = new String(response.body().bytes());
                    callBackListener.onSuccess(body);

                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }
        });
    }

    //上传图片
    public void callUploadImage(Bitmap bitmap, final ResultCallback callBackListener) {
        // Unlike the Group methods, this one ends after the upload and returns the upload's data
        // field itself.
        MultipartBody.Part imgFile = FileUploadService.getMultipartBodyPart("data", BitmapUtils.getOcrFile(bitmap));
        mFileApiService.imageUpload(AppConstants.KEY1985, imgFile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = new String(response.body().bytes());
                    BaseResponse mBaseResponse = GsonHelper.getInstance().fromJson(body, String.class);

                    // A null callback is allowed here only; the other request methods call the
                    // listener without checking it.
                    if (callBackListener != null) {
                        callBackListener.onSuccess((String) mBaseResponse.data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBackListener != null) {
                        callBackListener.onFailure("服务器异常");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callBackListener != null) {
                    callBackListener.onFailure(t.getMessage());
                }
            }
        });
    }

    /**启动活体检测界面
     */
    public void startInteractiveActivity(Activity mActivity, Context mContext) {
        // Writes "BLINK" to the detectList preference on each launch.
        setDetectList("BLINK");
        // Reads the same "notice" key that setVoiceOpen writes.
        boolean voiceOpen = (boolean) PreferenceUtils.get("notice", true);
        Intent intent = new Intent(mActivity, MotionLivenessActivity.class);
        // Passes the API key and secret that checkUser stored, under the keys defined in
        // AppConstants.
        intent.putExtra(AppConstants.APIKEYKEY, AppConstants.APIKEY);
        intent.putExtra(AppConstants.APISECRETKEY, AppConstants.APISECRET);
        // Reads from the field mSharedPreference set by init; the mContext parameter hides the
        // field of the same name.
        intent.putExtra("extra_difficulty", DetectionConfig.INSTANCE.getDifficulty(mContext, mSharedPreference));
        intent.putExtra("extra_voice", voiceOpen);
        intent.putExtra("extra_sequences", DetectionConfig.INSTANCE.getSequencesInt(mContext, mSharedPreference));
        // Request code 0; the result comes back to the given activity's onActivityResult.
        mActivity.startActivityForResult(intent, 0);
    }

}
