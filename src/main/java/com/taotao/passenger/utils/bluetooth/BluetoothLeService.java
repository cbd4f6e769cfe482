/*
 * Runs a bound Android service that owns one BLE GATT link to a vehicle unit, writes encrypted
 * command frames and turns the unit's notified replies into broadcasts. Clients bind through
 * LocalBinder, call initialize and then connect. The GATT callback then discovers services, caches
 * the write characteristic, enables notifications and broadcasts ACTION_FIND_SERVICES.
 * checkPermission records the wanted step in currentOperate and sends an auth frame. Replies pass
 * through dealWithData, which answers a "01" challenge and, after a successful "03" reply, sends
 * the control frame for that step. mBluetoothGatt, mCharaWrite, currentOperate and command_result
 * are shared across these calls.
 */
package com.taotao.passenger.utils.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.taotao.passenger.util.LogUtils;

import java.util.Arrays;

public class BluetoothLeService extends Service {
    private final static String TAG = "__________YSBT_______";

    private BluetoothManager mBluetoothManager;

    private BluetoothAdapter mBluetoothAdapter;

    private BluetoothGatt mBluetoothGatt;

    private int mConnectionState = STATE_DISCONNECTED;

    private static final int STATE_DISCONNECTED = 0;

    private static final int STATE_CONNECTING = 1;

    private static final int STATE_CONNECTED = 2; // 连接上服务并且可以发现服务了

    /**
     * Sent with no extras by the one-argument broadcastUpdate. ACTION_FIND_SERVICES marks the
     * point from which writeData can reach the device, and ACTION_GATT_RECEIVER_DATA carries the
     * decoded reply extras.
     */
    public final static String ACTION_GATT_CONNECTED = "com.ysbt.demo.bluetooth.le.ACTION_GATT_CONNECTED";

    public final static String ACTION_GATT_DISCONNECTED = "com.ysbt.demo.bluetooth.le.ACTION_GATT_DISCONNECTED";

    public final static String ACTION_FIND_SERVICES = "com.ysbt.demo.bluetooth.le.ACTION_FIND_SERVICES";

    public final static String ACTION_GATT_RECEIVER_DATA = "com.ysbt.demo.bluetooth.le.ACTION_GATT_RECEIVER_DATA";

    public final static Object lockHelper = new Object();
    /**
     * Write characteristic, set in onServicesDiscovered and cleared on link loss. While it is
     * null, writeData drops frames, so commands sent before ACTION_FIND_SERVICES are lost.
     */
    private BluetoothGattCharacteristic mCharaWrite;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Service discovery is started only after the link is up; its outcome arrives in
            // onServicesDiscovered, not here.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                Log.e(TAG, "Connected to GATT server.");
                // 当连接成功时尝试发现服务
                Log.e(TAG, "Attempting to start service discovery:" + mBluetoothGatt.discoverServices());

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // disconnect must run before close because it needs mBluetoothGatt to switch off
                // notification. close then releases the handle and nulls the field, so the next
                // connect builds a fresh GATT instead of reusing this one.
                disconnect();
                mConnectionState = STATE_DISCONNECTED;
                close();
                // Clearing the characteristic makes writeData ignore frames until a new discovery
                // completes.
                mCharaWrite = null;
                Log.e(TAG, "Disconnected from GATT server.");
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG, "连接成功发现服务");
                // Two services are looked up: commands are written to CHARACTER_UUID, and replies
                // come back on INDICATE_UUID, whose local notification flag routes them to
                // onCharacteristicChanged.
                BluetoothGattService mBluetoothGattService = mBluetoothGatt.getService(BluetoothUuids.SERVICE_UUID);
                mCharaWrite = mBluetoothGattService.getCharacteristic(BluetoothUuids.CHARACTER_UUID);
                BluetoothGattService mBluetoothGattService_indicate = mBluetoothGatt.getService(BluetoothUuids.SERVICE_INDICATE_UUID);
                BluetoothGattCharacteristic gattCharacteristic = mBluetoothGattService_indicate.getCharacteristic(BluetoothUuids.INDICATE_UUID);
                mBluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
                // Sent only after both characteristics are set, so listeners may start writing
                // once it arrives; a failed discovery logs the status and sends nothing.
                broadcastUpdate(ACTION_FIND_SERVICES);
            } else {
                Log.e(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            LogUtils.error("-----------Read-----------");
            // Read replies are decoded the same way as notified ones, but only when the read
            // succeeded.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                dealWithData(characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every characteristic notification delivered on this link is decoded here.
            dealWithData(characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Write completion only reaches the base class; the outcome of a command is learned
            // from the reply that arrives through notification.
            super.onCharacteristicWrite(gatt, characteristic, status);
        }
    };

    /**
     * Carries only the action, with no package set; used for connection and discovery events.
     */
    private void broadcastUpdate(final String action) {
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * Values stored in command_result and sent to listeners as the "command_status" extra.
     */
    public static final int SUCCESS = 0, FAIL = -1;

    /*
     * The reply of the return screen's protocol (RentReturnCarActivity reads it): EXTRA_TEXT holds
     * [reply type, result code]. This service's own replies carry "command" and "command_decode_result".
     */
    public static final String EXTRA_TEXT = "extra_text";
    public static final int RESULT_TYPE_AUTH = 0x02, RESULT_TYPE_EXECUTE = 0x14;
    public static final byte RESULT_TYPE_SUCCESS = 0x00, RESULT_TYPE_EXECUTE_CODE_NOCHANGE = 0x01,
            RESULT_TYPE_EXECUTE_CODE_CAR_OPEN = 0x02, RESULT_TYPE_EXECUTE_CODE_CAR_ABNORMAL = 0x03,
            RESULT_TYPE_EXECUTE_CODE_NO_BATTERY = 0x04, RESULT_TYPE_EXECUTE_CODE_LOACK_ENGINE = 0x05,
            RESULT_TYPE_EXECUTE_CODE_OTHER = 0x06;
    /**
     * Kept as a field and read after the switch in dealWithData, so a reply whose case does not
     * set it is broadcast with the value left by an earlier reply.
     */
    int command_result;

    /**
     * Decodes one incoming frame, which must be exactly 19 bytes. The 16 bytes from offset 2 are
     * decrypted; bytes 0, 1 and 18 are not read. Decrypted byte 0 is the command and byte 1 the
     * result, both compared as two-digit uppercase hex text.
     */
    private void dealWithData(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        // Null or wrong-length frames are dropped with a log line and produce no broadcast.
        if (data == null || data.length != 19) {
            Log.e(TAG, "丢弃数据");
            return;
        }
        String command;
        byte[] decryptData = EncryptUtils.decrypt(ByteUtils.subBytes(data, 2, 16), "ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_IV_PLACEHOLDER");
        byte[] commandByte = ByteUtils.subBytes(decryptData, 0, 1);
        byte[] remoteResultByte = ByteUtils.subBytes(decryptData, 1, 1);
        command = ByteUtils.toHexString(commandByte);
        String remoteResult = ByteUtils.toHexString(remoteResultByte);
        Log.e(TAG, "decryptData:" + ByteUtils.toHexString(decryptData) + "\ncommand:" + command + "\nremoteResult:" + remoteResult);
        // Case labels are hex text from ByteUtils.toHexString, so "11" means 0x11 (17), not
        // eleven.
        switch (command) {
            // The unit's challenge: a response frame is written right away and, per the check
            // after the switch, nothing is broadcast.
            case "01"://随机码再次鉴权
                checkPermissionAgain(decryptData);
                break;
            // Auth reply: on result "01" the control frame for the step saved by checkPermission
            // is sent. For example, checkPermission(STEP_OPEN_DOOR) followed by a "03"/"01" reply
            // sends control(STEP_OPEN_DOOR, 0x12). STEP_NORMAL hits default and sends nothing, and
            // any other result sets FAIL and sends nothing.
            case "03"://认证操作
                if ("01".equals(remoteResult)) {
                    command_result = SUCCESS;
                    switch (currentOperate) {
                        case STEP_OPEN_DOOR://打开车门
                            control(currentOperate, (byte) 0x12);
                            break;
                        case STEP_CLOSE_DOOR://关闭车门
                            control(currentOperate, (byte) 0x14);
                            break;
                        case STEP_POWER_ON://遥控开机
                            control(currentOperate, (byte) 0x16);
                            break;
                        case STEP_POWER_OFF://遥控关机
                            control(currentOperate, (byte) 0x18);
                            break;
                        case STEP_VOICE://遥控寻车
                            control(currentOperate, (byte) 0x20);
                            break;
                        case STEP_DOUBLE_LIGHT://光控 双闪
                            control(currentOperate, (byte) 0x22);
                            break;
                        case STEP_QUERY_STATUS://查询车辆状态
                            control(currentOperate, (byte) 0x32);
                            break;
                        case STEP_QUERY_LOCATION://查询车辆定位
                            control(currentOperate, (byte) 0x34);
                            break;
                        default:
                            break;
                    }
                } else {
                    command_result = FAIL;
                }
                break;
            // Cases "11" through "21" share one rule: result "01" is SUCCESS and any other value
            // is FAIL.
            case "11":
                if ("01".equals(remoteResult)) {
                    command_result = SUCCESS;
                } else {
                    command_result = FAIL;
                }
                break;
            case "13":
                if ("01".equals(remoteResult)) {
                    command_result = SUCCESS;
                } else {
                    command_result = FAIL;
                }
                break;
            case "15":
                if ("01".equals(remoteResult)) {
                    command_result = SUCCESS;
                } else {
                    command_result = FAIL;
                }
                break;
            case "17":
                if ("01".equals(remoteResult)) {
                    command_result = SUCCESS;
                } else {
                    command_result = FAIL;
                }
                break;
            case "19":
                if ("01".equals(remoteResult)) {
                    command_result = SUCCESS;
                } else {
                    command_result = FAIL;
                }
                break;
            case "21":
                if ("01".equals(remoteResult)) {
                    command_result = SUCCESS;
                } else {
                    command_result = FAIL;
                }
                break;
            // Status reply, always SUCCESS. Decrypted byte 1 holds door bits, byte 3 holds flag
            // bits, byte 5 the SOC, bytes 6-9 total mileage and bytes 10-11 remaining mileage.
            case "31"://车辆状态
                command_result = SUCCESS;
                byte[] doorStatusByte = ByteUtils.subBytes(decryptData, 1, 1);
                byte[] doorStatusByte_extend = ByteUtils.subBytes(decryptData, 2, 1);
                byte[] voltableByte = ByteUtils.subBytes(decryptData, 3, 1);
                byte[] voltableByte_extend = ByteUtils.subBytes(decryptData, 4, 1);
                byte[] socByte = ByteUtils.subBytes(decryptData, 5, 1);
                byte[] mileageByte = ByteUtils.subBytes(decryptData, 6, 4);
                byte[] canMileageByte = ByteUtils.subBytes(decryptData, 10, 2);
                // Bits are turned into text: getBooleanArray puts bit 7 at index 0,
                // Arrays.toString gives "[b7, b6, ..., b0]", and splitting on "," yields eight
                // tokens, the first carrying "[" and the last "]". For 0x7F the tokens are "[0", "
                // 1" ... " 1]", so index i is bit 7 - i.
                String doorStatusString = Arrays.toString(ByteUtils.getBooleanArray(doorStatusByte[0]));
                String voltableByte_string = Arrays.toString(ByteUtils.getBooleanArray(voltableByte[0]));
                String[] doorStatus = doorStatusString.split(",");
                String[] voltableByte_array = voltableByte_string.split(",");
                int doorStatus_int = -1;
                int leftdoorStatus_int = -1;
                int rightdoorStatus_int = -1;
                int leftrearStatus_int = -1;
                int rightrearStatus_int = -1;
                int trunkStatus_int = -1;
                int mileage_int = -1;
                int soc_int = -1;
                int canMileage_int = -1;
                int light_control_int = -1;
                int acc_control_int = -1;
                int power_control_int = -1;
                // Indices 3 to 6 are bits 4 to 1 of byte 1, and index 7, still ending in "]", is
                // bit 0.
                String leftDoor1 = doorStatus[3].trim();//左前门
                String rightDoor1 = doorStatus[4].trim();//右前门
                String leftDoor2 = doorStatus[5].trim();//左后门
                String rightDoor2 = doorStatus[6].trim();//右后门
                String trunkDoor_extend = doorStatus[7].trim();//后备箱
                // A set bit (token "1") maps to 0 and a clear bit to 1. All four doors set gives
                // overall 0 with each door 0; otherwise overall is 1, e.g. tokens 1,1,0,1 give
                // "1,0,0,1,0".
                if (leftDoor1.equals("1") && rightDoor1.equals("1") && leftDoor2.equals("1") && rightDoor2.equals("1")) {
                    if (leftDoor1.equals("1")) {
                        leftdoorStatus_int = 0;
                    } else {
                        leftdoorStatus_int = 1;
                    }
                    if (rightDoor1.equals("1")) {
                        rightdoorStatus_int = 0;
                    } else {
                        rightdoorStatus_int = 1;
                    }
                    if (leftDoor2.equals("1")) {
                        leftrearStatus_int = 0;
                    } else {
                        leftrearStatus_int = 1;
                    }
                    if (rightDoor2.equals("1")) {
                        rightrearStatus_int = 0;
                    } else {
                        rightrearStatus_int = 1;
                    }
                    doorStatus_int = 0;
                } else {
                    if (leftDoor1.equals("") || rightDoor1.equals("") || leftDoor2.equals("") || rightDoor2.equals("")) {
                        doorStatus_int = -1;
                    } else {
                        if (leftDoor1.equals("1")) {
                            leftdoorStatus_int = 0;
                        } else {
                            leftdoorStatus_int = 1;
                        }
                        if (rightDoor1.equals("1")) {
                            rightdoorStatus_int = 0;
                        } else {
                            rightdoorStatus_int = 1;
                        }
                        if (leftDoor2.equals("1")) {
                            leftrearStatus_int = 0;
                        } else {
                            leftrearStatus_int = 1;
                        }
                        if (rightDoor2.equals("1")) {
                            rightrearStatus_int = 0;
                        } else {
                            rightrearStatus_int = 1;
                        }
                        doorStatus_int = 1;
                    }
                }
                // Sent as "overall,leftdoor,rightdoor,leftrear,rightrear", or as "-1" when overall
                // is -1.
                String doorStatus_string = doorStatus_int == -1 ? "-1"
                        : doorStatus_int + "," + leftdoorStatus_int + "," + rightdoorStatus_int + ","
                        + leftrearStatus_int + "," + rightrearStatus_int;
                //后备箱
                if (TextUtils.isEmpty(trunkDoor_extend)) {
                    trunkStatus_int = -1;
                } else {
                    // The trunk token is index 7, which keeps the closing "]" from
                    // Arrays.toString, so a contains test is used: "1]" gives 0 and "0]" gives 1.
                    if (trunkDoor_extend.equals("1") || trunkDoor_extend.contains("1")) {
                        trunkStatus_int = 0;
                    } else {
                        trunkStatus_int = 1;
                    }
                }
                // bytesToInt_Big treats the first of its four bytes as lowest-order, so mileage
                // bytes 01 00 00 00 decode to 1. A set top bit in the last byte gives a negative
                // value, shown as "-1" below.
                mileage_int = ByteUtils.bytesToInt_Big(mileageByte);//总里程
                soc_int = ByteUtils.bytesToInt_Big(socByte);
                // Remaining mileage is two bytes, low byte first: 0x34, 0x12 gives 0x1234 = 4660,
                // so the range is 0 to 65535.
                canMileage_int = (canMileageByte[0] & 0xFF) | ((canMileageByte[1] & 0xFF) << 8);
                String strMileage = String.valueOf(mileage_int);
                String strSoc = String.valueOf(soc_int);
                String strMillegeByte = String.valueOf(canMileage_int);
                StringBuilder car_status_string = new StringBuilder();
                if (mileage_int < 0) {
                    strMileage = "-1";
                }
                if (soc_int < 0) {
                    strSoc = "-1";
                }
                if (canMileage_int < 0) {
                    strMillegeByte = "-1";
                }
                // Flag tokens at indices 1, 3 and 5 are bits 6, 4 and 2 of byte 3. Light and acc
                // invert like the doors (1 gives 0), while the power flag is parsed as is, so bit
                // 6 set gives powerState 1.
                String light_control = voltableByte_array[3].trim();
                String acc_control = voltableByte_array[5].trim();
                String power_control = voltableByte_array[1].trim();
                if (TextUtils.isEmpty(light_control)) {
                    //解析失败
                    light_control_int = -1;
                } else {
                    if (light_control.equals("1") || light_control.contains("1")) {
                        light_control_int = 0;
                    } else {
                        light_control_int = 1;
                    }
                }
                if (TextUtils.isEmpty(acc_control)) {
                    //解析失败
                    acc_control_int = -1;
                } else {
                    if (acc_control.equals("1") || acc_control.contains("1")) {
                        acc_control_int = 0;
                    } else {
                        acc_control_int = 1;
                    }
                }

                if (TextUtils.isEmpty(power_control)) {
                    //解析失败
                    power_control_int = -1;
                } else {
                    power_control_int = Integer.parseInt(power_control);
                }
                car_status_string.append("查询状态成功")
                        .append("doorStatus:").append(doorStatus_string).append("\n")
                        .append("trunkStatus:").append(trunkStatus_int).append("\n")
                        .append("totalMil:").append(strMileage).append("\n")
                        .append("soc:").append(strSoc).append("\n")
                        .append("remainMil:").append(strMillegeByte).append("\n")
                        .append("lightstt:").append(light_control_int).append("\n")
                        .append("acc:").append(acc_control_int).append("\n")
                        .append("powerState:").append(power_control_int)
                        .append("\n");
                break;
            // Location reply, always SUCCESS: bytes 1-4 and 5-8 are decoded by bytesToInt_Big and
            // scaled by one millionth, e.g. 31230416 gives 31.230416 before parsing into a float.
            case "33":
                command_result = SUCCESS;
                int lat_int = ByteUtils.bytesToInt_Big(ByteUtils.subBytes(decryptData, 1, 4));
                int lng_int = ByteUtils.bytesToInt_Big(ByteUtils.subBytes(decryptData, 5, 4));
                String lat_string = "" + lat_int / 1000000.0;
                String lng_string = "" + lng_int / 1000000.0;
                float lat = Float.parseFloat(lat_string);
                float lng = Float.parseFloat(lng_string);
                break;
        }
        // Every reply except the "01" challenge is broadcast, including "03" and unmatched
        // commands. Each carries its hex command, the full decrypted bytes and command_result.
        if ("01".equals(command)) {
            //第一次鉴权时不做返回
        } else {
            broadcastUpdate(ACTION_GATT_RECEIVER_DATA, command, decryptData, command_result);
        }
    }

    /**
     * Answers the challenge: the 8 bytes after the command are reversed so the first received byte
     * becomes lowest-order for bytesToLong. The value is shifted, XORed with a fixed constant and
     * written back in the same reversed order. The frame is 0xFB, 0x0A, the encrypted 0x04 plus
     * those 8 bytes, and an XOR check byte.
     */
    private void checkPermissionAgain(byte[] decryptData) {
        byte[] _8_byte_random_code = ByteUtils.subBytes(decryptData, 1, 8);
        byte[] _8_reserver_random = ByteUtils.reverseArray(_8_byte_random_code);
        Long _8_reserver_random_Long = ByteUtils.bytesToLong(_8_reserver_random);
        // Signed shift on the Long: the sign bit is copied, so 0x8000000000000000 >> 5 gives
        // 0xFC00000000000000.
        Long input = _8_reserver_random_Long >> 5;
        Long result = input ^ 2311761893336390041L;
        byte[] header = {(byte) 0xFB};
        byte[] payLoadLength = {(byte) 0x0A};
        byte[] operate = {(byte) 0x04};
        byte[] encode_result_byte = ByteUtils.reverseArray(ByteUtils.longToBytes(result));
        byte[] sendData = ByteUtils.concat(operate, encode_result_byte);
        byte[] payLoadData = EncryptUtils.encrypt(sendData, "ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_IV_PLACEHOLDER");
        byte[] message = ByteUtils.concat(header, payLoadLength);
        message = ByteUtils.concat(message, payLoadData);
        // getXor skips the 0xFB header and XORs the length byte and ciphertext; the check byte is
        // appended last.
        byte check = ByteUtils.getXor(message);
        byte[] temp_p1 = new byte[1];
        temp_p1[0] = check;
        byte[] final_message = ByteUtils.concat(message, temp_p1);
        String finalMessageString = ByteUtils.bytes2HexString(final_message);
        Log.e(TAG, "随机码再次鉴权--" + finalMessageString);
        writeData(final_message);
    }

    /**
     * Steps a caller can request. STEP_NORMAL is the starting value of currentOperate and has no
     * case in the auth handler, so nothing follows its auth reply.
     */
    public enum OperateStep {
        STEP_NORMAL,
        STEP_OPEN_DOOR, //遥控开车门
        STEP_CLOSE_DOOR,//遥控关车门
        STEP_POWER_ON, //遥控点火
        STEP_POWER_OFF, //遥控熄火
        STEP_VOICE, //遥控鸣笛
        STEP_DOUBLE_LIGHT, //遥控双闪
        STEP_QUERY_STATUS,//车辆状态查询
        STEP_QUERY_LOCATION//车辆定位
    }

    /**
     * Needs both a GATT handle and the discovered write characteristic; otherwise the frame is
     * dropped without notice or retry.
     */
    private void writeData(byte[] dataToSend) {
        if (mCharaWrite == null || mBluetoothGatt == null) {
            return;
        }
        mCharaWrite.setValue(dataToSend);
        mBluetoothGatt.writeCharacteristic(mCharaWrite);
    }

    /**
     * Set by checkPermission and control, and read when the "03" auth reply arrives. Calling
     * checkPermission again before that reply replaces the step, so only the later one is sent.
     */
    private OperateStep currentOperate = OperateStep.STEP_NORMAL;


    /**
     * 随机码鉴权
     */
    public void checkPermission(OperateStep current) {
        // Stores the step first so the "03" handler can pick the matching control byte. It then
        // sends operate 0x02 with a fixed 8-byte value, in the same frame layout as
        // checkPermissionAgain.
        currentOperate = current;
        byte[] header = {(byte) 0xFB};
        byte[] payLoadLength = {(byte) 0x0A};
        byte[] operate = {(byte) 0x02};
        byte[] encode_result_byte = {50, 51, 52, 53, 54, 55, 56, 57};
        byte[] sendData = ByteUtils.concat(operate, encode_result_byte);
        byte[] payLoadData = EncryptUtils.encrypt(sendData, "ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_IV_PLACEHOLDER");
        byte[] message = ByteUtils.concat(header, payLoadLength);
        message = ByteUtils.concat(message, payLoadData);
        byte check = ByteUtils.getXor(message);
        byte[] temp_p1 = new byte[1];
        temp_p1[0] = check;
        byte[] final_message = ByteUtils.concat(message, temp_p1);
        String finalMessageString = ByteUtils.bytes2HexString(final_message);
        Log.e(TAG, "首次鉴权--" + finalMessageString);
        writeData(final_message);
    }

    /**
     * Reply broadcast limited to this app's package: "command" is the two-digit hex command,
     * "command_decode_result" the decrypted bytes, and "command_status" SUCCESS or FAIL.
     */
    private void broadcastUpdate(final String action,
                                 String command, byte[] data, int command_code) {
        final Intent intent = new Intent(action);
        intent.putExtra("command", command);
        intent.putExtra("command_decode_result", data);
        intent.putExtra("command_status", command_code);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * 远程控制
     */
    public void control(OperateStep current, byte operate_value) {
        // Sends operate_value with a fixed 0x42 byte in the standard frame. currentOperate is
        // refreshed too, so it keeps naming the step after the auth reply.
        currentOperate = current;
        byte[] header = {(byte) 0xFB};
        byte[] payLoadLength = {(byte) 0x0A};
        byte[] operate = {(byte) operate_value};
        byte[] encode_result_byte = {(byte) 0x42};
        byte[] sendData = ByteUtils.concat(operate, encode_result_byte);
        byte[] payLoadData = EncryptUtils.encrypt(sendData, "ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_IV_PLACEHOLDER");
        byte[] message = ByteUtils.concat(header, payLoadLength);
        message = ByteUtils.concat(message, payLoadData);
        byte check = ByteUtils.getXor(message);
        byte[] temp_p1 = new byte[1];
        temp_p1[0] = check;
        byte[] final_message = ByteUtils.concat(message, temp_p1);
        writeData(final_message);
    }

    /**
     * Gives in-process clients the running instance to call directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Releases the GATT handle when clients unbind, without the notification switch-off done by
     * disconnect. The base result (false) means onRebind is not called.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    private final IBinder mBinder = new LocalBinder();

    /**
     * Must succeed before connect, which rejects calls while mBluetoothAdapter is null. The
     * manager is cached, but the adapter is fetched again on every call.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            // 得到系统的蓝牙适配器
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        //得到BluetoothAdapter对象
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * 连接蓝牙
     */
    public boolean connect(final String address) {
        // Returns true once a connection attempt is started, not when connected; the outcome
        // arrives as ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED.
        if (mBluetoothAdapter == null || TextUtils.isEmpty(address)) {
            Log.e(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        //之前连接设备
        if (mBluetoothGatt != null && address.equals(mBluetoothGatt.getDevice().getAddress())) {
            // When the address matches the open handle, this reconnects on it rather than building
            // a new one; false is returned if the stack refuses.
            Log.e(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (mBluetoothGatt.connect()) {
                mConnectionState = STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }
        // Any handle for another device is released first, so only one GATT link is held.
        // connectGatt with autoConnect false asks for a direct connection.
        close();
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.e(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        Log.e(TAG, "Trying to create a new connection.");
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * 断开蓝牙
     */
    public void disconnect() {
        // Turns off notification and asks the stack to drop the link, but keeps the handle. The
        // disconnect callback then runs disconnect again and close, which frees it.
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.e(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mConnectionState = STATE_DISCONNECTED;
        BluetoothGattService mBluetoothGattService = mBluetoothGatt.getService(BluetoothUuids.SERVICE_INDICATE_UUID);
        if (mBluetoothGattService != null) {
            BluetoothGattCharacteristic gattCharacteristic = mBluetoothGattService.getCharacteristic(BluetoothUuids.INDICATE_UUID);
            if (gattCharacteristic != null) {
                mBluetoothGatt.setCharacteristicNotification(gattCharacteristic, false);
            }
        }
        mBluetoothGatt.disconnect();
    }

    /**
     * 关闭服务
     */
    private void close() {
        // Does nothing when no handle is held. Nulling the field is what makes the next connect
        // create a new GATT rather than reconnect.
        Log.e(TAG, "BluetoothLeService close");
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "BluetoothLeService onDestroy");
        super.onDestroy();
    }
}
