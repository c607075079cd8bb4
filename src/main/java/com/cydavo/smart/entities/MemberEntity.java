/*
 * Describes one scale user: names, birthday, height, weight, gender, goals and timestamps, and can
 * be passed between Android components as a Parcelable. Birthday is held in milliseconds, and ages
 * are derived from it by calendar year alone. saveToMap flattens selected profile fields into
 * strings for a request map and URL-encodes the names. The Parcel constructor and writeToParcel
 * must list the same fields in the same order, because a parcel is read back by position.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydavo.ttutil.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Map;

/**
 * 体脂称用户数据库对象信息
 */
public class MemberEntity implements Parcelable {
    public final static int MALE = 1;

    public final static int FEMALE = 2;

    public final static int MAIN_MEMBER = 1;// 是否主用户

    public static final Parcelable.Creator<MemberEntity> CREATOR = new MemberEntityCreator();

    private int memid;
    private String firstname;    //名字
    private String midname;      //中间名
    private String lastname;     //姓
    private String nickname;     //昵称
    private long birthday;        //生日
    private double height;  // 身高
    private double weight;       //体重
    private int gender = MALE;  // 用户性别,1-男,2-女
    private String email;        //用户邮箱
    private int ismain;         //是否主用户
    private int id; //主键
    private double tagweight;    //目标体重
    private int tagstep = 0;     //每日步数
    /**
     * Both timestamps default to the moment the object is built, so a fresh member is dated now
     * until a setter changes it.
     */
    private long modtime = System.currentTimeMillis();      //更新时间
    private long tagtime; //目标达成时间
    private long createtime = System.currentTimeMillis();
    private String imageUrl;

    public MemberEntity() {
        // The default birthday falls on today's month and day twenty years back, so getAge()
        // returns 20 for a new member. Calendar.set changes only the date and keeps the current
        // time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.set((calendar.get(Calendar.YEAR) - 20), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        birthday = calendar.getTimeInMillis();
    }

    /**
     * The birthday is placed age years before today, so getAge() gives back the same age that was
     * passed in.
     */
    public MemberEntity(float weight, int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.set((calendar.get(Calendar.YEAR) - age), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        birthday = calendar.getTimeInMillis();
        Logger.debug("jorin","jorin " + birthday);
        Logger.debug("jorin","jorin " + (System.currentTimeMillis() - 1708667904L));
        this.weight = weight;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one place but not the other shifts every later value.
     */
    protected MemberEntity(Parcel in) {
        memid = in.readInt();
        firstname = in.readString();
        midname = in.readString();
        lastname = in.readString();
        nickname = in.readString();
        birthday = in.readLong();
        height = in.readDouble();
        weight = in.readDouble();
        gender = in.readInt();
        email = in.readString();
        ismain = in.readInt();
        id = in.readInt();
        tagweight = in.readDouble();
        tagstep = in.readInt();
        modtime = in.readLong();
        tagtime = in.readLong();
        createtime = in.readLong();
        imageUrl = in.readString();
    }

    /**
     * Age is the plain difference of calendar years, with month and day ignored. Someone born in
     * December is already 1 in January of the next year. A birthday in a later year than now gives
     * a negative result, because this overload does not clamp.
     */
    public int getAge(){
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarBirth = Calendar.getInstance();
        calendarBirth.setTimeInMillis(birthday);
        int age = calendarNow.get(Calendar.YEAR) - calendarBirth.get(Calendar.YEAR);
        return age;
    }

    /**
     * @return 获取年龄
     */
    public int getAge(long time) {
        // Uses the same year difference as getAge(), but measured at the given time instead of
        // now, and clamped to 0 when that time falls in a year before the birth year.
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeInMillis(time);
        Calendar calendarBirth = Calendar.getInstance();
        calendarBirth.setTimeInMillis(birthday);
        int age = calendarNow.get(Calendar.YEAR) - calendarBirth.get(Calendar.YEAR);
        if (age < 0) {
            age = 0;
        }
        return age;
    }

    /**
     * Puts profile fields into map as strings and overwrites any existing keys with the same
     * names.
     */
    public void saveToMap(Map<String, Object> map) {
        try {
            // The getters turn null names into empty strings before encoding. Every Java platform
            // must support UTF-8, so the catch branch is not expected to run.
            map.put("firstname", URLEncoder.encode(getFirstName(), "UTF-8"));
            map.put("lastname", URLEncoder.encode(getLastName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.error("MemberEntity", "unsupported encoding " + e.toString());
        }
        // Numbers use Java's default text form: height 170.0 becomes "170.0", and birthday becomes
        // its millisecond count. imageUrl goes in as-is and may be null. memid, midname, nickname,
        // email, ismain, id, modtime and createtime are not sent.
        map.put("height", height + "");
        map.put("weight", weight + "");
        map.put("gender", gender + "");
        map.put("birthday", birthday + "");
        map.put("tagweight", tagweight + "");
        map.put("tagstep", tagstep + "");
        map.put("tagtime", tagtime + "");
        map.put("imageUrl", imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(memid);
        dest.writeString(firstname);
        dest.writeString(midname);
        dest.writeString(lastname);
        dest.writeString(nickname);
        dest.writeLong(birthday);
        dest.writeDouble(height);
        dest.writeDouble(weight);
        dest.writeInt(gender);
        dest.writeString(email);
        dest.writeInt(ismain);
        dest.writeInt(id);
        dest.writeDouble(tagweight);
        dest.writeInt(tagstep);
        dest.writeLong(modtime);
        dest.writeLong(tagtime);
        dest.writeLong(createtime);
        dest.writeString(imageUrl);
    }

    public int getMemberId() {
        return memid;
    }

    public void setMemberId(int memberId) {
        this.memid = memberId;
    }

    /**
     * The name, nickname and email getters return an empty string instead of null, while the raw
     * fields stay null. toString prints the raw fields, so it can show null.
     */
    public String getFirstName() {
        if (firstname != null) {
            return firstname;
        } else {
            return "";
        }
    }

    public void setFirstName(String firstname) {
        this.firstname = firstname;
    }

    public String getMidName() {
        if (midname != null) {
            return midname;
        } else {
            return "";
        }
    }

    public void setMidName(String midname) {
        this.midname = midname;
    }

    public String getLastName() {
        if (lastname != null) {
            return lastname;
        } else {
            return "";
        }
    }

    public void setLastName(String lastname) {
        this.lastname = lastname;
    }

    public String getNickname() {
        if (nickname != null) {
            return nickname;
        } else {
            return "";
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getEmail() {
        if (email != null) {
            return email;
        } else {
            return "";
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIsMain() {
        return ismain;
    }

    public void setIsMain(int ismain) {
        this.ismain = ismain;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getTagWeight() {
        return tagweight;
    }

    public void setTagWeight(double tagweight) {
        this.tagweight = tagweight;
    }


    public long getModTime() {
        return modtime;
    }

    public void setModTime(long modtime) {
        this.modtime = modtime;
    }

    public long getTagTime() {
        return tagtime;
    }

    public void setTagTime(long tagtime) {
        this.tagtime = tagtime;
    }

    /**
     * Leaves out createtime and imageUrl.
     */
    @Override
    public String toString() {
        return "MemberEntity{" +
                "memid=" + memid +
                ", firstname='" + firstname + '\'' +
                ", midname='" + midname + '\'' +
                ", lastname='" + lastname + '\'' +
                ", nickname='" + nickname + '\'' +
                ", birthday=" + birthday +
                ", height=" + height +
                ", weight=" + weight +
                ", gender=" + gender +
                ", email='" + email + '\'' +
                ", ismain=" + ismain +
                ", id=" + id +
                ", tagweight=" + tagweight +
                ", tagstep=" + tagstep +
                ", modtime=" + modtime +
                ", tagtime=" + tagtime +
                '}';
    }

    public long getCreateTime() {
        return createtime;
    }

    public void setCreateTime(long createtime) {
        this.createtime = createtime;
    }

    public int getTagstep() {
        return tagstep;
    }

    public void setTagstep(int tagstep) {
        this.tagstep = tagstep;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
