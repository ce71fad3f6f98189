/*
 * Full resume as returned for viewing: base info plus lists of education, work, projects,
 * training, certificates and album photos. The outer class is not Parcelable, but five of its
 * nested types are, so single sections can be passed between screens. Each Parcelable writes and
 * reads its fields in one fixed order, and the two sides must match. CertsBean is a plain holder,
 * and only the favorite flag has a setter.
 */
package com.talretix.ankao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResumeDetail {
    //简历详情
    private boolean isFavorite;//招聘者是否已收藏
    private BaseBean base;//基本信息
    private List<EducationBean> education;//教育经历
    private List<JobWorkHistoryBean> jobWorkHistory;//工作经历
    private List<ProjectBean> projects;//项目经历
    private List<TrainBean> training;//培训经历
    private List<CertsBean> certs;//证书
    /**
     * Uses the shared AlbumInfo type rather than a nested bean.
     */
    private List<AlbumInfo> albums;//相册

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * This is the only setter in the class; every other field keeps the value it was parsed with.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public BaseBean getBase() {
        return base;
    }

    public List<EducationBean> getEducation() {
        return education;
    }

    public List<JobWorkHistoryBean> getJobWorkHistory() {
        return jobWorkHistory;
    }

    public List<ProjectBean> getProjects() {
        return projects;
    }

    public List<TrainBean> getTraining() {
        return training;
    }

    public List<CertsBean> getCerts() {
        return certs;
    }

    public List<AlbumInfo> getAlbums() {
        return albums;
    }

    /**
     * Personal and job-seeking details of the resume. Most are display strings, while id, user_id,
     * age and openType are ints.
     */
    public static class BaseBean implements Parcelable {
        /**
         * Holds the same kind of id as the rid field of each section bean below.
         */
        private int id;//简历id
        private int user_id;
        private String name;
        private String sex;
        private int age;
        private String phone;
        private String email;
        private String image;//头像
        private String education;//学历
        private String workYear;//工作年限
        private String nowState;//求职状态
        private String title;//职称
        private String hope_job;//期望职位
        private String introduction;//自我描述
        private int openType;//简历公开类型
        /**
         * Birth date and work start date are kept as strings; nothing in this class parses them.
         */
        private String birth;//出生日期
        private String entryDate;//参加工作时间

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getImage() {
            return image;
        }

        public String getEducation() {
            return education;
        }

        public String getWorkYear() {
            return workYear;
        }

        public String getNowState() {
            return nowState;
        }

        public String getTitle() {
            return title;
        }

        public String getHope_job() {
            return hope_job;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getOpenType() {
            return openType;
        }

        public String getBirth() {
            return birth;
        }

        public String getEntryDate() {
            return entryDate;
        }

        public BaseBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 17 values in a fixed order: id, user_id, name, sex, age, phone, email, image,
            // education, workYear, nowState, title, hope_job, introduction, openType, birth,
            // entryDate. Parcel values have no names, so any field added or moved here must move
            // the same way in the constructor.
            dest.writeInt(this.id);
            dest.writeInt(this.user_id);
            dest.writeString(this.name);
            dest.writeString(this.sex);
            // age is an int between strings. Reading it with readString would shift every later
            // field.
            dest.writeInt(this.age);
            dest.writeString(this.phone);
            dest.writeString(this.email);
            dest.writeString(this.image);
            dest.writeString(this.education);
            dest.writeString(this.workYear);
            dest.writeString(this.nowState);
            dest.writeString(this.title);
            dest.writeString(this.hope_job);
            dest.writeString(this.introduction);
            dest.writeInt(this.openType);
            dest.writeString(this.birth);
            dest.writeString(this.entryDate);
        }

        protected BaseBean(Parcel in) {
            // Reads back in the write order. Ints and strings must sit at the same positions, so
            // the fifth value is read as an int for age.
            this.id = in.readInt();
            this.user_id = in.readInt();
            this.name = in.readString();
            this.sex = in.readString();
            this.age = in.readInt();
            this.phone = in.readString();
            this.email = in.readString();
            this.image = in.readString();
            this.education = in.readString();
            this.workYear = in.readString();
            this.nowState = in.readString();
            this.title = in.readString();
            this.hope_job = in.readString();
            this.introduction = in.readString();
            this.openType = in.readInt();
            this.birth = in.readString();
            this.entryDate = in.readString();
        }

        /**
         * Static CREATOR that Android needs to rebuild a BaseBean or an array of them.
         */
        public static final Creator<BaseBean> CREATOR = new Creator<BaseBean>() {
            @Override
            public BaseBean createFromParcel(Parcel source) {
                return new BaseBean(source);
            }

            @Override
            public BaseBean[] newArray(int size) {
                return new BaseBean[size];
            }
        };
    }

    /**
     * One education entry: school, degree, major, and begin and end times as strings, linked to a
     * resume by rid.
     */
    public static class EducationBean implements Parcelable {
        private int id;
        private int rid;//简历id
        private String school;
        private String education;//学历
        private String professional;//专业
        private String beginTime;
        private String endTime;

        public int getId() {
            return id;
        }

        public int getRid() {
            return rid;
        }

        public String getSchool() {
            return school;
        }

        public String getEducation() {
            return education;
        }

        public String getProfessional() {
            return professional;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public EducationBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is id, rid, school, education, professional, beginTime, endTime. The two
            // ints come first, so the constructor must read two ints before the five strings.
            dest.writeInt(this.id);
            dest.writeInt(this.rid);
            dest.writeString(this.school);
            dest.writeString(this.education);
            dest.writeString(this.professional);
            dest.writeString(this.beginTime);
            dest.writeString(this.endTime);
        }

        /**
         * All five strings are read with readString in turn. Swapping two of them would silently
         * swap their values, because the types match.
         */
        protected EducationBean(Parcel in) {
            this.id = in.readInt();
            this.rid = in.readInt();
            this.school = in.readString();
            this.education = in.readString();
            this.professional = in.readString();
            this.beginTime = in.readString();
            this.endTime = in.readString();
        }

        /**
         * Rebuilds entries for Android, either one at a time or as arrays.
         */
        public static final Creator<EducationBean> CREATOR = new Creator<EducationBean>() {
            @Override
            public EducationBean createFromParcel(Parcel source) {
                return new EducationBean(source);
            }

            @Override
            public EducationBean[] newArray(int size) {
                return new EducationBean[size];
            }
        };
    }

    /**
     * One work history entry. Begin and end are each split into separate year and month strings
     * instead of one date.
     */
    public static class JobWorkHistoryBean implements Parcelable {
        private int id;
        private int rid;//简历id
        private String company;//公司名称
        private String branch;//部门
        private String job;//职位名称
        /**
         * Stored as separate year and month strings; nothing here joins or checks them.
         */
        private String beginYeartime;
        private String beginMonthtime;
        private String endYeartime;
        private String endMonthtime;
        private String description;//工作内容

        public int getId() {
            return id;
        }

        public int getRid() {
            return rid;
        }

        public String getCompany() {
            return company;
        }

        public String getBranch() {
            return branch;
        }

        public String getJob() {
            return job;
        }

        public String getBeginYeartime() {
            return beginYeartime;
        }

        public String getBeginMonthtime() {
            return beginMonthtime;
        }

        public String getEndYeartime() {
            return endYeartime;
        }

        public String getEndMonthtime() {
            return endMonthtime;
        }

        public String getDescription() {
            return description;
        }

        public JobWorkHistoryBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes ten values: id, rid, company, branch, job, beginYeartime, beginMonthtime,
            // endYeartime, endMonthtime, description. The year and month strings sit side by side,
            // so the constructor must read them in the same begin-year, begin-month, end-year,
            // end-month order.
            dest.writeInt(this.id);
            dest.writeInt(this.rid);
            dest.writeString(this.company);
            dest.writeString(this.branch);
            dest.writeString(this.job);
            dest.writeString(this.beginYeartime);
            dest.writeString(this.beginMonthtime);
            dest.writeString(this.endYeartime);
            dest.writeString(this.endMonthtime);
            dest.writeString(this.description);
        }

        protected JobWorkHistoryBean(Parcel in) {
            // Mirrors the write order. Any mismatch among the eight strings goes unnoticed,
            // because each one reads as a string.
            this.id = in.readInt();
            this.rid = in.readInt();
            this.company = in.readString();
            this.branch = in.readString();
            this.job = in.readString();
            this.beginYeartime = in.readString();
            this.beginMonthtime = in.readString();
            this.endYeartime = in.readString();
            this.endMonthtime = in.readString();
            this.description = in.readString();
        }

        /**
         * CREATOR that Android uses to rebuild work entries.
         */
        public static final Creator<JobWorkHistoryBean> CREATOR = new Creator<JobWorkHistoryBean>() {
            @Override
            public JobWorkHistoryBean createFromParcel(Parcel source) {
                return new JobWorkHistoryBean(source);
            }

            @Override
            public JobWorkHistoryBean[] newArray(int size) {
                return new JobWorkHistoryBean[size];
            }
        };
    }

    /**
     * One project entry: name, company, begin and end time, and description, linked to a resume by
     * rid.
     */
    public static class ProjectBean implements Parcelable {
        private int id;
        private int rid;//简历id
        private String projectName;
        private String company;
        private String beginTime;
        private String endTime;
        private String projectDescription;

        public int getId() {
            return id;
        }

        public int getRid() {
            return rid;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getCompany() {
            return company;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getProjectDescription() {
            return projectDescription;
        }

        public ProjectBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is id, rid, projectName, company, beginTime, endTime, projectDescription,
            // and the constructor mirrors it.
            dest.writeInt(this.id);
            dest.writeInt(this.rid);
            dest.writeString(this.projectName);
            dest.writeString(this.company);
            dest.writeString(this.beginTime);
            dest.writeString(this.endTime);
            dest.writeString(this.projectDescription);
        }

        protected ProjectBean(Parcel in) {
            // Two ints first, then five strings in write order. A swap among the strings would
            // pass silently, because every one is a string.
            this.id = in.readInt();
            this.rid = in.readInt();
            this.projectName = in.readString();
            this.company = in.readString();
            this.beginTime = in.readString();
            this.endTime = in.readString();
            this.projectDescription = in.readString();
        }

        /**
         * CREATOR that Android uses to rebuild project entries.
         */
        public static final Creator<ProjectBean> CREATOR = new Creator<ProjectBean>() {
            @Override
            public ProjectBean createFromParcel(Parcel source) {
                return new ProjectBean(source);
            }

            @Override
            public ProjectBean[] newArray(int size) {
                return new ProjectBean[size];
            }
        };
    }

    /**
     * One training entry: course, institution, begin and end time, and description, linked to a
     * resume by rid.
     */
    public static class TrainBean implements Parcelable {
        private int id;
        private int rid;//简历id
        private String trainingCourse;//培训课程
        private String trainingSchool;//培训机构
        private String beginTime;
        private String endTime;
        private String trainingDescription;

        public int getId() {
            return id;
        }

        public int getRid() {
            return rid;
        }

        public String getTrainingCourse() {
            return trainingCourse;
        }

        public String getTrainingSchool() {
            return trainingSchool;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTrainingDescription() {
            return trainingDescription;
        }

        public TrainBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is id, rid, trainingCourse, trainingSchool, beginTime, endTime,
            // trainingDescription. Course comes before school, and since both are strings a swap
            // would go unnoticed.
            dest.writeInt(this.id);
            dest.writeInt(this.rid);
            dest.writeString(this.trainingCourse);
            dest.writeString(this.trainingSchool);
            dest.writeString(this.beginTime);
            dest.writeString(this.endTime);
            dest.writeString(this.trainingDescription);
        }

        protected TrainBean(Parcel in) {
            this.id = in.readInt();
            this.rid = in.readInt();
            this.trainingCourse = in.readString();
            this.trainingSchool = in.readString();
            this.beginTime = in.readString();
            this.endTime = in.readString();
            this.trainingDescription = in.readString();
        }

        /**
         * CREATOR that Android uses to rebuild training entries.
         */
        public static final Creator<TrainBean> CREATOR = new Creator<TrainBean>() {
            @Override
            public TrainBean createFromParcel(Parcel source) {
                return new TrainBean(source);
            }

            @Override
            public TrainBean[] newArray(int size) {
                return new TrainBean[size];
            }
        };
    }

    /**
     * Certificate name, number and verified flag. It is not Parcelable, so unlike the other
     * sections it cannot be written to a Parcel.
     */
    public static class CertsBean {
        private String certificateName;
        private String certificateNo;
        /**
         * An int flag rather than a boolean, so test it against 1.
         */
        private int verified;//1 已认证 0 未认证

        public String getCertificateName() {
            return certificateName;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public int getVerified() {
            return verified;
        }
    }
}
