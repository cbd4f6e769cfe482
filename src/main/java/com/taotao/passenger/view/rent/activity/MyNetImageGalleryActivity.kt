/*
 * Shows a full-screen, swipeable gallery of images passed in through the launching Intent, with an
 * optional title, remark, page indicator and a like/dislike toggle. initData reads the extras
 * first and builds one photo fragment per image into the shared fragments list. initView then
 * wires that list into a ViewPager through PhotoPagerAdapter and sets up whichever indicator the
 * type extra picks. Page-change listeners keep currentIndex in step with the pager and reset the
 * page being left. A back press plays an exit animation on the current fragment before finishing,
 * and onStop reports the last like or dislike choice as an ImageStateEvent.
 */
package com.taotao.passenger.view.rent.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.previewlibrary.GPreviewBuilder
import com.previewlibrary.ZoomMediaLoader
import com.previewlibrary.enitity.IThumbViewInfo
import com.previewlibrary.view.BasePhotoFragment
import com.previewlibrary.wight.BezierBannerView
import com.previewlibrary.wight.PhotoViewPager
import com.previewlibrary.wight.SmoothImageView
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.eventbus.ImageStateEvent
import com.taotao.passenger.utils.DensityUtil
import com.taotao.passenger.utils.EventBusUtil
import com.umeng.analytics.MobclickAgent

class MyNetImageGalleryActivity : BaseActivity() {
    /**
     * Image entries read from the "imagePaths" extra. When the extra is missing this stays null,
     * so initView is skipped and iniFragment finishes the activity.
     */
    private var imgUrls: MutableList<IThumbViewInfo>? = null
    /**
     * Page being shown. It starts from the "position" extra (default -1) and is updated on each
     * page selection by the Dot and YS_Dot listeners.
     */
    private var currentIndex: Int = 0
    /**
     * One fragment per image, in the same order as imgUrls, so one pager position indexes both
     * lists. iniFragment fills it and onDestroy empties and nulls it.
     */
    var fragments: MutableList<BasePhotoFragment>? = ArrayList()
        private set
    /**
     * Indicator style from the "type" extra; it decides which indicator view initView sets up and
     * which one transformOut hides.
     */
    private var type: GPreviewBuilder.IndicatorType? = null
    private var titleStr: String? = null
    private var remark: String? = null
    var viewPager: PhotoViewPager? = null

    var ltAddDot: TextView? = null
    var bezierBannerView: BezierBannerView? = null
    var llPointLayout: LinearLayout?=null
    /**
     * When false and there is only one image, the count indicators are hidden at the end of
     * initView.
     */
    private var isShow = true
    /**
     * Set on the first transformOut call, so repeated back presses do not start the exit animation
     * twice.
     */
    private var isTransformOut = false
    /**
     * Like/dislike choice toggled by onClick and reported in onStop.
     */
    private var currentState = State.NONE
    var tvTitle: TextView?=null
    var tvRemark: TextView?=null
    var llPointBg: LinearLayout?=null

    private var viewList: MutableList<View> = mutableListOf()

    /**
     * ZAN and CAI exclude each other: refreshState draws the other icon as normal whenever one is
     * selected.
     */
    enum class State {
        NONE, ZAN, CAI
    }

    override fun initData(savedInstanceState: Bundle?) {
        mContextView.setBackgroundColor(Color.parseColor("#000000"))

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        // The extras must be read before initView, because it needs imgUrls, the fragments and the
        // indicator type. With no image list the views are never bound.
        initUrlData()
        if (imgUrls != null) initView()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_mynet_image_gallery
    }

    private fun initUrlData() {
        imgUrls = intent.getParcelableArrayListExtra<IThumbViewInfo>("imagePaths")
        currentIndex = intent.getIntExtra("position", -1)
        type = intent.getSerializableExtra("type") as GPreviewBuilder.IndicatorType
        isShow = intent.getBooleanExtra("isShow", true)
        val duration = intent.getIntExtra("duration", 0)
        val isFullscreen = intent.getBooleanExtra("isFullscreen", false)
        titleStr = intent.getStringExtra("title")
        remark = intent.getStringExtra("remark")

        if (isFullscreen) {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        }
        // If reading or casting the "className" extra throws, for example when it is absent, the
        // fragments are built from BasePhotoFragment itself. The duration is set on the
        // SmoothImageView class, not on one view.
        try {
            SmoothImageView.setDuration(duration)
            val fragmentClass = intent.getSerializableExtra("className") as Class<out BasePhotoFragment>
            iniFragment(imgUrls, currentIndex, fragmentClass)
        } catch (e: Exception) {
            iniFragment(imgUrls, currentIndex, BasePhotoFragment::class.java)
        }

    }

    private fun initView() {
        viewPager = mContextView.findViewById(R.id.viewPager)
        ltAddDot = mContextView.findViewById(R.id.ltAddDot)
        bezierBannerView = mContextView.findViewById(R.id.bezierBannerView)
        llPointLayout = mContextView.findViewById(R.id.ll_point_layout)
        // This id comes from the preview library's R class, not the app's.
        tvTitle = mContextView.findViewById(com.previewlibrary.R.id.tv_title)
        tvRemark = mContextView.findViewById(R.id.tv_remark)
        llPointBg = mContextView.findViewById(R.id.ll_point_bg)
        if(!TextUtils.isEmpty(titleStr)){
            tvTitle!!.text = titleStr
        }

        if(!TextUtils.isEmpty(remark)){
            tvRemark!!.text = remark
        }

        // The tip bar shows only when there is a title or a remark. With neither, the dot
        // background is also made transparent.
        if(TextUtils.isEmpty(titleStr) && TextUtils.isEmpty(remark)) {
            llPointBg!!.setBackgroundColor(resources.getColor(R.color.transparent))
            findViewById<ConstraintLayout>(R.id.cl_tip_layout).visibility = View.GONE
        }else{
            findViewById<ConstraintLayout>(R.id.cl_tip_layout).visibility = View.VISIBLE
        }
        val adapter = PhotoPagerAdapter(supportFragmentManager)

        viewPager!!.adapter = adapter
        viewPager!!.currentItem = currentIndex
        // ViewPager keeps up to three pages on each side of the current one alive, so nearby
        // fragments are not rebuilt on every swipe.
        viewPager!!.offscreenPageLimit = 3


        // Only the indicator that matches type is configured. Any other type, including null, sets
        // up no indicator.
        with(type) {
            when {
                GPreviewBuilder.IndicatorType.Dot == this -> {
                    ltAddDot!!.visibility = View.VISIBLE
                    // The count is 1-based. With currentIndex 2 and five images, string_count
                    // receives 3 and 5.
                    ltAddDot!!.text = getString(R.string.string_count, currentIndex + 1, imgUrls!!.size)
                    viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                        }

                        override fun onPageSelected(position: Int) {
                            if (null != ltAddDot) {
                                ltAddDot!!.text = getString(R.string.string_count, position + 1, imgUrls!!.size)
                            }
                            // The fragment being left is found by the old currentIndex before it
                            // is overwritten, and transforNormal is called on it. getOrNull turns
                            // an out-of-range index, such as the initial -1, into a no-op.
                            val fragment = fragments!!.getOrNull(currentIndex)
                            fragment?.transforNormal()
                            currentIndex = position
                            viewPager!!.setCurrentItem(currentIndex, true)
                        }

                        override fun onPageScrollStateChanged(i: Int) {
                        }
                    })
                }
                GPreviewBuilder.IndicatorType.Number == this -> {
                    bezierBannerView!!.visibility = View.VISIBLE
                    // The banner view follows the pager through its own attachment, so no listener
                    // is added here.
                    bezierBannerView!!.attachToViewpager(viewPager)
                }
                GPreviewBuilder.IndicatorType.YS_Dot == this -> {
                    llPointLayout!!.visibility = View.VISIBLE
                    viewList = ArrayList()
                    // One 8dp dot per image. The first dot has no left margin and each later one
                    // has an 8dp gap.
                    for (i in 0 until imgUrls!!.size) {
                        val point = View(this@MyNetImageGalleryActivity)
                        val params = LinearLayout.LayoutParams(DensityUtil.dip2px(this@MyNetImageGalleryActivity, 8f), DensityUtil.dip2px(this@MyNetImageGalleryActivity, 8f))
                        // Only the dot of the starting page starts enabled. The enabled state marks
                        // the selected page.
                        if (i == 0) {
                            params.leftMargin = 0
                            point.isEnabled = i == viewPager!!.currentItem
                        } else {
                            params.leftMargin = DensityUtil.dip2px(this@MyNetImageGalleryActivity, 8f)
                            point.isEnabled = i == viewPager!!.currentItem
                        }
                        point.layoutParams = params
                        point.setBackgroundResource(R.drawable.bg_item_point_advise)
                        llPointLayout!!.addView(point)
                        viewList.add(point)
                    }

                    viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                        }

                        override fun onPageSelected(position: Int) {
                            // All dots are disabled and then the selected one is enabled, so
                            // exactly one dot is marked after each selection.
                            for (i in 0 until viewList.size) {
                                viewList[i].setEnabled(false)
                            }
                            viewList[position].setEnabled(true)
                            // As in the Dot case, the previous page is reset before currentIndex
                            // moves to the new position.
                            val fragment = fragments!!.getOrNull(currentIndex)
                            fragment?.transforNormal()
                            currentIndex = position
                            viewPager!!.setCurrentItem(currentIndex, true)
                        }

                        override fun onPageScrollStateChanged(i: Int) {

                        }
                    })
                }
            }
        }
        // The indicators are hidden only when there is a single image and the "isShow" extra was
        // false.
        if (fragments!!.size == 1 && !isShow) {
            bezierBannerView!!.visibility = View.GONE
            ltAddDot!!.visibility = View.GONE
        }
    }

    /**
     * 图片点赞 点踩
     */
    fun onClick(view: View) {
        // Tapping the icon that is already selected clears the choice back to NONE. Tapping the
        // other icon switches to it, so ZAN followed by a tap on cai gives CAI.
        when (view.id) {
            R.id.iv_zan -> {
                currentState = if (currentState === State.ZAN) State.NONE else State.ZAN
                refreshState(currentState)
            }
            R.id.iv_cai -> {
                currentState = if (currentState === State.CAI) State.NONE else State.CAI
                refreshState(currentState)
            }
            else -> {
            }
        }
    }

    private fun refreshState(state: State) {
        // Both icons are redrawn for every state, so no stale selection image is left behind.
        when (state) {
            State.NONE -> {
                findViewById<ImageView>(R.id.iv_cai).setImageResource(R.mipmap.icon_cai_normal)
                findViewById<ImageView>(R.id.iv_zan).setImageResource(R.mipmap.icon_zan_normal)
            }
            State.CAI -> {
                findViewById<ImageView>(R.id.iv_cai).setImageResource(R.mipmap.icon_cai_select)
                findViewById<ImageView>(R.id.iv_zan).setImageResource(R.mipmap.icon_zan_normal)
            }
            State.ZAN -> {
                findViewById<ImageView>(R.id.iv_cai).setImageResource(R.mipmap.icon_cai_normal)
                findViewById<ImageView>(R.id.iv_zan).setImageResource(R.mipmap.icon_zan_select)
            }
            else -> {
            }
        }
    }

    /**
     * 设置Fragment的数据源
     */
    protected fun iniFragment(imgUrls: List<IThumbViewInfo>?, currentIndex: Int, className: Class<out BasePhotoFragment>) {
        // A null list finishes the activity at once, and no fragments are created.
        if (imgUrls != null) {
            val size = imgUrls.size
            for (i in 0 until size) {
                //是否显示动画
                val isAnim = currentIndex == i
                // Only the fragment at currentIndex gets the enter animation. The single-fling,
                // drag and sensitivity extras go unchanged to every fragment, with 0.5 as the
                // default sensitivity.
                val basePhotoFragment = BasePhotoFragment.getInstance(className,
                        imgUrls.get(i),
                        isAnim,
                        intent.getBooleanExtra("isSingleFling", false),
                        intent.getBooleanExtra("isDrag", false),
                        intent.getFloatExtra("sensitivity", 0.5f))
                fragments!!.add(basePhotoFragment)
            }
        } else {
            finish()
        }
    }

    /**
     * Hides the indicator, clears the current fragment's background and plays its exit transform;
     * the activity finishes only when that animation reports completion.
     */
    fun transformOut() {
        if (isTransformOut) return
        isTransformOut = true
        val position = viewPager!!.currentItem
        // A pager position outside the image list skips the animation and exits at once.
        if (position < imgUrls!!.size) {
            val fragment = fragments!![position]
            if (type != GPreviewBuilder.IndicatorType.Number) {
                ltAddDot!!.visibility = View.GONE
            } else {
                bezierBannerView!!.visibility = View.GONE
            }
            fragment.changeBg(0)
            fragment.transformOut(object : SmoothImageView.onTransformListener {
                override fun onTransformCompleted(status: SmoothImageView.Status) {
                    exit()
                }
            })
        } else {
            exit()
        }
    }

    override fun finish() {
        // The listener on BasePhotoFragment is static, so it is cleared here to stop it from
        // outliving this activity.
        BasePhotoFragment.listener = null
        super.finish()
    }

    private fun exit() {
        finish()
    }

    override fun onBackPressed() {
        // Back goes through the exit animation instead of finishing immediately.
        transformOut()
    }

    protected fun reuseToolbarTitle(): String? {
        return null
    }

    /**
     * The adapter reads the fragments list on every call. getCount returns 0 once the list is
     * null.
     */
    private inner class PhotoPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

        override fun getItem(position: Int): Fragment {
            return fragments!![position]
        }

        override fun getCount(): Int {
            return if (fragments == null) 0 else fragments!!.size
        }
    }

    override fun onResume() {
        super.onResume()
        // The analytics page start here is paired with the page end in onPause.
        MobclickAgent.onPageStart("网点图片预览")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("网点图片预览")
        MobclickAgent.onPause(this)
    }

    override fun onStop() {
        super.onStop()
        // Sends 1 for ZAN and 2 for CAI each time the activity stops. NONE sends nothing.
        when (currentState) {
            State.ZAN ->  EventBusUtil.sendEvent(ImageStateEvent(1))
            State.CAI ->  EventBusUtil.sendEvent(ImageStateEvent(2))
            else ->{

            }
        }
    }

    override fun onDestroy() {
        val loader = ZoomMediaLoader.getInstance()
        // Clears the image loader's memory cache for this activity before the views are torn down.
        loader.loader.clearMemory(this)
        if (viewPager != null) {
            // The adapter and listeners are detached before the reference is dropped, so the pager
            // stops calling back into the cleared fragments list.
            viewPager!!.adapter = null
            viewPager!!.clearOnPageChangeListeners()
            viewPager!!.removeAllViews()
            viewPager = null
        }
        if (null != fragments) {
            fragments!!.clear()
            fragments = null
        }
        if (null != imgUrls) {
            imgUrls!!.clear()
            imgUrls = null
        }
        super.onDestroy()
    }
}
