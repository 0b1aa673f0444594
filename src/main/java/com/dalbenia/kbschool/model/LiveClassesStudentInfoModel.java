/*
 * Holds a live-class student's subscription, school and family contact details, filled by Gson
 * from JSON keys and passable between Android components as a Parcelable. writeToParcel flattens
 * the fields into a Parcel in a fixed order, and the protected constructor, reached through
 * CREATOR, reads them back in that same order. Integer fields are written as a presence byte
 * followed by an optional int, strings go in directly, and the Boolean isActive becomes one
 * three-state byte. Any field added to the class must be added to both methods at the same
 * position.
 */
package com.dalbenia.kbschool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveClassesStudentInfoModel implements Parcelable {

    /**
     * Boxed Integer, so an absent key stays null. Because of this, the parcel code writes a
     * presence byte before each such value.
     */
    @Expose
    @SerializedName("LiveClassSubscribersDetailID")
    private Integer liveClassSubscribersDetailID;

    @Expose
    @SerializedName("SubscriberCode")
    private String subscriberCode;

    @Expose
    @SerializedName("DBName")
    private String dBName;

    @Expose
    @SerializedName("OrganisationID")
    private Integer organisationID;

    @Expose
    @SerializedName("StudentEnrollmentID")
    private Integer studentEnrollmentID;

    @Expose
    @SerializedName("EmailID")
    private String emailID;

    @Expose
    @SerializedName("MasterClassID")
    private Integer masterClassID;

    @Expose
    @SerializedName("SchoolName")
    private String schoolName;

    @Expose
    @SerializedName("Grade")
    private String grade;

    @Expose
    @SerializedName("StudentName")
    private String studentName;

    @Expose
    @SerializedName("FatherName")
    private String fatherName;

    @Expose
    @SerializedName("FatherMobileNo")
    private String fatherMobileNo;

    @Expose
    @SerializedName("MotherName")
    private String motherName;

    @Expose
    @SerializedName("MotherMobileNo")
    private String motherMobileNo;

    @Expose
    @SerializedName("Source")
    private String source;

    /**
     * The city, state and country ids are held as strings and parceled with writeString, not with
     * the flag-plus-int scheme used for the Integer ids.
     */
    @Expose
    @SerializedName("CityID")
    private String cityID;

    @Expose
    @SerializedName("StateID")
    private String stateID;

    @Expose
    @SerializedName("CountryID")
    private String countryID;

    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;

    @Expose
    @SerializedName("StudentPhoto")
    private String studentPhoto;

    /**
     * Boxed Boolean with three states (null, true and false), which writeToParcel encodes as 0, 1
     * and 2.
     */
    @Expose
    @SerializedName("IsActive")
    private Boolean isActive;

    @Expose
    @SerializedName("GradeLevelID")
    private Integer gradeLevelID;

    @Expose
    @SerializedName("FatherEmailID")
    private String fatherEmailID;

    @Expose
    @SerializedName("MotherEmailID")
    private String motherEmailID;

    @Expose
    @SerializedName("GurdianEmailID")
    private String gurdianEmailID;

    @Expose
    @SerializedName("GurdianMobileNo")
    private String gurdianMobileNo;

    @Expose
    @SerializedName("RegistrationThrough")
    private String registrationThrough;

    @Expose
    @SerializedName("GurdianName")
    private String gurdianName;

    /**
     * May return null. Unboxing the result straight into an int throws NullPointerException.
     */
    public Integer getLiveClassSubscribersDetailID() {
        return liveClassSubscribersDetailID;
    }

    public void setLiveClassSubscribersDetailID(Integer liveClassSubscribersDetailID) {
        this.liveClassSubscribersDetailID = liveClassSubscribersDetailID;
    }

    public String getSubscriberCode() {
        return subscriberCode;
    }

    public void setSubscriberCode(String subscriberCode) {
        this.subscriberCode = subscriberCode;
    }

    public String getDBName() {
        return dBName;
    }

    public void setDBName(String dBName) {
        this.dBName = dBName;
    }

    public Integer getOrganisationID() {
        return organisationID;
    }

    public void setOrganisationID(Integer organisationID) {
        this.organisationID = organisationID;
    }

    public Integer getStudentEnrollmentID() {
        return studentEnrollmentID;
    }

    public void setStudentEnrollmentID(Integer studentEnrollmentID) {
        this.studentEnrollmentID = studentEnrollmentID;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public Integer getMasterClassID() {
        return masterClassID;
    }

    public void setMasterClassID(Integer masterClassID) {
        this.masterClassID = masterClassID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getFatherMobileNo() {
        return fatherMobileNo;
    }

    public void setFatherMobileNo(String fatherMobileNo) {
        this.fatherMobileNo = fatherMobileNo;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMotherMobileNo() {
        return motherMobileNo;
    }

    public void setMotherMobileNo(String motherMobileNo) {
        this.motherMobileNo = motherMobileNo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getStateID() {
        return stateID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public void setStudentPhoto(String studentPhoto) {
        this.studentPhoto = studentPhoto;
    }

    /**
     * May return null when IsActive was absent. Unboxing it into a boolean would then throw
     * NullPointerException.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Integer getGradeLevelID() {
        return gradeLevelID;
    }

    public void setGradeLevelID(Integer gradeLevelID) {
        this.gradeLevelID = gradeLevelID;
    }

    public String getFatherEmailID() {
        return fatherEmailID;
    }

    public void setFatherEmailID(String fatherEmailID) {
        this.fatherEmailID = fatherEmailID;
    }

    public String getMotherEmailID() {
        return motherEmailID;
    }

    public void setMotherEmailID(String motherEmailID) {
        this.motherEmailID = motherEmailID;
    }

    public String getGurdianEmailID() {
        return gurdianEmailID;
    }

    public void setGurdianEmailID(String gurdianEmailID) {
        this.gurdianEmailID = gurdianEmailID;
    }

    public String getGurdianMobileNo() {
        return gurdianMobileNo;
    }

    public void setGurdianMobileNo(String gurdianMobileNo) {
        this.gurdianMobileNo = gurdianMobileNo;
    }

    public String getRegistrationThrough() {
        return registrationThrough;
    }

    public void setRegistrationThrough(String registrationThrough) {
        this.registrationThrough = registrationThrough;
    }

    public String getGurdianName() {
        return gurdianName;
    }

    public void setGurdianName(String gurdianName) {
        this.gurdianName = gurdianName;
    }

    /**
     * A Parcel carries no field names, so this constructor must read the fields in exactly the
     * order writeToParcel wrote them. Adding, removing or moving a field in only one of the two
     * methods shifts every later read onto the wrong bytes.
     */
    protected LiveClassesStudentInfoModel(Parcel in) {
        // A presence byte of 0 means the Integer was null and no int follows. Any other value
        // means an int follows. For example, an id of 42 is written as byte 1 then int 42, and is
        // read back here as 42.
        if (in.readByte() == 0) {
            liveClassSubscribersDetailID = null;
        } else {
            liveClassSubscribersDetailID = in.readInt();
        }
        subscriberCode = in.readString();
        dBName = in.readString();
        if (in.readByte() == 0) {
            organisationID = null;
        } else {
            organisationID = in.readInt();
        }
        if (in.readByte() == 0) {
            studentEnrollmentID = null;
        } else {
            studentEnrollmentID = in.readInt();
        }
        emailID = in.readString();
        if (in.readByte() == 0) {
            masterClassID = null;
        } else {
            masterClassID = in.readInt();
        }
        schoolName = in.readString();
        grade = in.readString();
        studentName = in.readString();
        fatherName = in.readString();
        fatherMobileNo = in.readString();
        motherName = in.readString();
        motherMobileNo = in.readString();
        source = in.readString();
        cityID = in.readString();
        stateID = in.readString();
        countryID = in.readString();
        createdDate = in.readString();
        studentPhoto = in.readString();
        // Decodes the three-state flag: 0 gives null, 1 gives true, and 2 (or any other non-zero
        // byte) gives false.
        byte tmpIsActive = in.readByte();
        isActive = tmpIsActive == 0 ? null : tmpIsActive == 1;
        if (in.readByte() == 0) {
            gradeLevelID = null;
        } else {
            gradeLevelID = in.readInt();
        }
        fatherEmailID = in.readString();
        motherEmailID = in.readString();
        gurdianEmailID = in.readString();
        gurdianMobileNo = in.readString();
        registrationThrough = in.readString();
        gurdianName = in.readString();
    }

    /**
     * No file descriptors are written into the parcel, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each Integer as a presence byte plus an optional int, each String directly, and
     * isActive as one byte. The sequence here is the layout the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null id writes only byte 0, and the reader then skips readInt. Writing an int anyway
        // would misalign every following field.
        if (liveClassSubscribersDetailID == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(liveClassSubscribersDetailID);
        }
        parcel.writeString(subscriberCode);
        parcel.writeString(dBName);
        if (organisationID == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(organisationID);
        }
        if (studentEnrollmentID == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(studentEnrollmentID);
        }
        parcel.writeString(emailID);
        if (masterClassID == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(masterClassID);
        }
        parcel.writeString(schoolName);
        parcel.writeString(grade);
        parcel.writeString(studentName);
        parcel.writeString(fatherName);
        parcel.writeString(fatherMobileNo);
        parcel.writeString(motherName);
        parcel.writeString(motherMobileNo);
        parcel.writeString(source);
        parcel.writeString(cityID);
        parcel.writeString(stateID);
        parcel.writeString(countryID);
        parcel.writeString(createdDate);
        parcel.writeString(studentPhoto);
        // Maps null to 0, true to 1 and false to 2, so false stays distinct from absent after the
        // round trip.
        parcel.writeByte((byte) (isActive == null ? 0 : isActive ? 1 : 2));
        if (gradeLevelID == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(gradeLevelID);
        }
        parcel.writeString(fatherEmailID);
        parcel.writeString(motherEmailID);
        parcel.writeString(gurdianEmailID);
        parcel.writeString(gurdianMobileNo);
        parcel.writeString(registrationThrough);
        parcel.writeString(gurdianName);
    }

    /**
     * Android looks up this static field named CREATOR to rebuild the object from a parcel, for
     * example one carried in an Intent or Bundle.
     */
    public static final Creator<LiveClassesStudentInfoModel> CREATOR = new Creator<LiveClassesStudentInfoModel>() {
        @Override
        public LiveClassesStudentInfoModel createFromParcel(Parcel in) {
            return new LiveClassesStudentInfoModel(in);
        }

        @Override
        public LiveClassesStudentInfoModel[] newArray(int size) {
            // Returns an array of the requested size holding only nulls, which Parcel then fills
            // when reading arrays of this type.
            return new LiveClassesStudentInfoModel[size];
        }
    };
}
