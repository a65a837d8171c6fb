/*
 * Holds one course plus the current user's progress, with a getter and setter for each field and
 * Parcelable support. writeToParcel writes the thirteen strings in a fixed order, then openDsc and
 * lastModifyTime. The private Parcel constructor, reached through CREATOR, reads them back in
 * exactly that order. A field added on one side must be added at the same position on the other,
 * or every later value shifts.
 */
package com.galmetra.android.defaults.els.model.domain.course;

import android.os.Parcel;
import android.os.Parcelable;

/** 课程信息及当前用户的学习记录 (table els_mobile_course_info) */
public class ElsMobileCourseInfo implements Parcelable {
    private String id;
    /**
     * Set by ElsMobileCourseInfoDao.save to the signed-in user's id, which that DAO's queries
     * filter on.
     */
    private String userId;
    private String courseCode;
    private String courseTitle;
    private String courseStandard;
    private String coverPath;
    private String categoryName;
    private String teacher;
    private String coursePeriod;
    private String score;
    private String stepToGetScore;
    /**
     * Holds an ElsStep name; ElsMobileCourseInfoDao.updateCurrentStep writes "COURSE_EVALUATE"
     * here.
     */
    private String currentStep;
    private String currentStepRate;
    private Boolean openDsc;
    /**
     * Milliseconds since the epoch, as updateLastModifyTime stores them; being primitive, it is 0
     * rather than null when unset.
     */
    private long lastModifyTime;

    public ElsMobileCourseInfo() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getCourseCode() { return courseCode; }
    public void setCourseCode(String courseCode) { this.courseCode = courseCode; }
    public String getCourseTitle() { return courseTitle; }
    public void setCourseTitle(String courseTitle) { this.courseTitle = courseTitle; }
    public String getCourseStandard() { return courseStandard; }
    public void setCourseStandard(String courseStandard) { this.courseStandard = courseStandard; }
    public String getCoverPath() { return coverPath; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getTeacher() { return teacher; }
    public void setTeacher(String teacher) { this.teacher = teacher; }
    public String getCoursePeriod() { return coursePeriod; }
    public void setCoursePeriod(String coursePeriod) { this.coursePeriod = coursePeriod; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getStepToGetScore() { return stepToGetScore; }
    public void setStepToGetScore(String stepToGetScore) { this.stepToGetScore = stepToGetScore; }
    public String getCurrentStep() { return currentStep; }
    public void setCurrentStep(String currentStep) { this.currentStep = currentStep; }
    public String getCurrentStepRate() { return currentStepRate; }
    public void setCurrentStepRate(String currentStepRate) { this.currentStepRate = currentStepRate; }
    public Boolean getOpenDsc() { return openDsc; }
    public void setOpenDsc(Boolean openDsc) { this.openDsc = openDsc; }
    public long getLastModifyTime() { return lastModifyTime; }
    public void setLastModifyTime(long lastModifyTime) { this.lastModifyTime = lastModifyTime; }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Thirteen strings, id first and currentStepRate last; writeString accepts null, so unset
        // fields survive the round trip.
        for (String s : new String[] {id, userId, courseCode, courseTitle, courseStandard, coverPath, categoryName,
                teacher, coursePeriod, score, stepToGetScore, currentStep, currentStepRate}) {
            out.writeString(s);
        }
        // writeValue records a type tag, so a null openDsc round-trips as null instead of false.
        out.writeValue(openDsc);
        out.writeLong(lastModifyTime);
    }

    private ElsMobileCourseInfo(Parcel in) {
        id = in.readString();
        userId = in.readString();
        courseCode = in.readString();
        courseTitle = in.readString();
        courseStandard = in.readString();
        coverPath = in.readString();
        categoryName = in.readString();
        teacher = in.readString();
        coursePeriod = in.readString();
        score = in.readString();
        stepToGetScore = in.readString();
        currentStep = in.readString();
        currentStepRate = in.readString();
        // readValue undoes writeValue, using the Boolean class loader to resolve the tagged value.
        openDsc = (Boolean) in.readValue(Boolean.class.getClassLoader());
        lastModifyTime = in.readLong();
    }

    /**
     * The Android framework looks up this static CREATOR field to rebuild instances when
     * unparcelling.
     */
    public static final Parcelable.Creator<ElsMobileCourseInfo> CREATOR = new Parcelable.Creator<ElsMobileCourseInfo>() {
        @Override
        public ElsMobileCourseInfo createFromParcel(Parcel in) {
            return new ElsMobileCourseInfo(in);
        }

        @Override
        public ElsMobileCourseInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            return new ElsMobileCourseInfo[size];
        }
    };
}
