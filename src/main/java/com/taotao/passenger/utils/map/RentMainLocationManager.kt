/*
 * Runs the AMap location client in high-accuracy mode every 2000 ms and caches each usable fix as
 * a MyLocation through LocationCacheUtils. initLocationInfo must run before startLocation, because
 * the client is lateinit. Calling initLocationInfo again first destroys the previous client and
 * listener. The listener is told only once per initLocationInfo, on the first saved fix; later
 * fixes just refresh the cache.
 */
package com.taotao.passenger.utils.map

import android.content.Context
import android.text.TextUtils
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.taotao.passenger.bean.MyLocation
import com.taotao.passenger.utils.LocationCacheUtils
import com.taotao.passenger.utils.log.GCLogger
import java.lang.ref.WeakReference

class RentMainLocationManager : AMapLocationListener {

    /**
     * Reset to true on each initLocationInfo and cleared after the first saved fix, so onLocation
     * fires once per init.
     */
    var isFirstLoad = true
    lateinit var mlocationClient: AMapLocationClient
    lateinit var mLocationOption: AMapLocationClientOption
    lateinit var reference: WeakReference<Context>
    private var mOnLocationListener: OnLocationListener? = null

    //初始化定位
    fun initLocationInfo(context: Context, mOnLocationListener1: OnLocationListener) {
        // Stops and releases an earlier client, so it does not keep delivering fixes alongside the
        // new one.
        destroy()
        this.mOnLocationListener = mOnLocationListener1

        isFirstLoad = true
        //初始化client
        reference = WeakReference(context)
        // Only a weak reference to the context is kept, and the client is built from the application context.
        mlocationClient = AMapLocationClient(context.applicationContext)
        //设置定位参数
        mLocationOption = AMapLocationClientOption()
        // 设置定位监听
        mlocationClient.setLocationListener(this)
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)

        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000)

        // 设置定位参数
        mlocationClient.setLocationOption(mLocationOption)
    }

    /** Stops and releases the client, and lets go of the listener. */
    fun destroy() {
        if (::mlocationClient.isInitialized) {
            mlocationClient.stopLocation()
            mlocationClient.onDestroy()
        }
        mOnLocationListener = null
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // Null results or nonzero error codes go to the error log. A successful fix with an empty
        // adCode is dropped without saving or notifying.
        if (null != aMapLocation && aMapLocation.errorCode == 0) {
                if (!TextUtils.isEmpty(aMapLocation.adCode)) {
                    val bean = MyLocation()
                    bean.latitude = aMapLocation.latitude
                    bean.longitude = aMapLocation.longitude

                    // cityCode keeps only the first four characters; for example, "330106" becomes
                    // "3301", while codes of four characters or fewer stay whole.
                    bean.cityCode = if (aMapLocation.adCode.length > 4) aMapLocation.adCode.substring(0,4) else aMapLocation.adCode
                    bean.adCode = aMapLocation.adCode
                    bean.originCityCode = aMapLocation.adCode

                    bean.cityName = aMapLocation.city
                    LocationCacheUtils.saveLocation(bean)
                    // The fix is saved before the listener runs, so the cache already holds it
                    // when onLocation is called.
                    if (isFirstLoad) {
                        isFirstLoad = false
                        mOnLocationListener?.onLocation()
                    }
                }

        } else {
            GCLogger.error(
                "定位失败, ErrCode:" + aMapLocation?.errorCode + ", errInfo:" + aMapLocation?.errorInfo
            )
        }
    }

    /**
     * Throws if initLocationInfo has not run yet, since mlocationClient would be uninitialized.
     */
    fun startLocation() {
        mlocationClient.startLocation()
    }


    /**
     * onLocation carries no arguments; the new fix is only available from LocationCacheUtils.
     */
    interface OnLocationListener {
        fun onLocation()
    }
}
