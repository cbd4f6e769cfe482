/*
 * Credentials parsed from a JSON response by Gson and passed between Android components as a
 * Parcelable. It adds an API key, a secret and two product lists to the inherited response fields.
 */
package library.cdpdata.com.cdplibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppCredentials extends BaseResponse implements Parcelable {

    @SerializedName("apiKey")
    public String apiKey;
    @SerializedName("apiSecret")
    public String apiSecret;
    @SerializedName("interfaceProductOne")
    public ArrayList<InterfaceProduct> interfaceProductOne;
    @SerializedName("interfaceProductTwo")
    public ArrayList<InterfaceProduct> interfaceProductTwo;

    public AppCredentials() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apiKey);
        dest.writeString(this.apiSecret);
        // writeTypedList records each list's length before its items, and createTypedArrayList
        // reads that length back; a null list comes back as null.
        dest.writeTypedList(this.interfaceProductOne);
        dest.writeTypedList(this.interfaceProductTwo);
    }

    /**
     * Must read the fields in the same order writeToParcel writes them. Only these four fields
     * travel, so the inherited code, message, success, seqNo and data are not restored.
     */
    protected AppCredentials(Parcel in) {
        this.apiKey = in.readString();
        this.apiSecret = in.readString();
        this.interfaceProductOne = in.createTypedArrayList(InterfaceProduct.CREATOR);
        this.interfaceProductTwo = in.createTypedArrayList(InterfaceProduct.CREATOR);
    }

    public static final Parcelable.Creator<AppCredentials> CREATOR = new Parcelable.Creator<AppCredentials>() {
        @Override
        public AppCredentials createFromParcel(Parcel source) {
            return new AppCredentials(source);
        }

        @Override
        public AppCredentials[] newArray(int size) {
            return new AppCredentials[size];
        }
    };
}
