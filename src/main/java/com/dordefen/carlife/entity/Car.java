/*
 * Room entity describing one car row in the car table; it is also Serializable, so an instance can
 * be written with Java serialization. Each column maps to a private field reached through a getter
 * and setter pair, which Room uses to read and write rows. Most columns are free-form Strings,
 * including the dates and the displacement, and nothing here parses or validates them. The carFrom
 * column records where the car came from, using the two CarFrom constants.
 */
package com.dordefen.carlife.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The table name comes from the constant, so the annotation and getTableName both use the same
 * value. It must stay a compile-time constant to be usable inside the annotation.
 */
@Entity(tableName = Car.TABLE_NAME)
public class Car implements Serializable {
    public static final String TABLE_NAME = "car";

    /**
     * These are the values stored in carFrom. A newly constructed Car starts as CAR_LIFE_CAR (0).
     */
    public static final int CAR_LIFE_CAR = 0;
    public static final int OTHER_CAR_NO_SERVICE_ONCE_CMC = 1;

    /**
     * Source retention means lint checks callers of setCarFrom and getCarFrom, but nothing stops
     * another int from being stored at runtime or read back from the database.
     */
    @IntDef({CAR_LIFE_CAR, OTHER_CAR_NO_SERVICE_ONCE_CMC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CarFrom{}

    @PrimaryKey @ColumnInfo(name = "id") private int id;
    @ColumnInfo(name = "carFrom") private int carFrom = CAR_LIFE_CAR;
    @ColumnInfo(name = "nodeId") private String nodeId;
    @ColumnInfo(name = "nodeName") private String nodeName;
    @ColumnInfo(name = "nodeType") private String nodeType;
    @ColumnInfo(name = "company") private String company;//车牌
    @ColumnInfo(name = "carEngineNum") private String carEngineNum;//引擎号码
    @ColumnInfo(name = "carId") private String carId;//车牌号
    /**
     * The string "-1" is the default for both carCC and carType. A row saved without setting them
     * holds "-1" rather than null, so readers must test for that value.
     */
    @ColumnInfo(name = "carCC") private String carCC = "-1";//排气量 -1 is error
    @ColumnInfo(name = "carType") private String carType = "-1";//车型 -1 is error
    @ColumnInfo(name = "consultant") private String consultant;//销售顾问
    @ColumnInfo(name = "liabilityDate") private String liabilityDate;//终保日期
    @ColumnInfo(name = "showCenter") private String showCenter;//展销中心
    @ColumnInfo(name = "showCenterPhone") private String showCenterPhone;//展销中心电话
    @ColumnInfo(name = "viDate")private String viDate;//购车日期
    @ColumnInfo(name = "vlDate")private String vlDate;//VL(Vehiche License)
    @ColumnInfo(name = "tel")private String tel;//phone number

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setCarCC(String carCC) {
        this.carCC = carCC;
    }

    public void setCarEngineNum(String carEngineNum) {
        this.carEngineNum = carEngineNum;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setConsultant(String consultant) {
        this.consultant = consultant;
    }

    public void setLiabilityDate(String liabilityDate) {
        this.liabilityDate = liabilityDate;
    }

    public void setShowCenter(String showCenter) {
        this.showCenter = showCenter;
    }

    public void setShowCenterPhone(String showCenterPhone) {
        this.showCenterPhone = showCenterPhone;
    }

    public void setViDate(String viDate) {
        this.viDate = viDate;
    }

    public void setVlDate(String vlDate) {
        this.vlDate = vlDate;
    }

    public String getLiabilityDate() {
        return liabilityDate;
    }

    public String getViDate() {
        return viDate;
    }

    public String getVlDate() {
        return vlDate;
    }

    public String getCarEngineNum() {
        return carEngineNum;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarCC() {
        return carCC;
    }

    public String getCarType() {
        return carType;
    }

    public String getConsultant() {
        return consultant;
    }

    public String getShowCenter() {
        return showCenter;
    }

    public String getShowCenterPhone() {
        return showCenterPhone;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setCarFrom(@CarFrom int carFrom) {
        this.carFrom = carFrom;
    }

    public @CarFrom int getCarFrom() {
        return carFrom;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Static accessor returning the same constant that the entity annotation uses.
     */
    public static String getTableName() {
        return TABLE_NAME;
    }
}
