/*
 * Holds an identity verification record: the applicant's name and user type, ID card and driving
 * licence numbers, paths to document images, and review details such as the state, opinion,
 * reviewer and times. Fields are named with capitals while the setters take lower-case parameters.
 * Because Java names are case-sensitive and the two never collide, most setters assign without
 * this. Every getter returns the field as stored, or null when unset. Two time fields are typed
 * Object, so whatever is set comes back untyped and must be type-checked before use.
 */
package com.taotao.passenger.bean;

public class RealNameBean {
    private String AppID;
    private String ArchiveNo;
    private String AuthOpinion;
    /**
     * Kept beside AuthStateName as a separate string; setting one does not update the other, so
     * the two agree only when both are set.
     */
    private String AuthState;
    private String AuthStateName;
    private String AuthTime;
    private String AuthUserID;
    /**
     * Typed Object rather than String, unlike SubmitTime and AuthTime. Reading it needs an
     * instanceof check or a cast, and a wrong cast throws ClassCastException.
     */
    private Object CreateTime;
    private String Creator;
    private String CusID;
    /**
     * This field is read and written through getDrivingLicenseFrontImgPath and
     * setDrivingLicenseFrontImgPath. No accessor carries its own name, so trace it through those
     * two methods.
     */
    private String DriversLicenseImgPath;//驾照正面照
    private String DriversLicenseNo;
    private String DrivingLicenseBackImgPath;//驾照反面照
    private String IAuthID;
    private String IDCardBehindImgPath;//身份证反面照
    private String IDCardFrontImgPath;//身份证正面照
    private String IDCardNo;
    private String LastModifier;
    private Object LastModifyTime;
    private String Name;
    private String SubmitTime;
    private String UserType;
    /**
     * The one lower-case field. Its setter needs this. because the parameter has the same name and
     * would otherwise shadow the field.
     */
    private String workCardImgPath;

    public String getAppID() {
        return AppID;
    }

    public String getArchiveNo() {
        return ArchiveNo;
    }

    public String getAuthOpinion() {
        return AuthOpinion;
    }

    public String getAuthState() {
        return AuthState;
    }

    public String getAuthStateName() {
        return AuthStateName;
    }

    public String getAuthTime() {
        return AuthTime;
    }

    public String getAuthUserID() {
        return AuthUserID;
    }

    public Object getCreateTime() {
        return CreateTime;
    }

    public String getCreator() {
        return Creator;
    }

    public String getCusID() {
        return CusID;
    }

    public String getDriversLicenseNo() {
        return DriversLicenseNo;
    }

    public String getDrivingLicenseBackImgPath() {
        return DrivingLicenseBackImgPath;
    }

    public String getDrivingLicenseFrontImgPath() {
        return DriversLicenseImgPath;
    }

    public String getIAuthID() {
        return IAuthID;
    }

    public String getIDCardBehindImgPath() {
        return IDCardBehindImgPath;
    }

    public String getIDCardFrontImgPath() {
        return IDCardFrontImgPath;
    }

    public String getIDCardNo() {
        return IDCardNo;
    }

    public String getLastModifier() {
        return LastModifier;
    }

    public Object getLastModifyTime() {
        return LastModifyTime;
    }

    public String getName() {
        return Name;
    }

    public String getSubmitTime() {
        return SubmitTime;
    }

    public String getUserType() {
        return UserType;
    }

    public String getWorkCardImgPath() {
        return workCardImgPath;
    }

    public void setAppID(String appID) {
        // AppID is the field and appID is the parameter; they differ only in case, so this
        // assignment writes the field.
        AppID = appID;
    }

    public void setArchiveNo(String archiveNo) {
        ArchiveNo = archiveNo;
    }

    public void setAuthOpinion(String authOpinion) {
        AuthOpinion = authOpinion;
    }

    public void setAuthState(String authState) {
        AuthState = authState;
    }

    public void setAuthStateName(String authStateName) {
        AuthStateName = authStateName;
    }

    public void setAuthTime(String authTime) {
        AuthTime = authTime;
    }

    public void setAuthUserID(String authUserID) {
        AuthUserID = authUserID;
    }

    public void setCreateTime(Object createTime) {
        CreateTime = createTime;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public void setCusID(String cusID) {
        CusID = cusID;
    }

    public void setDriversLicenseNo(String driversLicenseNo) {
        DriversLicenseNo = driversLicenseNo;
    }

    public void setDrivingLicenseBackImgPath(String drivingLicenseBackImgPath) {
        DrivingLicenseBackImgPath = drivingLicenseBackImgPath;
    }

    public void setDrivingLicenseFrontImgPath(String drivingLicenseFrontImgPath) {
        DriversLicenseImgPath = drivingLicenseFrontImgPath;
    }

    public void setIAuthID(String iAuthID) {
        IAuthID = iAuthID;
    }

    public void setIDCardBehindImgPath(String idCardBehindImgPath) {
        IDCardBehindImgPath = idCardBehindImgPath;
    }

    public void setIDCardFrontImgPath(String idCardFrontImgPath) {
        IDCardFrontImgPath = idCardFrontImgPath;
    }

    public void setIDCardNo(String idCardNo) {
        IDCardNo = idCardNo;
    }

    public void setLastModifier(String lastModifier) {
        LastModifier = lastModifier;
    }

    public void setLastModifyTime(Object lastModifyTime) {
        LastModifyTime = lastModifyTime;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSubmitTime(String submitTime) {
        SubmitTime = submitTime;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public void setWorkCardImgPath(String workCardImgPath) {
        this.workCardImgPath = workCardImgPath;
    }
}
