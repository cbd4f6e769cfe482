/*
 * Shows a full-screen upgrade dialog that cannot be cancelled by the user. It downloads a new APK
 * with FileDownloader, mirrors the progress in a notification and then lets the user install it.
 * The Int downloadStatus (6 initial, 7 downloading, 8 done, 9 error, 10 paused) drives the flow:
 * changeUploadStatus stores it and sets the title, hint and buttons through setBtn, while
 * onUpgrade branches on it to start, pause or repeat a download. onCreate binds the views, sets up
 * FileDownloader and checks whether the target file already exists, which picks the starting
 * state. DownloadListener callbacks then push task events into the bar, the notification and the
 * state.
 */
package com.taotao.passenger.uiwidget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.taotao.passenger.R
import com.taotao.passenger.uiwidget.MyTextView
import com.taotao.passenger.util.ApkUtils
import com.taotao.passenger.util.NotificationUtils
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.util.LogUtils
import java.io.File

/**
 * Constructor arguments are copied into nullable fields; isForceUpdate hides the close icon, and a
 * non-null desc replaces the default change notes.
 */
class UpgradeDialog(context: Context, isForceUpdate: Boolean, apkUrl: String, apkName: String, apkVersionName: String, desc: String) : Dialog(context, R.style.DialogUpgrade) {

    private var isForceUpdate = isForceUpdate
    private var apkUrl: String? = apkUrl
    /**
     * The version is appended to the name, e.g. "app" and "2.1" give "app2.1"; this combined value
     * is passed to getUserApkDownSavePath and shown in the notification title.
     */
    private var apkName: String? = apkName + apkVersionName
    private var apkVersionName: String? = apkVersionName
    private var desc: String? = desc

    private var btnUpgrade: TextView? = null                // 更新
    private var btnInstall: TextView? = null           // 安装
    private var pbUpgrade: ProgressBar? = null              // 进度条
    private var ivUpgradeCancel: ImageView? = null          // 取消
    private var tvUpgradeInfo: MyTextView? = null           // 更新内容
    private var tvUpgradeTitle: TextView? = null            // title
    private var tvUpgradeDowningTitle: TextView? = null     // 下载

    private var dialogInterface: DialogInterface? = null
    // 6 初始状态，7 下载中，8 完成，9 下载错误，10 下载暂停
    private var downloadStatus = 6
    /**
     * Set only by onDownApk; once non-null, onUpgrade in states 6 or 7 pauses this task instead of
     * starting another download.
     */
    private var downloadTask: BaseDownloadTask? = null
    private var saveApkPath: String? = null
    private var file: File? = null
    private val appMd5: String? = null
    private var listener: FileDownloadListener? = null

    init {
        // Layout params fill the screen in both directions and the decor padding is cleared so the
        // layout reaches the window edges.
        val window = this.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        // Cancel and outside touches are off and BackKeyBlocker consumes Back, so in this class
        // the dialog is closed only by the cancel icon calling dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setOnKeyListener(BackKeyBlocker)
    }

    /**
     * Lazily creates one DownloadListener and reuses it, so every download started through
     * onDownApk reports to the same callbacks.
     */
    fun getListener(): FileDownloadListener {
        if (listener == null) {
            listener = DownloadListener()
        }
        return listener!!
    }

    private inner class DownloadListener : FileDownloadListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            changeUploadStatus(7)
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            // Reads the task's small-file counters rather than the parameters; e.g. 3,000,000 of
            // 12,000,000 bytes gives 25. With a total of 0 the float division gives NaN or
            // infinity, which toInt turns into 0 or Int.MAX_VALUE.
            val proByteNow = task.smallFileSoFarBytes.toFloat()
            val proByteALL = task.smallFileTotalBytes.toFloat()

            val progress = (proByteNow / proByteALL * 100).toInt()
            if (pbUpgrade != null) {

                pbUpgrade!!.progress = progress


            }

            LogUtils.debug("测试啊 下载APK　progress　" + progress)

            // Each progress event rebuilds and reposts notification id 1; the values 100 and -1
            // are kept for clearing it.
            setNotification(progress)

        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            changeUploadStatus(10)
        }

        /**
         * Completion clears the notification via 100, then state 8 sets the bar to 100 and enables
         * the install button.
         */
        override fun completed(task: BaseDownloadTask) {
            setNotification(100)
            if (isForceUpdate) {
                if (pbUpgrade != null) {
                    pbUpgrade!!.progress = 100
                }
            }
            //下载完成，修改状态
            changeUploadStatus(8)
            //文件校验
            if (appMd5 != null) {
                val md5 = ApkUtils.getMD5(file)
                if (appMd5 != md5) {
                    ToastUtils.show(context, "安装包Md5数据非法")
                    if (btnUpgrade != null) {
                        // When an expected MD5 is set and does not match, ResetStatusRunnable
                        // returns the dialog to state 6 after 500 ms.
                        btnUpgrade!!.postDelayed(ResetStatusRunnable(), 500)
                    }
                }
            }
        }

        /**
         * A warning is handled exactly like an error, so the same retry path through state 9
         * applies.
         */
        override fun warn(task: BaseDownloadTask) {
            changeUploadStatus(9)
        }

        /**
         * Clears the notification with -1 before switching to state 9, which also calls
         * ApkUtils.clearDownload.
         */
        override fun error(task: BaseDownloadTask, e: Throwable) {
            setNotification(-1)
            changeUploadStatus(9)
            //出错
            LogUtils.debug("测试啊 下载APK　error　" + e.localizedMessage)
        }

        private inner class ResetStatusRunnable : Runnable {

            override fun run() {
                changeUploadStatus(6)
            }
        }
    }


    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views are looked up on the inflated root before setContentView; a missing id leaves a
        // field null, which is why each later access checks for null.
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null)
        ivUpgradeCancel = v.findViewById(R.id.iv_upgrade_cancel)
        tvUpgradeTitle = v.findViewById(R.id.tv_upgrade_title)
        tvUpgradeInfo = v.findViewById(R.id.tv_upgrade_info)
        btnUpgrade = v.findViewById(R.id.btn_upgrade)
        tvUpgradeDowningTitle = v.findViewById(R.id.tv_upgrade_downing_title)
        pbUpgrade = v.findViewById(R.id.pb_upgrade)
        btnInstall = v.findViewById(R.id.btn_install)

        val tempTitle = tvUpgradeTitle
        if (tempTitle != null) {
            tempTitle.text = String.format(context.getString(R.string.string_320), apkVersionName)
        }

        if (ivUpgradeCancel != null) {
            ivUpgradeCancel!!.visibility = if (isForceUpdate) View.GONE else View.VISIBLE
            // Closing while in state 7 pauses the running task and clears the notification; in
            // other states the click only dismisses.
            ivUpgradeCancel!!.setOnClickListener {

                if (downloadStatus == 7) {
                    if (downloadTask != null && downloadTask!!.isRunning) {
                        downloadTask!!.pause()
                    }
                    setNotification(-1)
                }
                dismiss()

            }
        }


        if (tvUpgradeInfo != null) {
            tvUpgradeInfo!!.text = if (desc == null) "更新说明：\n 1、界面调优；\n 2、功能优化;" else desc
        }
        if (btnUpgrade != null) {
            btnUpgrade!!.setOnClickListener { onUpgrade() }
        }
        if (btnInstall != null) {
            btnInstall!!.setOnClickListener {
                // Installs from saveApkPath; the button is enabled only by setBtn(true, true),
                // which state 8 and onUpgrade's completed branch call.
                ApkUtils.installNormal(context, saveApkPath, context.packageName)
            }
        }
        // Starts in the idle layout; createFilePath below may switch straight to state 8.
        setBtn(false, false)

        FileDownloader.setup(context)
        // Assigned before createFilePath, which computes the save path on the next line.
        ApkUtils.APP_UPDATE_DOWN_APK_PATH = "apk" + File.separator + "downApk"
        createFilePath()

        setContentView(v)
    }

    /**
     * Stores the state and updates title, hint and buttons. State 10 changes only text, keeping
     * the downloading layout set by state 7. Values outside 6 to 10 only update downloadStatus.
     */
    private fun changeUploadStatus(status: Int) {
        downloadStatus = status
        when (downloadStatus) {
            6 ->// 初始状态
            {
                if (tvUpgradeTitle != null) {
                    tvUpgradeTitle!!.text = String.format(context.getString(R.string.string_320), apkVersionName)
                }
                setBtn(false, false)
            }
            9 ->// 下载错误
            {
                if (tvUpgradeTitle != null) {
                    tvUpgradeTitle!!.text = "下载错误"
                }

                setBtn(false, false)
                // A later retry from state 9 goes through onDownApk and creates a new task.
                ApkUtils.clearDownload(context)
            }
            10 ->// 下载暂停
            {

                if (tvUpgradeTitle != null) {
                    tvUpgradeTitle!!.text = "下载暂停"
                }

                if (tvUpgradeDowningTitle != null) {
                    tvUpgradeDowningTitle!!.text = "请稍后，下载完成即可安装"
                }

            }
            7 ->// 下载中
            {
                if (tvUpgradeTitle != null) {
                    tvUpgradeTitle!!.text = "下载中"
                }
                if (tvUpgradeDowningTitle != null) {
                    tvUpgradeDowningTitle!!.text = "请稍后，下载完成即可安装"
                }
                setBtn(true, false)

            }
            8 ->// 完成
            {
                if (tvUpgradeTitle != null) {
                    tvUpgradeTitle!!.text = "下载完成"
                }
                if (tvUpgradeDowningTitle != null) {
                    tvUpgradeDowningTitle!!.text = "点击“安装新版本”开始安装"
                }

                if (pbUpgrade != null) {
                    pbUpgrade!!.progress = 100
                }
                setBtn(true, true)
            }
        }

    }

    /**
     * If a file already exists at the versioned path the dialog opens in state 8, ready to
     * install; otherwise it opens in state 6. E.g. reopening after a finished download goes
     * directly to the install button.
     */
    private fun createFilePath() {
        // 创建下载路径
        saveApkPath = ApkUtils.getUserApkDownSavePath(context, apkName)

        file = File(saveApkPath)
        if (file!!.exists()) {
            changeUploadStatus(8)
        } else {
            changeUploadStatus(6)
        }
    }


    /**
     * Builds and starts a FileDownloader task that writes to the given path and reports to the
     * given listener; the parameters shadow the fields of the same names.
     */
    private fun downApk(apkUrl: String, saveApkPath: String, listener: FileDownloadListener): BaseDownloadTask? {
        val downloadTask = FileDownloader.getImpl().create(apkUrl)
                .setPath(saveApkPath)
                .setListener(listener)
        downloadTask.start()
        return downloadTask
    }

    // 屏蔽返回键
    private object BackKeyBlocker : android.content.DialogInterface.OnKeyListener {
        override fun onKey(dialog: android.content.DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            // Returning true consumes Back; other keys return false and get normal handling.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    private fun onDownApk() {
        // The 0% notification is posted before validation, so it appears even when the URL or path
        // check then returns early.
        setNotification(0)
        if (TextUtils.isEmpty(apkUrl)) {
            ToastUtils.show(context, "下载链接错误")
            return
        }
        if (TextUtils.isEmpty(saveApkPath)) {
            ToastUtils.show(context, "保存路径错误")
            return
        }
        downloadTask = downApk(apkUrl!!, saveApkPath!!, getListener())
    }


    /**
     * Click handler for btnUpgrade. In states 6 and 7 an existing task is paused, otherwise a
     * download starts. State 8 re-checks the file and either shows install or downloads again if
     * the file is gone. States 9 and 10 call onDownApk for a new task.
     */
    private fun onUpgrade() {
        when (downloadStatus) {
            6, 7 -> {
                // 初始状态
                // 下载中
                if (downloadTask != null) {
                    if (downloadTask != null) {
                        downloadTask!!.pause()
                    }
                } else {
                    onDownApk()
                }
            }
            8 -> {
                // 完成
                val apkDownloadFile = File(saveApkPath)
                if (apkDownloadFile.exists()) {
                    if (appMd5 != null) {
                        val md5 = ApkUtils.getMD5(apkDownloadFile)
                        // On mismatch, downloads are cleared and the dialog resets to state 6
                        // after 1000 ms, and the install layout is not shown.
                        if (appMd5 != md5) {
                            ToastUtils.show(context, "安装包Md5数据非法")
                            ApkUtils.clearDownload(context)
                            if (btnUpgrade != null) {
                                btnUpgrade!!.postDelayed(object : Runnable {
                                    override fun run() {
                                        changeUploadStatus(6)
                                    }
                                }, 1000)
                            }
                            return
                        }
                    }
                    setBtn(true, true)
                } else {
                    onDownApk()
                }
            }
            9, 10 -> {
                // 下载错误
                // 下载暂停
                onDownApk()
            }
        }
    }


    /**
     * 按钮样式
     * @param isDown 是否下载中
     * @param isCanInstall 是否可安装
     */
    private fun setBtn(isDown: Boolean, isCanInstall: Boolean) {
        // isDown swaps the change notes and upgrade button for the hint, progress bar and install
        // button; isCanInstall only toggles enablement, e.g. (true, false) shows a disabled
        // install button under the bar.
        if (tvUpgradeInfo != null) {
            tvUpgradeInfo!!.visibility = if (isDown) View.GONE else View.VISIBLE
        }
        if (btnUpgrade != null) {
            btnUpgrade!!.visibility = if (isDown) View.GONE else View.VISIBLE
        }
        if (btnInstall != null) {
            btnInstall!!.isEnabled = isCanInstall
        }
        if (tvUpgradeDowningTitle != null) {
            tvUpgradeDowningTitle!!.visibility = if (isDown) View.VISIBLE else View.GONE
        }
        if (pbUpgrade != null) {
            pbUpgrade!!.visibility = if (isDown) View.VISIBLE else View.GONE
        }
        if (btnInstall != null) {
            btnInstall!!.visibility = if (isDown) View.VISIBLE else View.GONE
        }

    }


    /**
     * 设置通知栏
     * @param progress 下载进度，为 100 或 -1 时清除通知
     */
    private fun setNotification(progress: Int) {
        val intent = Intent()
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse and update the same
        // PendingIntent for an empty Intent.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val remoteViews = RemoteViews(context.packageName, R.layout.layout_notification)
        remoteViews.setTextViewText(R.id.tv_notification_title, String.format(context.getString(R.string.string_334), apkName))

        // The maximum is 100, so progress is shown directly as a percent on a determinate bar.
        remoteViews.setProgressBar(R.id.pb_notification, 100, progress, false)

        val notificationUtils = NotificationUtils(context)
        val manager = notificationUtils.manager

        val builder = notificationUtils.setContentIntent(pendingIntent)
                .setContent(remoteViews)
                .setFlags(Notification.FLAG_AUTO_CANCEL)
                .setOnlyAlertOnce(true)

        val n = builder.getNotification("来了一条消息", String.format(context.getString(R.string.string_334), apkName), R.mipmap.icon_tt)
        // The notification is built on every call but posted only for values other than 100 and
        // -1, which clear it through NotificationUtils. The fixed id 1 replaces the previous
        // notification, and setOnlyAlertOnce keeps the updates silent.
        if (progress == 100 || progress == -1) {
            notificationUtils.clearNotification()
        } else {
            manager.notify(1, n)
        }
    }

    /**
     * Callback contract for upgrade and cancel clicks; one listener is stored through
     * setDialogInterface.
     */
    interface DialogInterface {
        fun onUpgradeClick()
        fun onCancelClick()
    }

    fun setDialogInterface(dialogInterface: DialogInterface) {
        this.dialogInterface = dialogInterface
    }
}
