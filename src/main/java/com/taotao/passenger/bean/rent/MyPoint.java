/*
 * Pairs an int LineID with an int size, both given in the constructor and replaceable by setters.
 */
package com.taotao.passenger.bean.rent;

public class MyPoint {
    private int LineID;
    private int size;

    public MyPoint(int lineID, int size) {
        // The field is LineID and the parameter is lineID, and Java names are case-sensitive, so
        // this writes the field without needing this.
        LineID = lineID;
        this.size = size;
    }

    public int getLineID() {
        return LineID;
    }

    public int getSize() {
        return size;
    }

    public void setLineID(int lineID) {
        LineID = lineID;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * For example, new MyPoint(3, 5) prints as MyPoint{LineID=3, size=5}.
     */
    @Override
    public String toString() {
        return "MyPoint{" +
                "LineID=" + LineID +
                ", size=" + size +
                '}';
    }
}
