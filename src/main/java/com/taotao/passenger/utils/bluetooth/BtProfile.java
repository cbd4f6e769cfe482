/*
 * Constants for talking to a vehicle over Bluetooth LE. They cover one-byte command codes and a
 * packet start flag for outgoing data, two-character codes compared against vehicle replies,
 * broadcast action and extra keys, GATT service and characteristic UUIDs, Android request codes,
 * integer result codes and AES settings. Every member is public static final, so the class holds
 * no state and is only read. Writes use the ffe5/ffe9 service and characteristic pair, and
 * received data uses the separate ffe0/ffe4 pair.
 */
package com.taotao.passenger.utils.bluetooth;

import java.util.UUID;

public class BtProfile {


    /**
     * 10 * 1000 evaluates to 10000 and is held as a long, unlike the int request codes below.
     */
    public static final long SCAN_PERIOD = 10*1000;
    //开关门：开
    public static final byte OPEN_DOOR = (byte)0x12;
    //开关门：关
    public static final byte CLOSE_DOOR = (byte)0x14;
    //双闪灯
    public static final byte DOUBLE_LIGHT = (byte)0x22;
    //语音
    public static final byte VOICE = (byte)0x20;
    //关机
    public static final byte POWER_OFF = (byte)0x18;
    //开机
    public static final byte POWER_ON = (byte)0x16;
    //数据包起始标志
    public static final byte START_FLAG_BYTE = (byte)0xfb;
    //查询车况
    public static final byte QUERY_STATUS = (byte)0x32;
    //查询经纬度
    public static final byte QUERY_LOCATION = (byte)0x34;
    //随机校验码
    public static final byte CHECK_RANDOM_CODE = (byte)0x04;
    //校验字
    public static final byte CHECK_BYTE = (byte)0x02;
    //sn
    public static final byte SN_BYTE = (byte)0x0a;

    //开关门:开
    public static final String OPEN_DOOR_FROM_REMOTE = "11";
    //开关门:关
    public static final String CLOSE_DOOR_FROM_REMOTE = "13";
    //双闪灯
    public static final String DOUBLE_LIGHT_FROM_REMOTE = "21";
    //语音
    public static final String VOICE_FROM_REMOTE = "19";
    //关机
    public static final String POWER_OFF_FROM_REMOTE = "17";
    //开机
    public static final String POWER_ON_FROM_REMOTE = "15";
    //请求状态
    public static final String QUERY_STATE_FROM_REMOTE = "31";
    //请求位置
    public static final String QUERY_LOCATION_FROM_REMOTE = "33";
    //检验请求
    public static final String CHECK_RANDOM_FROM_REMOTE = "03";
    //返回校验结果
    public static final String CHECK_FROM_REMOTE = "01";

    //广播，解析结果
    public static final String RECEIVER_RESULT = "command_decode_result";
    //广播，状态
    public static final String RECEIVER_STATUS = "command_status";
    //操作命令标识
    public static final String OPERATION_COMMAND = "command";

    //服务uuid
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");
    //特征值uuid
    public static final UUID CHARACTER_UUID = UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb");

    //接收蓝牙服务的uuid
    public static final UUID SERVICE_INDICATE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    //接收蓝牙特征值的uuid
    public static final UUID INDICATE_UUID = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");

    //开启蓝牙请求码
    public static final int REQUEST_ENABLE_BT = 4097;

    /**
     * One below REQUEST_ENABLE_BT (4097), so the permission request and the enable-Bluetooth
     * request can be told apart when their results come back.
     */
    public static final int PERMISSION_CODE = 4096;

    /**
     * Integer result code, unrelated to the String COMAND_SUCCESS "01" further down, which is text
     * compared against a vehicle reply.
     */
    public static final int COMMAND_SUCCESS = 0;

    /**
     * Negative, so it can never equal COMMAND_SUCCESS.
     */
    public static final int COMMAND_FAIL = -1;

    //AES 加密初始向量
    public static final String AES_IV = "YOUR_AES_IV";

    //AES 加密key
    public static final String AES_PASSWORD = "YOUR_AES_KEY";

    //车辆响应指令成功
    public static final String COMAND_SUCCESS = "01";

    //蓝牙 mac 地址
    public static final String DEVICE_MAC = "00:00:5E:00:53:01";
}
