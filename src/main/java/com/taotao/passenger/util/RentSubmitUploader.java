/*
 * Compresses local images, uploads them one by one, gathers the returned URLs, and then sends a
 * follow-up request that is chosen by the flag given at construction. Each Submit method stores
 * its form fields, resets sBuilder and mCount, and starts a background thread that runs
 * uploadFile. Each image answer passes through ImageUploadListener into mLinstener, which, under
 * request code 294, records the URL, counts mCount down and, at zero, picks the follow-up call by
 * flag. Answers to follow-up requests return to the same mLinstener and are routed by request code
 * to SubmitCallback, SecondSubmitListener, FaceSubmitListener or FaceCheckListener. The flag must
 * match the Submit method used, because the follow-up depends only on flag and on the fields that
 * method filled.
 */
package com.taotao.passenger.util;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.bean.rent.DriverInfoEntity;
import com.taotao.passenger.bean.rent.FaceVertifyBean;
import com.taotao.passenger.bean.rent.ImageUpBean;
import com.taotao.passenger.bean.rent.RentDriverIdentityDataBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RentSubmitUploader {
	private Context mContext;
	/**
	 * Number of image answers still awaited in the current batch. Submit methods set it to the
	 * image count, and each successful upload lowers it by one. The follow-up request fires only
	 * when it reaches zero, so an upload that fails never brings it there.
	 */
	private int mCount = 0;
	private SubmitCallback mSubmitCallBack;
	private SecondSubmitListener submitSecondListener;
	private FaceSubmitListener onFaceSubmitListener;

	private String AuthState;
	private String Name;
	private String IDCardNo;
	private String ArchiveNo;
	private String IdCardHandFrontImg = "";
	private String IdCardFrontImg = "";
	private String IdCardBehindImg = "";
	/**
	 * URLs of the first and second ID-card images of the latest flag 2 batch, as set by
	 * iniDataImag. They stay "" until that image's upload succeeds and are read by the getters and
	 * by the flag 5 follow-up.
	 */
	private String cardFrontImg = "";
	private String cardBehindImg = "";
	/**
	 * Set by SubmitIdCardBack and cleared when its batch completes, so OnSubmitSuccess fires at
	 * most once for each SubmitIdCardBack call.
	 */
	private boolean isFirstIdCard = false;
	// The list position of the image whose upload answer is being handled.
	private int uploadIndex;
	/**
	 * Reset at the start of each uploadFile, so each batch can report an image failure to
	 * SubmitCallback once.
	 */
	private boolean isFailure = false;
	private FaceCheckListener onFaceCheckSubmitListener;


	private String driver_name;
	private String driver_driverLicenseNo;
	private String driver_recordNo;
	private String driver_driverType;
	private String driver_certificationData;
	private String driver_validDate;
	private String driver_state;
	private String driver_imgPath;
	private String picUrl;
	private String type;
	/**
	 * DriveLicenceFImg, FaceRecognImg and FaceHoldCardImg hold the uploaded URL that the flag 5, 6
	 * and 7 follow-up calls send.
	 */
	private String DriveLicenceFImg = "";
	private String DriveLicenceBImg = "";
	private String FaceRecognImg = "";
	private String FaceHoldCardImg = "";
	private String IdentityImg = "";

	private String addr;
	//作图片路径总合
	StringBuilder sBuilder;
	/**
	 * Fixed at construction. It decides how iniDataImag stores each URL and which follow-up runs
	 * once every image is in. Values 1 to 7 and 9 have branches; with any other value the images
	 * upload but nothing further is sent.
	 */
	private int flag;
	String orderCode;
	String evcLicense;
	String feedType;
	String proType;
	String descr;
	String imgPaths;
	String imgPathsTemp;
	String orderId;
	String decMoney;
	String Lid;

	private String carId;
	private String remark; //备注

	/**
	 * Static, so it is shared by every instance. It maps a local driver-license image path to its
	 * uploaded URL, is filled under flag 5 and is read by SubmitDriverCardOcrSecond to skip a
	 * second upload.
	 */
	static Map<String, String> driverImgMap = new HashMap<String, String>();

	public RentSubmitUploader(Context mContext, int flag) {
		this.mContext = mContext;
		this.flag = flag;
	}

	//信息反馈上传
	public void SubmitFeedBack(String orderCode,String evcLicense,String feedType,
							   String proType,String descr,final ArrayList<String> mImgList) {
		// mImgList must not be null here, because isEmpty is called on it directly.
		sBuilder = new StringBuilder();
		this.orderCode = orderCode;
		this.evcLicense = evcLicense;
		this.feedType = feedType;
		this.proType = proType;
		this.descr = descr;
		// With no images, the feedback is sent at once with imgPaths and no upload thread starts.
		if(mImgList.isEmpty()) {
			PassengerApi.getJBFeedbacksubmit(mContext, UserCache.getJbUser().getId(), orderCode, evcLicense, feedType, proType, descr, imgPaths, mLinstener);
		}else{
			// mCount is set on the calling thread before the upload thread starts, so it is in
			// place before any image answer arrives.
			mCount = mImgList.size();
			new Thread() {
				public void run() {
					super.run();
					uploadFile("4", mImgList);
				}
			}.start();
		}
	}

	//还车反馈上传
	public void SubmitReturnFeedBack(String orderCode,String carId,final ArrayList<String> mImgList,String remark) {
		sBuilder = new StringBuilder();
		this.orderCode = orderCode;
		this.carId = carId;
		this.remark = remark;
		// There is no empty-list branch. An empty list starts a thread that uploads nothing, so no
		// follow-up request is made and no callback fires.
		mCount = mImgList.size();
		new Thread() {
			public void run() {
				super.run();
				uploadFile("4", mImgList);
			}
		}.start();

	}

	//停车费报销
	public void SubmitParkExpenseAccountBack(String orderId,String decMoney,final ArrayList<String> mImgList) {
			sBuilder = new StringBuilder();
			this.orderId = orderId;
			this.decMoney = decMoney;

		if (mImgList == null || mImgList.size() == 0) {
			//没有图片的话直接上传
			PassengerApi.getJBParkReimbusment(mContext, UserCache.getJbUser().getId(), orderId, decMoney,
					imgPaths, mLinstener);
		}else {
			mCount = mImgList.size();
			new Thread() {
				public void run() {
					super.run();
					uploadFile("21", mImgList);
				}
			}.start();
		}


	}

	//违章处理
	public void SubmitIllegalProcessBack(String processId,final ArrayList<String> mImgList) {
		sBuilder = new StringBuilder();
		// Kept in Lid because the flag 4 follow-up sends it only after all uploads finish.
		Lid = processId;
		if (mImgList == null || mImgList.size() == 0) {
			PassengerApi.getJBSaveVoucherIllegal(mContext, processId,imgPaths, mLinstener);
		}else {
			mCount = mImgList.size();
			new Thread() {
				public void run() {
					super.run();
					uploadFile("22", mImgList);
				}
			}.start();
		}
	}
	//上传身份证照片
	public void SubmitIdCardBack(final ArrayList<String> mImgList) {
		// Clearing both URLs and setting isFirstIdCard means the batch-end check reports success
		// only if this call's images at positions 0 and 1 both returned URLs. The list therefore
		// needs at least two entries.
		cardFrontImg = "";
		cardBehindImg="";
		isFirstIdCard = true;
		sBuilder = new StringBuilder();
		mCount = mImgList.size();
		new Thread() {
			public void run() {
				super.run();
				uploadFile("2", mImgList);
			}
		}.start();
	}

	//上传人脸比对
	public void SubmitFaceVerify(final String picUrl,String type, final FaceSubmitListener onFaceSubmitListener){
		// The single image is uploaded, iniDataImag stores its URL in FaceRecognImg under flag 6,
		// and getJBPersonVerify then sends it with type. The answer (317) goes to the
		// FaceSubmitListener stored here.
		sBuilder = new StringBuilder();
		this.onFaceSubmitListener = onFaceSubmitListener;
		this.picUrl=picUrl;
		this.type = type;
		mCount=1;
		final ArrayList<String> mImgList = new ArrayList<String>();
		mImgList.add(picUrl);
		new Thread(){
			public void run() {
				super.run();
				uploadFile("23", mImgList);
			};
		}.start();
	}

	//上传人手持证件照片进行比对
	public void SubmitHoldCardVerify(final String picUrl,String type, final FaceSubmitListener onFaceSubmitListener){
		// Works like SubmitFaceVerify, but under flag 7 the URL lands in FaceHoldCardImg.
		sBuilder = new StringBuilder();
		this.onFaceSubmitListener = onFaceSubmitListener;
		this.picUrl=picUrl;
		this.type = type;
		mCount=1;
		final ArrayList<String> mImgList = new ArrayList<String>();
		mImgList.add(picUrl);
		new Thread(){
			public void run() {
				super.run();
				uploadFile("24", mImgList);
			};
		}.start();
	}

	//上传驾驶证进行认证，已上传过的图片直接复用
	public void SubmitDriverCardOcrSecond(String driver_name,
										  String driver_driverLicenseNo,
										  String driver_recordNo,
										  String driver_driverType,
										  String driver_certificationData,
										  String driver_validDate,
										  String driver_state,
										  String driver_imgPath,
										  String addr,
										  String driverImgFrontPath,
										  String driverImgBehindPath,
										  SecondSubmitListener submitSecondListener) {
		// The fields are stored before either branch, because the flag 5 follow-up reads them from
		// the instance after the upload completes.
		this.submitSecondListener = submitSecondListener;
		this.driver_name = driver_name;
		this.driver_driverLicenseNo = driver_driverLicenseNo;
		this.driver_recordNo = driver_recordNo;
		this.driver_driverType = driver_driverType;
		this.driver_certificationData = driver_certificationData;
		this.driver_validDate = driver_validDate;
		this.driver_state = driver_state;
		this.driver_imgPath = driver_imgPath;
		mCount=1;
		this.addr=addr;
		sBuilder = new StringBuilder();
		// A path that was uploaded before reuses its cached URL, and the verify request goes out
		// directly with driverImgFrontPath and driverImgBehindPath. On a first upload, the flag 5
		// follow-up sends this instance's cardFrontImg and cardBehindImg in their place.
		String driverImg = driverImgMap.get(driver_imgPath);
		if (TextUtils.isEmpty(driverImg)) {
			LogUtils.Logger.debug("首次上传驾驶证");
			final ArrayList<String> mImgList = new ArrayList<String>();
			mImgList.add(driver_imgPath);
			new Thread() {
				public void run() {
					super.run();
					uploadFile("3", mImgList);
				}
			}.start();
		} else {
			LogUtils.Logger.debug("二次上传驾驶证"+driverImg);
			PassengerApi.getJBVerifyDriverLicense(mContext, this.driver_name, this.driver_driverType,
					this.driver_driverLicenseNo, this.driver_certificationData, this.driver_validDate,
					this.driver_recordNo, driverImg, this.driver_state, addr,driverImgFrontPath,
				 	driverImgBehindPath,mLinstener);
			}
		}

	/**
	 * 压缩并逐张上传图片
	 */
	private void uploadFile(final String uploadType,final ArrayList<String> imgList) {
		// Runs on the background thread started by a Submit method. It queues one upload per
		// image, and the answers arrive later through mLinstener. Because OutOfMemoryError is
		// caught outside the loop, an error ends the loop at the image where it occurred.
		isFailure = false;
		try {
			for (int i = 0; i < imgList.size(); i++) {
				// The temporary file is named after the current time in milliseconds and kept in
				// the photo temp folder given by PhotoUtils.
				String tempFname = String.valueOf(System.currentTimeMillis()) + ".JPG";
				File imgFile = PhotoUtils.getPhotoTempFile(mContext, tempFname);
				BitmapUtil.compressImageWithRotate(imgList.get(i), imgFile, 500);
				// Passing i lets the answer handler learn which list position this upload belongs
				// to.
				PassengerApi.UploadFile(mContext, uploadType, tempFname, imgFile, new ImageUploadListener(i));
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands one image's upload answers on to mLinstener, first noting the image's list position.
	 */
	private class ImageUploadListener implements RequestListener {
		private final int index;

		ImageUploadListener(int index) {
			this.index = index;
		}

		@Override
		public boolean onRequestStart(Object reqId) {
			return mLinstener.onRequestStart(reqId);
		}

		@Override
		public boolean onRequestLoading(Object reqId, long total, long current, boolean isUploading) {
			return mLinstener.onRequestLoading(reqId, total, current, isUploading);
		}

		@Override
		public boolean onRequestFailure(Object reqId, HttpException error, String msg) {
			return mLinstener.onRequestFailure(reqId, error, msg);
		}

		@Override
		public boolean onRequestCancelled(Object reqId) {
			return mLinstener.onRequestCancelled(reqId);
		}

		@Override
		public boolean onRequestSuccess(Object reqId, String errCode, Object data) {
			// uploadIndex is set just before delegating, because iniDataImag reads this shared
			// field rather than receiving the index.
			uploadIndex = index;
			return mLinstener.onRequestSuccess(reqId, errCode, data);
		}

		@Override
		public boolean onRequestError(Object reqId, String errCode, String errMsg) {
			return mLinstener.onRequestError(reqId, errCode, errMsg);
		}
	}

	//网络请求回调
	private RequestListener mLinstener = new RequestListener() {
		@Override
		public boolean onRequestError(Object requestCode, String code, String msg) {
			// checkLogin sees every server error first, before routing by request code.
			CommonUtils.checkLogin(mContext, code, msg);
			switch ((Integer) requestCode) {
			case 299: //还车拍照
			case 307: //违章处理凭证
				if (mSubmitCallBack != null) {
					mSubmitCallBack.OnSubmitFailed(msg);
				}
				break;
			case 296: //停车费报销
				if (mSubmitCallBack != null) {
					mSubmitCallBack.OnSubmitFailed(msg);
				}
				break;
			case 294: //上传图片
				// Only the first image failure of a batch reaches the callback, so several failed
				// images produce one message.
				if (!isFailure) {
					isFailure = true;
					if (mSubmitCallBack != null) {
						mSubmitCallBack.OnSubmitFailed(msg);
					}
				}
				break;
			case 316: //驾驶证认证
				if(submitSecondListener!=null){
					submitSecondListener.onSystemFail(msg);
				}
				break;
			case 293: //意见反馈
				if (mSubmitCallBack != null) {
					mSubmitCallBack.OnSubmitFailed(msg);
				}
				break;
			case 317: //人脸识别认证
				if (onFaceSubmitListener != null){
					// Under flag 6, a failure also triggers a new driver-info query whose answer
					// (318) goes to FaceCheckListener. Flag 7 only notifies, and other flags do
					// nothing.
					if (flag == 6){
						onFaceSubmitListener.onFaceSubmitFailListener(msg);
						//认证失败，重新查询个人驾驶证信息
						PassengerApi.getJBGetDriverInfo(mContext,mLinstener);
					}else if (flag == 7){
						onFaceSubmitListener.onFaceSubmitFailListener(msg);
					}
				}
				break;
			case 318: //个人驾驶证信息查询
				if (onFaceCheckSubmitListener != null){
					onFaceCheckSubmitListener.OnQueryResultFail(msg);
				}
				break;
			default:
				break;
			}
			return false;
		}

		@Override
		public boolean onRequestFailure(Object requestCode, HttpException excp, String msg) {
			// Handles transport failures, where each case reports a fixed message instead of the
			// server's.
			switch ((Integer) requestCode) {
			case 299: //还车拍照
				if (mSubmitCallBack != null) {
					mSubmitCallBack.OnSubmitFailed("还车拍照提交失败");
				}
				break;
			case 307: //违章处理凭证
				if (mSubmitCallBack != null) {
					mSubmitCallBack.OnSubmitFailed("违章处理凭证提交失败");
				}
				break;
			case 296: //停车费报销
				if (mSubmitCallBack != null) {
					mSubmitCallBack.OnSubmitFailed("停车费报销提交失败");
				}
				break;
			case 294: //上传图片
				if (!isFailure) {
					isFailure = true;
					if (mSubmitCallBack != null) {
						mSubmitCallBack.OnSubmitFailed("上传图片失败");
					}
				}
				break;
			case 316: //驾驶证认证
				if(submitSecondListener!=null){
					submitSecondListener.onSystemFail("驾驶证认证失败，请重试");
				}
				break;
			case 293: //意见反馈
				if (mSubmitCallBack != null) {
					mSubmitCallBack.OnSubmitFailed("意见反馈提交失败");
				}
				break;
			case 317: //人脸识别认证
				if (onFaceSubmitListener != null){
					if (flag == 6){
						onFaceSubmitListener.onFaceSubmitFailListener("人脸识别认证失败,请重试");
						//认证失败，重新查询个人驾驶证信息
						PassengerApi.getJBGetDriverInfo(mContext,mLinstener);
					}else if (flag == 7){
						onFaceSubmitListener.onFaceSubmitFailListener("手持身份证认证失败,请重试");
					}
				}
				break;
				case 318: //个人驾驶证信息查询
					if (onFaceCheckSubmitListener != null){
						onFaceCheckSubmitListener.OnQueryResultFail("个人驾驶证信息查询失败");
					}
				break;
			default:
				break;
			}
			return false;
		}

		@Override
		public boolean onRequestStart(Object requestCode) {
			return false;
		}

		@Override
		public boolean onRequestLoading(Object requestCode, long current, long count, boolean isUploading) {
			return false;
		}

		@Override
		public boolean onRequestSuccess(Object requestCode, String code, Object obj) {
			switch ((Integer) requestCode) {
			case 299: //还车拍照
				if (mSubmitCallBack != null) {
					mSubmitCallBack.OnSubmitSuccess();
				}
				break;
			case 307: //违章处理凭证
				if (mSubmitCallBack != null) {
					mSubmitCallBack.OnSubmitSuccess();
				}
				break;
			case 296: //停车费报销
				if (mSubmitCallBack != null) {
					mSubmitCallBack.OnSubmitSuccess();
				}
				break;
			case 294: //上传图片
				// Under code 294 the data object must be an ImageUpBean.
				ImageUpBean upBean = (ImageUpBean) obj;
				LogUtils.Logger.debug(upBean.toString());
				iniDataImag(upBean);
				// Example: three images give mCount 3, then 2, 1 and 0, and only the third success
				// runs the follow-up. sBuilder then holds "a,b,c,", and deleteCharAt drops the
				// last comma to give "a,b,c".
				mCount--;
				if (mCount == 0) {
					if (flag == 1) {
						imgPathsTemp = sBuilder.deleteCharAt(sBuilder.length() - 1).toString();
						PassengerApi.getJBFeedbacksubmit(mContext, UserCache.getJbUser().getId(), orderCode, evcLicense, feedType, proType, descr, imgPathsTemp, mLinstener);
					} else  if (flag == 2) {
						imgPathsTemp = sBuilder.deleteCharAt(sBuilder.length() - 1).toString();
						LogUtils.Logger.debug("测试啊","cardBehindImg "+cardBehindImg);
						LogUtils.Logger.debug("测试啊","cardFrontImg "+cardFrontImg);
						LogUtils.Logger.debug("测试啊","isFirstIdCard "+isFirstIdCard);
						// Flag 2 sends no request; the batch ends by reporting success once both
						// card sides hold URLs.
						if(!TextUtils.isEmpty(cardBehindImg) && !TextUtils.isEmpty(cardFrontImg) && isFirstIdCard) {
							if (mSubmitCallBack != null) {
								mSubmitCallBack.OnSubmitSuccess();
							}
						}
						// Cleared so that later completions on the same instance do not report
						// success again.
						isFirstIdCard = false;
					}else  if (flag == 3) {
						imgPathsTemp = sBuilder.deleteCharAt(sBuilder.length() - 1).toString();
						PassengerApi.getJBParkReimbusment(mContext, UserCache.getJbUser().getId(), orderId, decMoney, imgPathsTemp,mLinstener);
					}else if (flag == 9){
						//还车反馈，前三张与其余图片分开提交
						imgPathsTemp = sBuilder.deleteCharAt(sBuilder.length() - 1).toString();
						// Example: five URLs "u1,u2,u3,u4,u5" give firstImgPath "u1,u2,u3" and
						// secondImgPath "u4,u5". With three or fewer, all go into firstImgPath and
						// secondImgPath stays "".
						String[] imgPathTempArry = imgPathsTemp.split(",");
						String firstImgPath = "";
						String secondImgPath = "";
						if (imgPathTempArry.length > 3){
							StringBuilder firstBuilder = new StringBuilder();
							StringBuilder secondBuilder = new StringBuilder();
							for (int i = 0; i < 3; i++) {
								firstBuilder.append(imgPathTempArry[i]+",");
							}
							for (int i = 3; i < imgPathTempArry.length; i++) {
								secondBuilder.append(imgPathTempArry[i]+",");
							}
							firstImgPath = firstBuilder.deleteCharAt(firstBuilder.length() - 1).toString();
							secondImgPath = secondBuilder.deleteCharAt(secondBuilder.length() - 1).toString();
						}else {
							firstImgPath = imgPathsTemp;
						}
						PassengerApi.AddReturnFeedback(mContext,orderCode,carId,firstImgPath,secondImgPath,remark,mLinstener);
					}else if (flag == 4) {
						imgPathsTemp = sBuilder.deleteCharAt(sBuilder.length() - 1).toString();
						PassengerApi.getJBSaveVoucherIllegal(mContext, Lid,imgPathsTemp, mLinstener);
					}else if (flag == 5) {
						// The license image URL comes from DriveLicenceFImg, which iniDataImag
						// filled and cached.
						PassengerApi.getJBVerifyDriverLicense(mContext, driver_name, driver_driverType, driver_driverLicenseNo,
								driver_certificationData, driver_validDate, driver_recordNo, DriveLicenceFImg, driver_state,addr,cardFrontImg,cardBehindImg,mLinstener);
					}else if (flag == 6) {
						PassengerApi.getJBPersonVerify(mContext, FaceRecognImg,type,mLinstener);
					}else if (flag == 7) {
						PassengerApi.getJBPersonVerify(mContext, FaceHoldCardImg,type,mLinstener);
					}
				}
				break;
			case 316: //驾驶证认证
				if(submitSecondListener!=null){
					// Answer code "300" is passed on as a failure together with the
					// RentDriverIdentityDataBean, and any other code counts as success. code must
					// not be null.
					if(code.equals("300")){
						submitSecondListener.onSubmitSecondFail((RentDriverIdentityDataBean)obj);
					}else {
						submitSecondListener.onSubmitSecondSuccess();
					}
				}
				break;
			case 293: //意见反馈
				if (mSubmitCallBack != null) {
					mSubmitCallBack.OnSubmitSuccess();
				}
				break;
			case 317: //人脸识别认证
				if (onFaceSubmitListener != null){
					FaceVertifyBean bean=(FaceVertifyBean) obj;
					onFaceSubmitListener.onFaceSubmitSuccessListener(bean);
					// A bean code of "0" starts a driver-info query, whose answer arrives here as
					// 318 and goes to FaceCheckListener.
					if ("0".equals(bean.getCode())){
						//查询一下个人驾驶证信息
						PassengerApi.getJBGetDriverInfo(mContext,mLinstener);
					}
				}
				break;
				case 318: //个人驾驶证信息查询
					if (onFaceCheckSubmitListener != null){
						// Under code 318 the data object must be a DriverInfoEntity.
						DriverInfoEntity entity=(DriverInfoEntity)obj;
						onFaceCheckSubmitListener.OnQueryResultSuccess(entity);
					}
					break;
			default:
				break;
			}

			return false;
		}

		@Override
		public boolean onRequestCancelled(Object arg0) {
			return false;
		}
	};

	public interface SubmitCallback {
		void OnSubmitSuccess();
		void OnSubmitFailed(String msg);
	}

	/**
	 * Every use of the callback is null-checked, so until this is called, submit results are
	 * dropped.
	 */
	public void setSubmitCallBackLinstener(SubmitCallback mLinstener) {
		mSubmitCallBack = mLinstener;
	}

	public interface SecondSubmitListener{
		void onSubmitSecondSuccess();
		void onSubmitSecondFail(RentDriverIdentityDataBean result);
		void onSystemFail(String msg);
	}

	public interface FaceSubmitListener {
		void onFaceSubmitSuccessListener(FaceVertifyBean bean);
		void onFaceSubmitFailListener(String  msg);
	}

	public interface FaceCheckListener{
		void OnQueryResultSuccess(DriverInfoEntity entity);
		void OnQueryResultFail(String msg);
	}

	public Context getContext() {
		return mContext;
	}
	/**
	 * Returns "" until the first ID-card image of a flag 2 batch has uploaded.
	 */
	public String getCardFrontImg() {
		return cardFrontImg;
	}
	public String getCardBehindImg() {
		return cardBehindImg;
	}

	/**
	 * Runs for each successful image upload. It appends the URL and a comma to sBuilder and relies
	 * on uploadIndex having just been set by ImageUploadListener.
	 */
	void iniDataImag(ImageUpBean upBean) {
		String url = upBean.getUri();
		sBuilder.append(url + ",");
		if (flag == 2) {
			// The first image of the list is the front and the second the back, in whichever
			// order their answers arrive.
			if (uploadIndex == 0) {
				this.cardFrontImg = url;
			}else if (uploadIndex == 1) {
				this.cardBehindImg = url;
			}
		}else if (flag == 5) {
			this.DriveLicenceFImg = upBean.getUri();
			// Keyed by driver_imgPath, so a later SubmitDriverCardOcrSecond with the same path
			// reuses this URL without uploading again.
			driverImgMap.put(driver_imgPath, DriveLicenceFImg);
		}else if (flag == 6) {
			this.FaceRecognImg = upBean.getUri();
		}else if (flag == 7) {
			this.FaceHoldCardImg = upBean.getUri();
		}
	}

	/**
	 * The listener receives the answers to driver-info queries that face verification starts on
	 * its own, after a success with code "0" or a flag 6 failure.
	 */
	public void setFaceCheckSubmitListener(FaceCheckListener onFaceCheckSubmitListener){
		this.onFaceCheckSubmitListener = onFaceCheckSubmitListener;
	}
}
