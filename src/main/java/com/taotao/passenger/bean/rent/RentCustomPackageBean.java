/*
 * Holds a name, price, time flag, points text and a linked RentInfoListBean, and can be passed
 * through an Android Parcel. Only name, price and the time flag are written to the Parcel, so a
 * copy rebuilt from it has points and the RentInfoListBean as null.
 */
package com.taotao.passenger.bean.rent;

import android.os.Parcel;
import android.os.Parcelable;

public class RentCustomPackageBean implements Parcelable {
    private String name;
    private String price;
    private boolean isTime;
    private String points; // 计算点时显示
    private RentInfoListBean mRentInfoListBean;

    public RentCustomPackageBean() {
    }

    public static Parcelable.Creator<RentCustomPackageBean> getCREATOR() {
        return CREATOR;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isTime() {
        return isTime;
    }

    public void setTime(boolean time) {
        isTime = time;
    }

    public RentInfoListBean getRentInfoListBean() {
        return mRentInfoListBean;
    }

    public void setRentInfoListBean(RentInfoListBean rentInfoListBean) {
        mRentInfoListBean = rentInfoListBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor, since Parcel fields are
        // read back by position.
        dest.writeString(this.name);
        dest.writeString(this.price);
        // The boolean goes out as one byte, 1 or 0, and the constructor reads any non-zero byte
        // back as true.
        dest.writeByte(this.isTime ? (byte) 1 : (byte) 0);
    }

    protected RentCustomPackageBean(Parcel in) {
        this.name = in.readString();
        this.price = in.readString();
        this.isTime = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RentCustomPackageBean> CREATOR = new Parcelable.Creator<RentCustomPackageBean>() {
        @Override
        public RentCustomPackageBean createFromParcel(Parcel source) {
            return new RentCustomPackageBean(source);
        }

        @Override
        public RentCustomPackageBean[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new RentCustomPackageBean[size];
        }
    };
}
