/*
 * Uploads a list of local images and then sends one business request that carries the returned
 * image URLs: feedback, parking reimbursement, violation voucher, driver license, ID card, face
 * check, hand-held card check or car return photos. Each Submit method stores its request fields
 * on the instance, sets mCount to the image count and starts a thread that calls uploadFile. Each
 * upload answer passes through ImageUploadListener into mLinstener, which records the URL with
 * iniDataImag and decrements mCount. When mCount reaches zero, the flag given to the constructor
 * picks the final request, and its answer returns to mLinstener and goes to whichever callback is
 * set. One instance holds the state of one submission at a time, because sBuilder, mCount and the
 * stored fields are shared.
 */
package com.taotao.passenger.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.previewlibrary.view.ImageUtils;
import com.taotao.passenger.bean.rent.DriverInfoEntity;
import com.taotao.passenger.bean.rent.FaceVertifyBean;
import com.taotao.passenger.bean.rent.ImageUpBean;
import com.taotao.passenger.bean.rent.RentDriverIdentityDataBean;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.utils.log.GCLogger;

import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 
 * 描述 : 处理 提交到服务器需要上传图片的 流程
 */
public class SubmitEngine {

	/**
	 * Set through setSubmitCallBackLinstener and may stay null, so every use checks it first.
	 */
	private SubmitCallBack mSubmitCallBack;
	private Context mContext;
	/**
	 * Counts images whose upload has not yet answered with success. It is decremented only on
	 * success, so a batch with a failed image never reaches zero and its final request is not
	 * sent.
	 */
	private int mCount = 0;
	/**
	 * Fixed at construction. It selects which URL field iniDataImag fills and which request
	 * follows the last upload: 1 feedback, 2 ID card, 3 parking, 4 violation, 5 driver license, 6
	 * face, 7 hand-held card, 9 return photos. It also selects the message used for tag 317.
	 */
	private int flag;
	/**
	 * Comma-joined upload URLs, each followed by a comma, for example "a,b,"; the last comma is
	 * removed before sending. Each Submit method creates a new one.
	 */
	StringBuilder sBuilder;
	private boolean isFailure = false;
	private String IdCardHandFrontImg = "";
	String imgPaths;
	// 纯正面的图片
	private String IdCardFrontImg = "";
	// 纯反面的图片
	private String IdCardBehindImg = "";
	// 正面的图片
	private String cardFrontImg = "";
	// 反面的图片
	private String cardBehindImg = "";
	/**
	 * Set true by SubmitIdCardBack and cleared when that batch completes, so OnSubmitSuccess fires
	 * at most once per ID card batch.
	 */
	private boolean isFirstIdCard = false;
	// The list position of the image whose upload answer is being handled.
	private int uploadIndex;
	private OnFaceSubmitListener onFaceSubmitListener;
	private OnFaceCheckSubmitListener onFaceCheckSubmitListener;
	/** 个人驾驶证提交信息 */
	private String driver_name;
	private String driver_driverType;
	private String driver_driverLicenseNo;
	private String driver_certificationData;
	private String driver_validDate;
	private String driver_recordNo;
	private String driver_imgPath;
	private String driver_state;
	/**
	 * Static, so it is shared by every instance. It maps a local license image path to its
	 * uploaded URL, letting a repeat submit of the same path skip the upload.
	 */
	static Map<String, String> driverImgMap = new HashMap<String, String>();
	/** 司机证件相关信息 */
	// 驾驶本正面照
	private String DriveLicenceFImg = "";
	// 驾驶本反面照
	private String DriveLicenceBImg = "";
	
	private String Name;
    private String IDCardNo; //司机证件号码
    private String ArchiveNo; //司机档案编号
    private String AuthState ; //认证结果

	private String picUrl;
	private String type;

	private String addr;
	
	/**
	 * Receives the outcome of the driver license request (tag 316).
	 */
	private OnSubmitSecondListener submitSecondListener;
	// 临时存储 imgPaths
	String imgPathsTemp;

	/**
	 * 构造函数
	 * @param context
	 * @param flag 判断的标志
	 */
	public SubmitEngine(Context context, int flag) {
		mContext = context;
		this.flag = flag;
	}

    /** 
     * 描述 : 停车费报销
     */
	public void SubmitParkExpenseAccountBack(String orderId, String decMoney,
			final ArrayList<String> mImgList) {
		// The no-image branch passes imgPaths straight to the request; with images, the request is
		// sent only after the uploads, by the flag 3 branch.
		sBuilder = new StringBuilder();
		this.orderId = orderId;
		this.decMoney = decMoney;
		if (mImgList == null || mImgList.size() == 0) {
			HttpRequestUtils.getJBParkReimbusment(mContext, UserCacheUtils
					.getJbUser().getId(), orderId, decMoney, imgPaths,
					mLinstener);
		} else {
			// Uploading runs on a new thread because uploadFile compresses every image before
			// sending it.
			mCount = mImgList.size();
			new Thread() {
				@Override
				public void run() {
					super.run();
					 uploadFile("21", mImgList);
				}
			}.start();
		}
	}
	
	/**
	 * Kept on the instance so the flag 3 branch can build the request after the last upload.
	 */
	String orderId;
	String decMoney;
	
	/**
	 * 描述 : 上传违章处理凭证
	 */
	public void SubmitIllegalProcessBack(String Lid,final ArrayList<String> mImgList) {
		// The upload path ends in the flag 4 branch, so this needs an instance built with flag 4.
		sBuilder = new StringBuilder();
		this.Lid = Lid;
		if (mImgList == null || mImgList.size() == 0) {
			HttpRequestUtils.getJBSaveVoucherIllegal(mContext,
					Lid, imgPaths, mLinstener);
		} else {
			mCount = mImgList.size();
			new Thread() {
				@Override
				public void run() {
					super.run();
					uploadFile("22", mImgList);
				}
			}.start();
		}
	}

	/**
	 * 描述 : 驾驶证信息提交，图片已上传过时直接提交
	 */
	public void SubmitDriverCardOcrSecond(String name, String driverLicenseNo,
			String recordNo, String driverType, String certificationData, String validDate, String state,
			String imgPath, String addr, String cardFrontImg, String cardBehindImg,OnSubmitSecondListener onSubmitSecondListener) {
		// The driver_ fields and addr are read again in the flag 5 branch after the upload. The
		// cardFrontImg and cardBehindImg parameters shadow the fields and reach the request only
		// on the direct path below; the upload path sends the instance's own fields.
		this.submitSecondListener = onSubmitSecondListener;
		driver_name = name;
		driver_driverLicenseNo = driverLicenseNo;
		driver_recordNo = recordNo;
		driver_driverType = driverType;
		driver_certificationData = certificationData;
		driver_validDate = validDate;
		driver_state = state;
		driver_imgPath = imgPath;
		mCount = 1;
		this.addr = addr;
		sBuilder = new StringBuilder();
		// A hit means this same local path was uploaded before, and iniDataImag cached its URL.
		String imgUrl = driverImgMap.get(driver_imgPath);
		// With no cached URL the single image is uploaded as type "3", and the flag 5 branch then
		// sends the request.
		if (TextUtils.isEmpty(imgUrl)) {
			GCLogger.debug("首次上传驾驶证");
			final ArrayList<String> mImgList = new ArrayList<String>();
			mImgList.add(imgPath);
			new Thread() {
				@Override
				public void run() {
					super.run();
					uploadFile("3", mImgList);
				}
			}.start();
		} else {
			GCLogger.debug("二次上传驾驶证" + imgUrl);
			HttpRequestUtils.getJBVerifyDriverLicense(mContext, driver_name,
					driver_driverType, driver_driverLicenseNo,
					driver_certificationData, driver_validDate,
					driver_recordNo, imgUrl, driver_state, addr, cardFrontImg, cardBehindImg,
					mLinstener);
		}
	}

	/**
	 * 描述 : 个人证件检测，Ocr正反面上传
	 */
	public void SubmitIdCardBack(final ArrayList<String> mImgList) {
		// Clearing both URLs makes the completion check at flag 2 see only this batch. The list
		// must not be null, and index 0 is taken as the front and index 1 as the back.
		cardFrontImg = "";
		cardBehindImg = "";
		isFirstIdCard = true;
		sBuilder = new StringBuilder();
		mCount = mImgList.size();
		new Thread() {

			@Override
			public void run() {
				super.run();
				uploadFile("2", mImgList);
			}
		}.start();
	}

	/**
	 * 描述 : 人脸识别上传服务器的确认
	 */
	public void SubmitFaceVerify(String picUrl, String type,
			OnFaceSubmitListener onFaceSubmitListener) {
		// A single image is uploaded as type "23", and the flag 6 branch then sends FaceRecognImg
		// with the stored type.
		sBuilder = new StringBuilder();
		this.onFaceSubmitListener = onFaceSubmitListener;
		this.picUrl = picUrl;
		this.type = type;
		mCount = 1;
		final ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.add(picUrl);
		new Thread() {

			@Override
			public void run() {
				super.run();
				uploadFile("23", arrayList);
			}
		}.start();
	}
	/**
	 * 描述 : 手持身份证验证
	 */
	public void SubmitHoldCardVerify(String picUrl, String type,
			OnFaceSubmitListener onFaceSubmitListener) {
		// Same path as SubmitFaceVerify, with upload type "24" and the flag 7 branch sending
		// FaceHoldCardImg.
		sBuilder = new StringBuilder();
		this.onFaceSubmitListener = onFaceSubmitListener;
		this.picUrl = picUrl;
		this.type = type;
		mCount = 1;
		final ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.add(picUrl);
		new Thread() {
			
			@Override
			public void run() {
				super.run();
				uploadFile("24", arrayList);
			}
		}.start();
	}

    /** 
     * 描述 : 上传图片
     */
	private void uploadFile(String type,ArrayList<String> List) {
		// Reset for each batch, so the first failure of this batch is reported again.
		isFailure = false;
		try{
			for (int i = 0; i < List.size(); i++) {
				String targetFile = System.currentTimeMillis() + ".JPG";
				File targeFile = FileUtils.getPhotoTempFile(mContext, targetFile);
				// Each source image is compressed, with rotation handling, into a temp file, and
				// that file is what gets uploaded.
				ImageUtils.compressImageWithRotate(List.get(i), targeFile, 500);
				// Requests are sent in list order, but their answers may arrive in any order, so
				// each request carries its own list position.
				HttpRequestUtils.UploadFile(mContext, type, targetFile, targeFile,
						new ImageUploadListener(i));
			}

		}catch (OutOfMemoryError e){
			e.printStackTrace();
		}
	}

	/**
	 * Hands one image's upload answers on to mLinstener, first noting the image's list position.
	 */
	private class ImageUploadListener implements ACXResponseListener {
		/**
		 * Position of this image in the list passed to uploadFile.
		 */
		private final int index;

		ImageUploadListener(int index) {
			this.index = index;
		}

		@Override
		public boolean onRequestStart(Object tag) {
			return mLinstener.onRequestStart(tag);
		}

		@Override
		public boolean onRequestSuccess(Object tag, String code, Object data) throws JSONException {
			// Set just before delegating so that iniDataImag, called from mLinstener, reads this
			// answer's position. Each answer has to be handled in full before the next one sets
			// it.
			uploadIndex = index;
			return mLinstener.onRequestSuccess(tag, code, data);
		}

		@Override
		public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
			return mLinstener.onRequestLoading(tag, total, current, isUploading);
		}

		@Override
		public boolean onRequestFailure(Object tag, HttpException error, String msg) {
			return mLinstener.onRequestFailure(tag, error, msg);
		}

		@Override
		public boolean onRequestError(Object tag, String code, String msg) {
			return mLinstener.onRequestError(tag, code, msg);
		}

		@Override
		public boolean onRequestCancelled(Object tag) {
			return mLinstener.onRequestCancelled(tag);
		}
	}

	/**
	 * 描述 : 提交意见反馈接口
	 */
	public void SubmitFeedBack(String orderCode, String evcLicense,
			String feedType, String proType, String descr,
			final ArrayList<String> mImgList) {
		sBuilder = new StringBuilder();
		this.orderCode = orderCode;
		this.evcLicense = evcLicense;
		this.feedType = feedType;
		this.proType = proType;
		this.descr = descr;

		// Unlike the parking path, a null list is not accepted here.
		if (mImgList.isEmpty()) {
			HttpRequestUtils.getJBFeedbacksubmit(mContext, UserCacheUtils
							.getJbUser().getId(), orderCode, evcLicense, feedType,
					proType, descr, imgPaths, mLinstener);
		} else {
			mCount = mImgList.size();
			new Thread() {
				@Override
				public void run() {
					super.run();
					uploadFile("4", mImgList);
				}
			}.start();
		}
	}

	/**
	 * 网络请求时的参数存储
	 */
	String orderCode;
	String evcLicense;
	String feedType;
	String proType;
	String descr;

	String Lid;

	/**
	 * 描述 : 还车拍照，并且点击下一步
	 */
	private String remark;
	public void SubmitReturnFeedBack(String orderID, String carId,
			final ArrayList<String> mImgList, String remark) {
		// There is no empty-list check: an empty list sets mCount to 0, uploadFile sends nothing,
		// and no return request follows. Completion needs flag 9 and uses upload type "4".
		sBuilder = new StringBuilder();
		this.orderCode = orderID;
		this.carId = carId;
		this.remark = remark;

		mCount = mImgList.size();

		new Thread() {
			@Override
			public void run() {
				super.run();
				uploadFile("4", mImgList);
			}
		}.start();
	}

	private String carId;

	public void setSubmitCallBackLinstener(SubmitCallBack mSubmitCallBack) {
		this.mSubmitCallBack = mSubmitCallBack;
	}

	public void setFaceCheckSubmitListener(OnFaceCheckSubmitListener listener){
		this.onFaceCheckSubmitListener = listener;
	}
	/**
	 * Handles both the upload answers and every business request. Each tag is cast to Integer, and
	 * every handler returns false.
	 */
	private ACXResponseListener mLinstener = new ACXResponseListener() {

		@Override
		public boolean onRequestCancelled(Object tag) {
			return false;
		}

		@Override
		public boolean onRequestError(Object tag, String code, String strResult) {
			// Runs for every error tag before the switch.
			Common.checkLogin(mContext, code, strResult);
			int nFlag = (Integer) tag;
			switch (nFlag) {
				case 293://意见反馈
					if(null!=mSubmitCallBack)
						mSubmitCallBack.OnSubmitFailed(strResult);
					break;
				case 316://驾驶证认证
					if (submitSecondListener != null) {
						submitSecondListener.onSystemFail(strResult);
					}
					break;
				case 294://上传图片
					// Only the first upload failure of a batch is reported, so a batch with
					// several failing images calls OnSubmitFailed once; uploadFile sets
					// isFailure back to false.
					if (!isFailure) {
						isFailure = true;
						if (null != mSubmitCallBack) {
							mSubmitCallBack.OnSubmitFailed(strResult);
						}
					}
					break;
				case 296://停车费报销
					if(null!=mSubmitCallBack){
						mSubmitCallBack.OnSubmitFailed(strResult);
					}
					break;
					case 317://人脸识别、手持身份证认证
						if (onFaceSubmitListener != null) {
							// With flag 6, a failed face check also requests the driver info again
							// through this same listener.
							if (flag == 6) {
								onFaceSubmitListener
										.onFaceSubmitFailListener(strResult);
								//认证刷新
								HttpRequestUtils.getJBGetDriverInfo(mContext, mLinstener);
							} else if (flag == 7) {
								onFaceSubmitListener
										.onFaceSubmitFailListener(strResult);
							}

						}
						break;
				case 318://查询司机认证信息
						if (null != onFaceCheckSubmitListener) {
							onFaceCheckSubmitListener.OnQueryResultFail(strResult);
						}
						break;
					case 299://还车拍照
					case 307://违章处理凭证
						if(null!=mSubmitCallBack){
							mSubmitCallBack.OnSubmitFailed(strResult);
						}
						break;
				default:
					break;
			}
			return false;
		}

		@Override
		public boolean onRequestFailure(Object tag, HttpException arg1,
				String strResult) {
			// Transport failures carry no usable server text, so each tag sends its own fixed
			// message, and checkLogin is not called.
			int nFlag = (Integer) tag;
			switch (nFlag) {
				case 293://意见反馈
					if(null!=mSubmitCallBack){
						mSubmitCallBack.OnSubmitFailed("意见反馈提交失败");
					}
					break;
				case 316://驾驶证认证
					if (submitSecondListener != null) {
						submitSecondListener.onSystemFail("驾驶证认证失败，请重试");
					}
					break;
				case 294://上传图片
					if (!isFailure) {
						isFailure = true;
						if (null != mSubmitCallBack) {
							mSubmitCallBack.OnSubmitFailed("上传图片失败");
						}
					}
					break;
				case 296://停车费报销
					if(null!=mSubmitCallBack){
						mSubmitCallBack.OnSubmitFailed("停车费报销提交失败");
					}
					break;

				case 299://还车拍照
					if (null != mSubmitCallBack) {
						mSubmitCallBack.OnSubmitFailed("还车拍照提交失败");
					}
					break;
				case 317://人脸识别、手持身份证认证
					if (onFaceSubmitListener != null) {
						if (flag == 6) {
							onFaceSubmitListener
									.onFaceSubmitFailListener("人脸识别认证失败,请重试");
							//认证刷新
							HttpRequestUtils.getJBGetDriverInfo(mContext, mLinstener);
						} else if (flag == 7) {
							onFaceSubmitListener
									.onFaceSubmitFailListener("手持身份证认证失败,请重试");
						}

					}
					break;
				case 318://查询司机认证信息
					if (null != onFaceCheckSubmitListener) {
						onFaceCheckSubmitListener.OnQueryResultFail("个人驾驶证信息查询失败");
					}
					break;
				case 307://违章处理凭证
					if(null!=mSubmitCallBack){
						mSubmitCallBack.OnSubmitFailed("违章处理凭证提交失败");
					}
					break;
				default:
					break;
			}
			return false;
		}

		@Override
		public boolean onRequestLoading(Object tag, long count, long current,
				boolean isUploading) {
			return false;
		}

		@Override
		public boolean onRequestStart(Object tag) {
			return false;
		}

		@Override
		public boolean onRequestSuccess(Object tag, String code, Object arg2) {
			int nFlag = (Integer) tag;
			switch (nFlag) {
				case 293://意见反馈
					if(null!=mSubmitCallBack)
						mSubmitCallBack.OnSubmitSuccess();
					break;
				case 316://驾驶证认证
					if (submitSecondListener != null) {
						// Code "300" hands the returned bean to onSubmitSecondFail; every other
						// code counts as success.
						if (code.equals("300")) {
							submitSecondListener.onSubmitSecondFail((RentDriverIdentityDataBean) arg2);
						} else {
							submitSecondListener.onSubmitSecondSuccess();
						}
					}
					break;

			case 294://上传图片
				// Every upload answer is expected to carry an ImageUpBean.
				GCLogger.debug(((ImageUpBean)arg2).toString());
				iniDataImag((ImageUpBean)arg2);
				mCount--;
				// Zero means every image in the batch answered with success, so the trailing comma
				// is removed and the flag's request is sent.
				if (mCount == 0) {
					if (flag == 1) {
						imgPathsTemp = sBuilder.deleteCharAt(
								sBuilder.length() - 1).toString();
						HttpRequestUtils.getJBFeedbacksubmit(
								mContext,
								UserCacheUtils
										.getJbUser().getId(),
								orderCode, evcLicense,
								feedType, proType, descr,
								imgPathsTemp, mLinstener);
					} else if (flag == 3) {
						imgPathsTemp = sBuilder.deleteCharAt(
								sBuilder.length() - 1).toString();
						HttpRequestUtils.getJBParkReimbusment(mContext, UserCacheUtils
								.getJbUser().getId(), orderId, decMoney, imgPathsTemp,mLinstener);
					} else if (flag == 4) {
						imgPathsTemp = sBuilder.deleteCharAt(
								sBuilder.length() - 1).toString();
						HttpRequestUtils.getJBSaveVoucherIllegal(mContext, Lid, imgPathsTemp,mLinstener);
					}else if (flag == 2) {
						imgPathsTemp = sBuilder.deleteCharAt(
								sBuilder.length() - 1).toString();
						GCLogger.debug("测试啊","cardBehindImg "+ cardBehindImg);
						GCLogger.debug("测试啊","cardFrontImg "+ cardFrontImg);
						GCLogger.debug("测试啊","isFirstIdCard "+ isFirstIdCard);
						// No server request follows for flag 2. Success is reported only when both
						// front and back URLs exist, so a one-image list, which sets only the
						// front, reports nothing.
						if (!TextUtils.isEmpty(cardBehindImg)
								&& !TextUtils.isEmpty(cardFrontImg)) {
							if (isFirstIdCard) {
								if (null != mSubmitCallBack) {
									mSubmitCallBack.OnSubmitSuccess();
								}
							}
						}
						isFirstIdCard = false;
					}else if (flag == 9) {
						imgPathsTemp = sBuilder.deleteCharAt(
								sBuilder.length() - 1).toString();
						// 前三张为车辆照片，其余为位置照片
						String[] photos = imgPathsTemp.split(",");
						String locationPhotos = "";
						String carPhotos;
						// Example: "u1,u2,u3,u4,u5" gives car photos "u1,u2,u3" and location
						// photos "u4,u5". With three or fewer photos, all of them go as car photos
						// and locationPhotos stays "".
						if (photos.length > 3) {
							StringBuilder carBuilder = new StringBuilder();
							StringBuilder locationBuilder = new StringBuilder();
							for (int i = 0; i < 3; i++) {
								carBuilder.append(photos[i] + ",");
							}
							for (int i = 3; i < photos.length; i++) {
								locationBuilder.append(photos[i] + ",");
							}
							carPhotos = carBuilder.deleteCharAt(
									carBuilder.length() - 1).toString();
							locationPhotos = locationBuilder.deleteCharAt(
									locationBuilder.length() - 1).toString();
						} else {
							carPhotos = imgPathsTemp;
						}
						HttpRequestUtils.AddReturnFeedback(mContext, orderCode, carId,
								carPhotos, locationPhotos, remark, mLinstener);
					}else if (flag == 5) {
						// DriveLicenceFImg comes from iniDataImag. The cardFrontImg and
						// cardBehindImg fields are the ones the ID card flow fills, not the values
						// passed to SubmitDriverCardOcrSecond.
						HttpRequestUtils.getJBVerifyDriverLicense(mContext, driver_name,
							driver_driverType, driver_driverLicenseNo, driver_certificationData,
							driver_validDate, driver_recordNo, DriveLicenceFImg,
							driver_state, addr, cardFrontImg, cardBehindImg, mLinstener);
					} else if (flag == 6) {
						// type here is the field stored by SubmitFaceVerify or
						// SubmitHoldCardVerify, not the upload type.
						HttpRequestUtils
								.getJBPersonVerify(mContext, FaceRecognImg,type, mLinstener);
					}else if (flag == 7) {
						HttpRequestUtils
								.getJBPersonVerify(mContext, FaceHoldCardImg,type,mLinstener);
					}



				}
				break;
			case 317://人脸识别、手持身份证认证
				if (onFaceSubmitListener != null) {
					FaceVertifyBean faceVertifyBean = (FaceVertifyBean) arg2;
					onFaceSubmitListener
							.onFaceSubmitSuccessListener(faceVertifyBean);
					// Only a result code of "0" triggers the driver info refresh; the listener is
					// told in every case.
					if ("0".equals(faceVertifyBean.getCode())) {
						//认证刷新
						HttpRequestUtils.getJBGetDriverInfo(mContext, mLinstener);
					}
				}
				break;
				case 299://还车拍照
					if (null != mSubmitCallBack) {
						mSubmitCallBack.OnSubmitSuccess();
					}
					break;
				case 296://停车费报销
				case 307://违章处理凭证
					if(null!=mSubmitCallBack)
						mSubmitCallBack.OnSubmitSuccess();
					break;
				//查询司机认证情况
				case 318:
					if (onFaceCheckSubmitListener != null) {
						// The query answer is expected to carry a DriverInfoEntity.
						DriverInfoEntity driverInfo = (DriverInfoEntity) arg2;
						onFaceCheckSubmitListener.OnQueryResultSuccess(driverInfo);

					}
					break;
				default:
					break;
			}
			return false;
		}

	};

	/**
	 * Filled by iniDataImag for flags 6 and 7, and read when the last upload completes.
	 */
	private String FaceRecognImg = "";
	private String FaceHoldCardImg = "";
	private String IdentityImg = "";

	/**
	 * Called once per successful upload answer, after ImageUploadListener has set uploadIndex.
	 */
	void iniDataImag(ImageUpBean imageBean) {
		String url = imageBean.getUri();
		// URLs are appended in the order the answers arrive, whatever the flag.
		sBuilder.append(url + ",");
		if (flag == 2) {
			// The first image of the list is the front and the second the back, in whichever
			// order their answers arrive.
			if (uploadIndex == 0) {
				// Example: with two images, if index 1 answers first, cardBehindImg is filled
				// first; each field still gets its own list position.
				cardFrontImg = url;
			} else if (uploadIndex == 1) {
				cardBehindImg = url;
			}
		}else if (flag == 5) {
			// The URL is cached under the local path, so the next SubmitDriverCardOcrSecond with
			// that path skips the upload.
			DriveLicenceFImg = imageBean.getUri();
			//驾驶证缓存
			driverImgMap.put(driver_imgPath, DriveLicenceFImg);
		}
		else if(flag == 6){
			FaceRecognImg = imageBean.getUri();
		}else if(flag == 7){
			FaceHoldCardImg = imageBean.getUri();
		}
	}

	/**
	 * 描述 : 提交结果回调
	 */
	public interface SubmitCallBack {
		/**
		 * Used for feedback, image upload failure, parking, return photos and violation results,
		 * and for ID card completion.
		 */
		public void OnSubmitSuccess();

		public void OnSubmitFailed(String result);
	}

	/**
	 * 描述 : 乘客 人脸校验
	 */
	public interface OnFaceSubmitListener {
		/**
		 * Success receives the tag 317 result bean; failure receives a message string.
		 */
		public void onFaceSubmitSuccessListener(FaceVertifyBean bean);

		public void onFaceSubmitFailListener(String code);
	}

	/**
	 *  驾驶证 逻辑的第二次
	 */
	public interface OnSubmitSecondListener {
		/**
		 * Fed by the driver license request: success, a code "300" answer with its bean, or a
		 * system failure message.
		 */
		public void onSubmitSecondSuccess();

		public void onSubmitSecondFail(RentDriverIdentityDataBean bean);

		public void onSystemFail(String bean);
	}

	/**
	 * 查询司机认证信息
	 *
	 **/
	public interface OnFaceCheckSubmitListener{
		/**
		 * Fed by the driver info query, including the refresh that follows a face check.
		 */
		public void OnQueryResultSuccess(DriverInfoEntity driverInfoEntity);

		public void OnQueryResultFail(String message);
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Both URLs are "" until the current ID card batch's answers arrive.
	 */
	public String getCardFrontImg() {
		return cardFrontImg;
	}

	public String getCardBehindImg() {
		return cardBehindImg;
	}

}
