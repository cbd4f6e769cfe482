/*
 * Generic envelope of an API reply: status code, message, success flag, sequence number and a
 * payload typed by T.
 */
package library.cdpdata.com.cdplibrary.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T>{
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String msg;
    @SerializedName("success")
    public boolean success;
    @SerializedName("seqNo")
    public String seqNo;
    @SerializedName("data")
    public T data;
}
