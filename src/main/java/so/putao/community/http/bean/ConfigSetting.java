/*
 * Holds the app's settings as a flat set of int fields, one per option, with a positional
 * constructor and plain getters and setters. ContactToSnsFriendRequestData builds one by parsing a
 * stored JSON string with Gson. Gson fills the fields by matching JSON keys to these field names
 * exactly as written, so renaming a field changes which key it reads. That request reads
 * kAssociateNotify and compares it to 1. None of the accessors checks or limits a value.
 */
package so.putao.community.http.bean;

/**
 * 功能:应用配置类
 */
public class ConfigSetting {

    /**
     * Every flag here is a plain int, and nothing in this class limits its range, so any int from
     * JSON or from a caller is kept as given.
     */
    public int kAutoSyncASvatar;
    /**
     * ContactToSnsFriendRequestData compares this to 1. When it equals 1, that request appends
     * locally looked-up info to each mobile summary; any other value sends the summaries
     * unchanged.
     */
    public int kAssociateNotify ;
    public int kPushMianSwitch ;

    //消息通知
    public int kAddFriendNotify;
    public int kRecommendNotify;
    public int kSyncNotify ;
    public int kBirthdayNotify;
    public int kSpecialsNotify ;

    /**
     * kCallSns and kCallPlace are declared after the notification group, but they are the third
     * and fourth constructor parameters, ahead of kPushMianSwitch.
     */
    public int kCallSns;
    public int kCallPlace;

    //同步设置
    public int kSyncCoverInfo;
    public int kSyncTag;
    public int kSyncIntroduce;
    public int kSyncAddress;
    public int kSyncCompany;
    public int kSyncSchool;
    public int kSyncBirthday;
    public int kSyncEmail;
    public int kSyncRemark;

    public int kTimeLineModel;

    public int kShowImageModel;

    /**
     * Assigns each argument to the field of the same name. Callers pass values by position, and
     * this order differs from the field declarations: kCallSns and kCallPlace come before
     * kPushMianSwitch. Because every parameter is an int, a misplaced argument compiles silently
     * and lands in the wrong setting. Gson parsing matches by key and does not depend on this
     * argument order.
     */
    public ConfigSetting(int kAutoSyncASvatar, int kAssociateNotify, int kCallSns, int kCallPlace, int kPushMianSwitch, int kAddFriendNotify, int kRecommendNotify,
                         int kSyncNotify, int kBirthdayNotify, int kSpecialsNotify, int kSyncCoverInfo, int kSyncTag, int kSyncIntroduce, int kSyncAddress,
                         int kSyncCompany, int kSyncSchool, int kSyncBirthday, int kSyncEmail, int kSyncRemark, int kTimeLineModel, int kShowImageModel) {
        this.kAutoSyncASvatar = kAutoSyncASvatar;
        this.kAssociateNotify = kAssociateNotify;
        this.kCallSns = kCallSns;
        this.kCallPlace = kCallPlace;
        this.kPushMianSwitch = kPushMianSwitch;
        this.kAddFriendNotify = kAddFriendNotify;
        this.kRecommendNotify = kRecommendNotify;
        this.kSyncNotify = kSyncNotify;
        this.kBirthdayNotify = kBirthdayNotify;
        this.kSpecialsNotify = kSpecialsNotify;
        this.kSyncCoverInfo = kSyncCoverInfo;
        this.kSyncTag = kSyncTag;
        this.kSyncIntroduce = kSyncIntroduce;
        this.kSyncAddress = kSyncAddress;
        this.kSyncCompany = kSyncCompany;
        this.kSyncSchool = kSyncSchool;
        this.kSyncBirthday = kSyncBirthday;
        this.kSyncEmail = kSyncEmail;
        this.kSyncRemark = kSyncRemark;
        this.kTimeLineModel = kTimeLineModel;
        this.kShowImageModel = kShowImageModel;
    }

    /**
     * The getters and setters below each read or overwrite one public field, in alphabetical
     * order. They add no validation, so they behave the same as direct field access.
     */
    public int getkAddFriendNotify() {
        return kAddFriendNotify;
    }

    public int getkAssociateNotify() {
        return kAssociateNotify;
    }

    public int getkAutoSyncASvatar() {
        return kAutoSyncASvatar;
    }

    public int getkBirthdayNotify() {
        return kBirthdayNotify;
    }

    public int getkCallPlace() {
        return kCallPlace;
    }

    public int getkCallSns() {
        return kCallSns;
    }

    public int getkPushMianSwitch() {
        return kPushMianSwitch;
    }

    public int getkRecommendNotify() {
        return kRecommendNotify;
    }

    public int getkShowImageModel() {
        return kShowImageModel;
    }

    public int getkSpecialsNotify() {
        return kSpecialsNotify;
    }

    public int getkSyncAddress() {
        return kSyncAddress;
    }

    public int getkSyncBirthday() {
        return kSyncBirthday;
    }

    public int getkSyncCompany() {
        return kSyncCompany;
    }

    public int getkSyncCoverInfo() {
        return kSyncCoverInfo;
    }

    public int getkSyncEmail() {
        return kSyncEmail;
    }

    public int getkSyncIntroduce() {
        return kSyncIntroduce;
    }

    public int getkSyncNotify() {
        return kSyncNotify;
    }

    public int getkSyncRemark() {
        return kSyncRemark;
    }

    public int getkSyncSchool() {
        return kSyncSchool;
    }

    public int getkSyncTag() {
        return kSyncTag;
    }

    public int getkTimeLineModel() {
        return kTimeLineModel;
    }

    public void setkAddFriendNotify(int kAddFriendNotify) {
        this.kAddFriendNotify = kAddFriendNotify;
    }

    public void setkAssociateNotify(int kAssociateNotify) {
        this.kAssociateNotify = kAssociateNotify;
    }

    public void setkAutoSyncASvatar(int kAutoSyncASvatar) {
        this.kAutoSyncASvatar = kAutoSyncASvatar;
    }

    public void setkBirthdayNotify(int kBirthdayNotify) {
        this.kBirthdayNotify = kBirthdayNotify;
    }

    public void setkCallPlace(int kCallPlace) {
        this.kCallPlace = kCallPlace;
    }

    public void setkCallSns(int kCallSns) {
        this.kCallSns = kCallSns;
    }

    public void setkPushMianSwitch(int kPushMianSwitch) {
        this.kPushMianSwitch = kPushMianSwitch;
    }

    public void setkRecommendNotify(int kRecommendNotify) {
        this.kRecommendNotify = kRecommendNotify;
    }

    public void setkShowImageModel(int kShowImageModel) {
        this.kShowImageModel = kShowImageModel;
    }

    public void setkSpecialsNotify(int kSpecialsNotify) {
        this.kSpecialsNotify = kSpecialsNotify;
    }

    public void setkSyncAddress(int kSyncAddress) {
        this.kSyncAddress = kSyncAddress;
    }

    public void setkSyncBirthday(int kSyncBirthday) {
        this.kSyncBirthday = kSyncBirthday;
    }

    public void setkSyncCompany(int kSyncCompany) {
        this.kSyncCompany = kSyncCompany;
    }

    public void setkSyncCoverInfo(int kSyncCoverInfo) {
        this.kSyncCoverInfo = kSyncCoverInfo;
    }

    public void setkSyncEmail(int kSyncEmail) {
        this.kSyncEmail = kSyncEmail;
    }

    public void setkSyncIntroduce(int kSyncIntroduce) {
        this.kSyncIntroduce = kSyncIntroduce;
    }

    public void setkSyncNotify(int kSyncNotify) {
        this.kSyncNotify = kSyncNotify;
    }

    public void setkSyncRemark(int kSyncRemark) {
        this.kSyncRemark = kSyncRemark;
    }

    public void setkSyncSchool(int kSyncSchool) {
        this.kSyncSchool = kSyncSchool;
    }

    public void setkSyncTag(int kSyncTag) {
        this.kSyncTag = kSyncTag;
    }

    public void setkTimeLineModel(int kTimeLineModel) {
        this.kTimeLineModel = kTimeLineModel;
    }
}
