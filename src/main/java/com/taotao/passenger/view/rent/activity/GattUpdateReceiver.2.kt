/*
 * Handles Bluetooth LE broadcasts for a return-car screen and runs a step-by-step vehicle shutdown
 * over Bluetooth. Connection events update the activity's mConnected and isCheckSuccess flags and
 * then either schedule a reconnect or show a tip dialog. Service discovery starts a 15-second
 * handler timer and, 1.5 s later, binds the device with xCode. Each successful reply starts the
 * next controlByBT step: an empty index leads to STEP_CLOSE_DOOR, CLOSE to STEP_POWER_OFF,
 * INTERRUPT to STEP_QUERY_LOCATION and LOCATION to STEP_QUERY_STATUS. The STATE reply is decoded
 * into strings and sent with PassengerApi.getJBEndOrder, and all state lives on the given
 * RentReturnCarActivity.
 */
package com.taotao.passenger.view.rent.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.uiwidget.CustomReturnCarView
import com.taotao.passenger.uiwidget.dialog.SingleButtonDialog
import com.taotao.passenger.util.LogUtils
import com.taotao.passenger.utils.bluetooth.BluetoothLeService
import com.taotao.passenger.utils.bluetooth.BtByteUtils
import java.util.Arrays

/**
 * Holds no state of its own; every branch reads or writes fields on the given activity, and the
 * disconnect and discovery branches dereference its mMyHandler with !!.
 */
class GattUpdateReceiver(private val activity: RentReturnCarActivity) : BroadcastReceiver() {

    /**
     * Dispatches on the intent action and ignores any action not listed; ACTION_GATT_CONNECTED
     * only logs, so the link counts as connected only once ACTION_FIND_SERVICES sets mConnected.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        when (action) {
            "com.ysbt.demo.bluetooth.le.ACTION_GATT_CONNECTED" -> {
                LogUtils.debug("蓝牙已连接")
            }

            "com.ysbt.demo.bluetooth.le.ACTION_GATT_DISCONNECTED" -> {
                // A drop clears both flags, so a command reply that succeeded before the drop no
                // longer counts.
                activity.mConnected = false
                LogUtils.error("蓝牙已断开")
                activity.isCheckSuccess = false
                // Reconnects only when the service exists, the activity reports itself live and a
                // target device is known; the connect call is posted 1000 ms later, and another
                // disconnect runs this path again.
                if (activity.mBluetoothLeService != null && activity.isLive && !TextUtils.isEmpty(activity.mTargetDevice)) {
                    activity.showMessage("连接中断，蓝牙重连中，请稍候...")
                    //状态断开回调，尝试重连
                    activity.mMyHandler!!.postDelayed({ activity.mBluetoothLeService!!.connect(activity.mTargetDevice) }, 1000)
                } else {
                    //无法重连，弹框提醒
                    activity.mMyHandler!!.removeMessages(2)
                    // When reconnecting is not possible, pending message 2 has just been removed
                    // so the 15-second timer started on service discovery cannot fire; then a
                    // single-button tip dialog is stored on the activity and shown, and its submit
                    // listener does nothing.
                    activity.tipDialog = SingleButtonDialog().setMyTitle("温馨提示").setMyMessage("请尝试关闭手机蓝牙后重新开启，并靠近当前车辆后再试").setMySubmitText("知道了")
                        .setOnSingleSubmitListener { }
                    activity.tipDialog?.show(activity.supportFragmentManager, SingleButtonDialog::class.java.simpleName)
                }
            }

            "com.ysbt.demo.bluetooth.le.ACTION_FIND_SERVICES" -> {
                // Service discovery, not the GATT connect event, marks the link as connected;
                // isCheckSuccess stays false until a command reply arrives with status 0.
                activity.mConnected = true
                activity.isCheckSuccess = false
                activity.showMessage("已通过蓝牙连接车辆控制")
                // Removing message 2 before sending it again restarts the 15-second timer instead
                // of stacking a second one; two discoveries 5 s apart leave one message, due 15 s
                // after the second.
                activity.mMyHandler!!.removeMessages(2)
                activity.mMyHandler!!.sendEmptyMessageDelayed(2, (1000 * 15).toLong())
                //延迟1.5秒进行鉴权
                activity.mMyHandler!!.postDelayed({
                    // Runs 1500 ms after discovery and dereferences mBluetoothLeService with !!,
                    // so the service must still be set when the delay ends.
                    activity.mBluetoothLeService!!.bindDevice(activity.xCode)
                }, 1500)
            }
            "com.ysbt.demo.bluetooth.le.ACTION_GATT_RECEIVER_DATA" -> {
                // The status extra defaults to 0 when missing, and 0 is treated as success below.
                val command = intent.getStringExtra("command")
                val data = intent.getByteArrayExtra("command_decode_result")
                val status = intent.getIntExtra("command_status", 0)
                // "03" and any unknown code both give an empty string, which on success starts the
                // chain with the close-door step.
                val index: String = when (command) {
                    "03" -> ""
                    "13" -> "CLOSE"
                    "17" -> "INTERRUPT"
                    "31" -> "STATE"
                    "33" -> "LOCATION"
                    else -> ""
                }

                when (status) {
                    0 -> {//成功执行命令
                        activity.isCheckSuccess = true
                        if (!TextUtils.isEmpty(index)) {
                            when (index) {
                                "INTERRUPT" -> {
                                    activity.controlByBT(52.toByte(), BluetoothLeService.OperateStep.STEP_QUERY_LOCATION)
                                }
                                "LOCATION" -> {//解析实时定位信息
                                    // The coordinates are read as two 4-byte integers at offsets 1
                                    // and 5, so the payload needs at least 9 bytes; its last byte
                                    // holds the fix flag tested below.
                                    val latitude = BtByteUtils.bytesToInt_Big(BtByteUtils.subBytes(data, 1, 4))//纬度
                                    val longitude = BtByteUtils.bytesToInt_Big(BtByteUtils.subBytes(data, 5, 4))//经度
                                    // The flag byte goes to hex and then to a binary string, and
                                    // only the first character of that string is tested.
                                    val gpsInfo = BtByteUtils.toHexString(data[data.size - 1])
                                    val binary = BtByteUtils.hexString2binaryString(gpsInfo)

                                    // Scales by one million and passes the value through Float, so
                                    // the stored text has Float precision; e.g. 31230416 becomes
                                    // 31.230416 before the Float step.
                                    activity.latitude_lat = (latitude / 1000000.0).toString().toFloat().toString() + ""
                                    activity.longitude_lat = (longitude / 1000000.0).toString().toFloat().toString() + ""
                                    activity.locTime = activity.timeStampToDate(System.currentTimeMillis())
                                    LogUtils.debug("isIgnore:$binary\nlatitude_lat:${activity.latitude_lat}\nlongitude_lat:${activity.longitude_lat}\nlocTime${activity.locTime}")

                                    //定位标志不以0开头时不使用该定位
                                    if (!binary.startsWith("0")) {
                                        activity.latitude_lat = ""
                                        activity.longitude_lat = ""
                                    }

                                    // The status query follows every successful location reply,
                                    // even when the coordinates were just cleared, so
                                    // getJBEndOrder can receive an empty latitude and longitude.
                                    activity.controlByBT(50.toByte(), BluetoothLeService.OperateStep.STEP_QUERY_STATUS)
                                }
                                "CLOSE" -> {
                                    activity.controlByBT(24.toByte(), BluetoothLeService.OperateStep.STEP_POWER_OFF)
                                }
                                "STATE" -> {
                                    // STATE payload as read here: door bits at offset 1, acc at 2,
                                    // car status bits at 3, charge at 4, battery level at 5,
                                    // mileage in 4 bytes at 6 and voltage in 2 bytes at 10, so the
                                    // payload needs at least 12 bytes.
                                    val door = BtByteUtils.subBytes(data, 1, 1)
                                    val acc = BtByteUtils.subBytes(data, 2, 1)
                                    val carStatus = BtByteUtils.subBytes(data, 3, 1)
                                    //充电状态
                                    val charge = BtByteUtils.subBytes(data, 4, 1)
                                    //电动车电池剩余电量
                                    val chargeNum = BtByteUtils.subBytes(data, 5, 1)
                                    //当前里程
                                    val mile = BtByteUtils.subBytes(data, 6, 4)
                                    //电压
                                    val voltage = BtByteUtils.subBytes(data, 10, 2)

                                    // Arrays.toString gives text such as "[a, b, c]" and that text
                                    // is split on commas, so every entry after the first keeps a
                                    // leading space and the outer entries carry the brackets;
                                    // entry 7 is tested with contains because, when it is the
                                    // last, it keeps the closing bracket.
                                    val doorStr = Arrays.toString(BtByteUtils.getBooleanArray(door[0]))
                                    val door_status = doorStr.split(",".toRegex()).toTypedArray()
                                    val carStatusStr = Arrays.toString(BtByteUtils.getBooleanArray(carStatus[0]))
                                    val carStatus_status = carStatusStr.split(",".toRegex()).toTypedArray()

                                    // Entries 3 to 6 are the four door bits. The summary starts
                                    // with "0," when all four are "1" and with "1," otherwise,
                                    // then adds "0" for each door that is "1" and "1" for any
                                    // other. For example, entries 1,0,1,1 give "1,0,1,0,0", and
                                    // all ones give "0,0,0,0,0".
                                    door_status[3] = door_status[3].trim { it <= ' ' }
                                    door_status[4] = door_status[4].trim { it <= ' ' }
                                    door_status[5] = door_status[5].trim { it <= ' ' }
                                    door_status[6] = door_status[6].trim { it <= ' ' }
                                    val dor_status4 = door_status[7].trim { it <= ' ' }

                                    //车门状态汇总："0/1,前,后,左,右"，无法读取时为"-1"
                                    val table_mileState = if (door_status[3] == "1" && door_status[4] == "1" && door_status[5] == "1" && door_status[6] == "1") {
                                        "0," +
                                                (if (door_status[3] == "1") "0" else "1") + "," +
                                                (if (door_status[4] == "1") "0" else "1") + "," +
                                                (if (door_status[5] == "1") "0" else "1") + "," +
                                                (if (door_status[6] == "1") "0" else "1")
                                    } else if (!TextUtils.isEmpty(door_status[3]) && !TextUtils.isEmpty(door_status[4]) && !TextUtils.isEmpty(door_status[5]) && !TextUtils.isEmpty(door_status[6])) {
                                        "1," +
                                                (if (door_status[3] == "1") "0" else "1") + "," +
                                                (if (door_status[4] == "1") "0" else "1") + "," +
                                                (if (door_status[5] == "1") "0" else "1") + "," +
                                                (if (door_status[6] == "1") "0" else "1")
                                    } else {
                                        "-1"
                                    }

                                    // Entry 7 becomes "0" when it holds a 1, "1" for any other
                                    // non-empty text and "-1" when it is empty after trimming.
                                    val table_body_stateReadyFlag = if (!TextUtils.isEmpty(dor_status4)) {
                                        if (dor_status4 == "1" || dor_status4.contains("1")) {
                                            "0"
                                        } else {
                                            "1"
                                        }

                                    } else {
                                        "-1"
                                    }

                                    val milestr = BtByteUtils.bytesToInt_Big(mile)
                                    val chargeNumstr = BtByteUtils.bytesToInt_Big(chargeNum)
                                    // Byte 10 is the low byte and byte 11 the high byte, and each
                                    // is masked with 0xFF, so the result lies in 0..65535; e.g.
                                    // bytes 0x10, 0x01 give 0x0110 = 272.
                                    val voltagestr = (voltage[0].toInt() and 0xFF) or ((voltage[1].toInt() and 0xFF) shl 8)
                                    var milestringstr: String = milestr.toString()
                                    var chargeNumstr1: String = chargeNumstr.toString()
                                    var voltagestr2: String = voltagestr.toString()
                                    // Mileage falls back to "-1" when it is negative or its
                                    // decimal text has nine or more characters; 123456789 becomes
                                    // "-1" while 12345678 is kept. Battery level falls back only
                                    // when it is negative.
                                    milestringstr = if (milestr < 0 || milestringstr.length >= 9) "-1" else milestringstr
                                    chargeNumstr1 = if (chargeNumstr < 0) "-1" else chargeNumstr1
                                    voltagestr2 = if (voltagestr < 0) "-1" else voltagestr2

                                    // Car-status entries 3 and 5 give the left and right door
                                    // values, and entry 1 is sent as its trimmed text or "-1" when
                                    // empty.
                                    carStatus_status[3] = carStatus_status[3].trim { it <= ' ' }
                                    carStatus_status[5] = carStatus_status[5].trim { it <= ' ' }
                                    carStatus_status[1] = carStatus_status[1].trim { it <= ' ' }
                                    // Uses the same mapping as the body flag: an entry containing
                                    // "1" gives "0", any other non-empty entry gives "1", and an
                                    // empty entry gives "-1".
                                    val table_ass_stateDoorL2 = if (!TextUtils.isEmpty(carStatus_status[3])) {
                                        if (carStatus_status[3] == "1" || carStatus_status[3].contains("1")) {
                                            "0"
                                        } else {
                                            "1"
                                        }
                                    } else {
                                        "-1"
                                    }
                                    val table_ass_stateDoorR2 = if (!TextUtils.isEmpty(carStatus_status[5])) {
                                        if (carStatus_status[5] == "1" || carStatus_status[5].contains("1")) {
                                            "0"
                                        } else {
                                            "1"
                                        }
                                    } else {
                                        "-1"
                                    }
                                    val AiDistance = if (!TextUtils.isEmpty(carStatus_status[1])) carStatus_status[1] else "-1"
                                    // The report time is taken now, apart from locTime, which was
                                    // set when the location reply arrived.
                                    val date = activity.timeStampToDate(System.currentTimeMillis())
                                    val orderID = activity.orderID

                                    // Sends the order-end request with a fixed "3", two empty
                                    // strings, the decoded strings and the stored coordinates; the
                                    // activity is passed as both the first and the last argument.
                                    PassengerApi.getJBEndOrder(
                                            activity
                                            , orderID
                                            , "3"
                                            , activity.engineNumber
                                            , ""
                                            , ""
                                            , activity.getNumber()
                                            , table_mileState
                                            , table_body_stateReadyFlag
                                            , date
                                            , milestringstr
                                            , chargeNumstr1
                                            , voltagestr2
                                            , table_ass_stateDoorL2
                                            , table_ass_stateDoorR2
                                            , AiDistance
                                            , activity.latitude_lat
                                            , activity.longitude_lat
                                            , activity.locTime, activity)
                                }
                            }

                        } else {
                            // A successful reply whose code maps to an empty index, "03" included,
                            // starts the close-door step.
                            activity.controlByBT(20.toByte(), BluetoothLeService.OperateStep.STEP_CLOSE_DOOR)
                        }
                    }
                    else -> {//命令执行失败，恢复按钮状态
                        // Any non-zero status ends the chain, since nothing further is sent;
                        // isCheckSuccess is cleared and, if the screen has a v_submit view, that
                        // view is restored with false and an empty string.
                        activity.isCheckSuccess = false
                        if (null != activity.findViewById<CustomReturnCarView>(R.id.v_submit)) {
                            activity.findViewById<CustomReturnCarView>(R.id.v_submit).restoreState(false, "")
                        }
                    }
                }
            }
        }
    }

}
