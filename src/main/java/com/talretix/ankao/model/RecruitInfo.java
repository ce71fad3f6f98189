/*
 * Holds one recruitment record as a plain bean that Gson can fill from JSON and that Android can
 * pass between components as a Parcelable. Each getter and setter reads or replaces one field
 * directly, with no checks or conversion. writeToParcel and the Parcel constructor form a matched
 * pair: the constructor reads back exactly what writeToParcel wrote, in the same order and with
 * the same types. CREATOR is the entry point Android uses to call that constructor, and toString
 * renders every field as text.
 */
package com.talretix.ankao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Instances are mutable and unsynchronized, and setters change them in place, so every holder of a
 * shared reference sees each change. An object rebuilt from a Parcel is a separate instance with
 * its own fields.
 */
public class RecruitInfo implements Parcelable {

    /**
     * String fields stay null when the JSON lacks the key or the setter is never called; Parcel
     * writes a null string and reads it back as null, so null survives a round trip.
     */
    private String address;
    private String age;
    private String branch;
    private String categoryCode;
    private String certificateLevel;
    private String certificateLevelId;
    private String city;
    /**
     * companyId and the other int fields default to 0 when absent, so a stored 0 cannot be told
     * apart from a missing value.
     */
    private int companyId;
    private String companyName;
    private String createTime;
    private String description;
    private String district;
    private String districtId;
    private String edu;
    private int headCount;
    private String logo;
    private String name;
    private String nature;
    private String remarks;
    /**
     * salary, salaryHigh and salaryLow are all kept as text exactly as received; nothing here
     * parses or compares them or keeps them consistent with each other.
     */
    private String salary;
    private String salaryHigh;
    private String salaryLow;
    private String shortName;
    private int state;
    private String trade;
    /**
     * Gson reads this field from either "userId" or "user_id" and writes it back only as "userId";
     * if one JSON object holds both keys, the one Gson meets last sets the value.
     */
    @SerializedName(value = "userId", alternate = "user_id")
    private int userId;
    private int view;
    private String workYear;
    /**
     * Accepts the record id under "id" or "jobId", so two payload shapes fill the same field;
     * serialization writes only "id", and the same last-key rule as userId applies.
     */
    @SerializedName(value = "id", alternate = "jobId")
    private int id;
    private String eduId;
    private String email;
    private String natureId;
    private String postType;
    private String salaryId;
    private int sendCount;
    private String tradeId;
    private int unReadCount;
    private String welfareId;
    private String workYearId;
    /**
     * The list is held by reference: setWelfare stores the caller's list and getWelfare returns
     * it, so a change made to it on either side shows up here.
     */
    private List<String> welfare;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCertificateLevel() {
        return certificateLevel;
    }

    public void setCertificateLevel(String certificateLevel) {
        this.certificateLevel = certificateLevel;
    }

    public String getCertificateLevelId() {
        return certificateLevelId;
    }

    public void setCertificateLevelId(String certificateLevelId) {
        this.certificateLevelId = certificateLevelId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public int getHeadCount() {
        return headCount;
    }

    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalaryHigh() {
        return salaryHigh;
    }

    public void setSalaryHigh(String salaryHigh) {
        this.salaryHigh = salaryHigh;
    }

    public String getSalaryLow() {
        return salaryLow;
    }

    public void setSalaryLow(String salaryLow) {
        this.salaryLow = salaryLow;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }

    public String getEduId() {
        return eduId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNatureId() {
        return natureId;
    }

    public void setNatureId(String natureId) {
        this.natureId = natureId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getSalaryId() {
        return salaryId;
    }

    public void setSalaryId(String salaryId) {
        this.salaryId = salaryId;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(String welfareId) {
        this.welfareId = welfareId;
    }

    public String getWorkYearId() {
        return workYearId;
    }

    public void setWorkYearId(String workYearId) {
        this.workYearId = workYearId;
    }

    public List<String> getWelfare() {
        return welfare;
    }

    public void setWelfare(List<String> welfare) {
        this.welfare = welfare;
    }

    /**
     * Gson builds the object through this public no-argument constructor, so any key the JSON
     * lacks leaves that field at its Java default (null or 0).
     */
    public RecruitInfo() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel needs no special content
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order with no names or tags, so the reader must consume them
     * in exactly this sequence. Adding, removing or reordering a field here without the same
     * change in RecruitInfo(Parcel) shifts every later read onto the wrong value or type. The
     * flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.age);
        dest.writeString(this.branch);
        dest.writeString(this.categoryCode);
        dest.writeString(this.certificateLevel);
        dest.writeString(this.certificateLevelId);
        dest.writeString(this.city);
        // Ints go through writeInt and strings through writeString; the type at each position must
        // match the reader, because reading a string where an int was written misreads the rest of
        // the stream.
        dest.writeInt(this.companyId);
        dest.writeString(this.companyName);
        dest.writeString(this.createTime);
        dest.writeString(this.description);
        dest.writeString(this.district);
        dest.writeString(this.districtId);
        dest.writeString(this.edu);
        dest.writeInt(this.headCount);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        dest.writeString(this.nature);
        dest.writeString(this.remarks);
        dest.writeString(this.salary);
        dest.writeString(this.salaryHigh);
        dest.writeString(this.salaryLow);
        dest.writeString(this.shortName);
        dest.writeInt(this.state);
        dest.writeString(this.trade);
        dest.writeInt(this.userId);
        dest.writeInt(this.view);
        dest.writeString(this.workYear);
        dest.writeInt(this.id);
        dest.writeString(this.eduId);
        dest.writeString(this.email);
        dest.writeString(this.natureId);
        dest.writeString(this.postType);
        dest.writeString(this.salaryId);
        dest.writeInt(this.sendCount);
        dest.writeString(this.tradeId);
        dest.writeInt(this.unReadCount);
        dest.writeString(this.welfareId);
        dest.writeString(this.workYearId);
        // writeStringList writes the element count and then each string, or -1 for a null list,
        // which createStringArrayList turns back into null.
        dest.writeStringList(this.welfare);
    }

    /**
     * Protected, so outside code rebuilds instances through CREATOR. Each read mirrors one write
     * in writeToParcel, position for position. For example, the eighth value is companyId, read
     * with readInt to match the eighth write, writeInt(companyId), and the ninth is companyName,
     * read with readString.
     */
    protected RecruitInfo(Parcel in) {
        this.address = in.readString();
        this.age = in.readString();
        this.branch = in.readString();
        this.categoryCode = in.readString();
        this.certificateLevel = in.readString();
        this.certificateLevelId = in.readString();
        this.city = in.readString();
        this.companyId = in.readInt();
        this.companyName = in.readString();
        this.createTime = in.readString();
        this.description = in.readString();
        this.district = in.readString();
        this.districtId = in.readString();
        this.edu = in.readString();
        this.headCount = in.readInt();
        this.logo = in.readString();
        this.name = in.readString();
        this.nature = in.readString();
        this.remarks = in.readString();
        this.salary = in.readString();
        this.salaryHigh = in.readString();
        this.salaryLow = in.readString();
        this.shortName = in.readString();
        this.state = in.readInt();
        this.trade = in.readString();
        this.userId = in.readInt();
        this.view = in.readInt();
        this.workYear = in.readString();
        this.id = in.readInt();
        this.eduId = in.readString();
        this.email = in.readString();
        this.natureId = in.readString();
        this.postType = in.readString();
        this.salaryId = in.readString();
        this.sendCount = in.readInt();
        this.tradeId = in.readString();
        this.unReadCount = in.readInt();
        this.welfareId = in.readString();
        this.workYearId = in.readString();
        // Builds a new ArrayList, so the restored object never shares its welfare list with the
        // object that was written.
        this.welfare = in.createStringArrayList();
    }

    /**
     * Android reads this public static final field to rebuild RecruitInfo objects from a Parcel,
     * for example when one arrives in Intent extras or a Bundle.
     */
    public static final Creator<RecruitInfo> CREATOR = new Creator<RecruitInfo>() {
        @Override
        public RecruitInfo createFromParcel(Parcel source) {
            return new RecruitInfo(source);
        }

        @Override
        public RecruitInfo[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which Parcel uses when
            // reading a typed array of RecruitInfo.
            return new RecruitInfo[size];
        }
    };

    /**
     * String fields appear in single quotes and int fields appear bare, so a null string prints as
     * 'null' and cannot be told from the literal text "null". welfare uses List.toString, giving
     * for example [a, b], or null.
     */
    @Override
    public String toString() {
        return "RecruitInfo{" +
                "address='" + address + '\'' +
                ", age='" + age + '\'' +
                ", branch='" + branch + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", certificateLevel='" + certificateLevel + '\'' +
                ", certificateLevelId='" + certificateLevelId + '\'' +
                ", city='" + city + '\'' +
                ", companyId=" + companyId +
                ", companyName='" + companyName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", description='" + description + '\'' +
                ", district='" + district + '\'' +
                ", districtId='" + districtId + '\'' +
                ", edu='" + edu + '\'' +
                ", headCount=" + headCount +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", nature='" + nature + '\'' +
                ", remarks='" + remarks + '\'' +
                ", salary='" + salary + '\'' +
                ", salaryHigh='" + salaryHigh + '\'' +
                ", salaryLow='" + salaryLow + '\'' +
                ", shortName='" + shortName + '\'' +
                ", state=" + state +
                ", trade='" + trade + '\'' +
                ", userId=" + userId +
                ", view=" + view +
                ", workYear='" + workYear + '\'' +
                ", id=" + id +
                ", eduId='" + eduId + '\'' +
                ", email='" + email + '\'' +
                ", natureId='" + natureId + '\'' +
                ", postType='" + postType + '\'' +
                ", salaryId='" + salaryId + '\'' +
                ", sendCount=" + sendCount +
                ", tradeId='" + tradeId + '\'' +
                ", unReadCount=" + unReadCount +
                ", welfareId='" + welfareId + '\'' +
                ", workYearId='" + workYearId + '\'' +
                ", welfare=" + welfare +
                '}';
    }
}
