/*
 * Pairs an interface id with its app key, as read from JSON and carried inside the AppCredentials
 * lists through a Parcel.
 */
package library.cdpdata.com.cdplibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InterfaceProduct implements Parcelable {

    @SerializedName("interfaceId")
    public int interfaceId;
    @SerializedName("appkey")
    public String appkey;

    public InterfaceProduct() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the protected Parcel constructor: the int first, then
        // the string.
        dest.writeInt(this.interfaceId);
        dest.writeString(this.appkey);
    }

    protected InterfaceProduct(Parcel in) {
        this.interfaceId = in.readInt();
        this.appkey = in.readString();
    }

    /**
     * createTypedArrayList in AppCredentials uses this creator to rebuild each list element.
     */
    public static final Parcelable.Creator<InterfaceProduct> CREATOR = new Parcelable.Creator<InterfaceProduct>() {
        @Override
        public InterfaceProduct createFromParcel(Parcel source) {
            return new InterfaceProduct(source);
        }

        @Override
        public InterfaceProduct[] newArray(int size) {
            return new InterfaceProduct[size];
        }
    };
}
