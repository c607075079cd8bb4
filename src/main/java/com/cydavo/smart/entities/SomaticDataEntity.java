/*
 * Stores one body-composition measurement for a member: weight, height, impedance, the values
 * derived from them (body fat, body water, bone, muscle, BMR, BMI, visceral fat), and identity and
 * sync fields. Three constructors build a record from a member profile plus a weight source. Each
 * converts height to metres and resistance to kilo-ohms before calling BodyCompositionCalculator.
 * Impedance-based values are computed only when verifyResistance accepts the reading. The record
 * is parcelable, and saveToMap flattens it into string parameters for a network request.
 */
package com.cydavo.smart.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydavo.scale.algorithm.BodyCompositionCalculator;
import com.cydavo.smart.common.entity.BaseSyncEntity;

import java.util.Map;
import java.util.UUID;

/**
 * 体脂信息对象
 */
public class SomaticDataEntity extends BaseSyncEntity implements Parcelable {


    public static final Parcelable.Creator<SomaticDataEntity> CREATOR = new SomaticDataEntityCreator();

    /**
     * iid starts at 0 and status at -1, and getStatus reads -1 as 1.
     */
    private int iid = 0; //主键id
    private int account; //用户账号 memid 多成员用户id
    private long createtime = 0; //创建时间
    private String uuid; //唯一值
    private String serialid;
    private long modifytime; //修改时间
    private int status = -1; //状态
    private double weight; //重量
    private double height; //cm
    private double resistance; //欧姆
    private double bf; //百分比
    private double bw; //百分比
    private double bone; //千克
    private double muscle; //千克
    private double bmr; //kcal
    private double bmi; //kg/m^2
    private double vf;
    private int channel; //称数据来源 1称数据
    private long locktime; //称锁定时间
    private long version;

    public SomaticDataEntity() {

    }

    /**
     * The field order here must match writeToParcel exactly, because the parcel is read by
     * position.
     */
    public SomaticDataEntity(Parcel in) {
        iid = in.readInt();
        account = in.readInt();
        serialid = in.readString();
        weight = in.readDouble();
        height = in.readDouble();
        resistance = in.readDouble();
        bf = in.readDouble();
        bw = in.readDouble();
        bone = in.readDouble();
        muscle = in.readDouble();
        bmr = in.readDouble();
        bmi = in.readDouble();
        vf = in.readDouble();
        channel = in.readInt();
        locktime = in.readLong();
        createtime = in.readLong();
        uuid = in.readString();
        version = in.readLong();
        status = in.readInt();
        modifytime = in.readLong();
    }

    /**
     * 自定义创建数据库对象信息
     */
    public SomaticDataEntity(MemberEntity member, float weight) {
        // Resistance is fixed at 0 in this constructor, so verifyResistance fails and bf, bw and
        // bone stay 0. Only weight-, height- and age-based values are computed.
        account = member.getMemberId();
        this.weight = weight;
        height = member.getHeight();
        resistance = 0;
        channel = 1;
        // getAge() is a whole-year difference, so before the birthday in the current year it is
        // one year higher than the exact age.
        int age = member.getAge();
        // Height is stored in centimetres, but the calculator takes metres, so 170 becomes 1.7.
        double mHeight = height / 100;
        boolean isMale = member.getGender() == MemberEntity.MALE;

        if (verifyResistance()) {
            // Converts ohms to kilo-ohms; 500 becomes 0.5.
            double kOmhi = resistance / 1000;
            bf = BodyCompositionCalculator.calculateBodyFat(mHeight, this.weight, age, kOmhi, isMale);

            if (age >= 10) {//大于10岁测量体水分
                bw = BodyCompositionCalculator.calculateBodyWater(mHeight, this.weight, age, kOmhi, isMale);
            }
            bone = BodyCompositionCalculator.calculateBone(mHeight, this.weight, age, kOmhi, isMale);
        }

        // Under age 10, muscle stays 0 in this constructor, while BMR and visceral fat are
        // computed at every age.
        if (age >= 10) {
            muscle = BodyCompositionCalculator.calculateMuscle(mHeight, this.weight, age, isMale);
        }
        bmr = BodyCompositionCalculator.calculateBmr(mHeight, this.weight, age, isMale);
        vf = BodyCompositionCalculator.calculateVisceralFat(mHeight, this.weight, age, isMale);
        if (age >= 18) {//大于18岁测量bmi
            bmi = BodyCompositionCalculator.calculateBmi(mHeight, this.weight);
        }
        // A new record gets the current time as both creation and modification time, plus a fresh
        // random UUID.
        createtime = System.currentTimeMillis();
        uuid = UUID.randomUUID().toString();
        modifytime = createtime;
    }

    /**
     * 根据测量结果创建数据库对象信息
     */
    public SomaticDataEntity(MemberEntity mem, PersonWeightEntity per) {
        // Weight and impedance come from the scale reading, so impedance-based values are filled
        // in when the impedance lies strictly between 200 and 2200. Unlike the other two
        // constructors, muscle is computed at every age here, and BMR only from age 10.
        account = mem.getMemberId();
        // The float weight is widened to double in whatever unit the reading carries, with no unit
        // conversion before the calculations.
        weight = per.getWeight();
        height = mem.getHeight();
        resistance = per.getImpedance();
        channel = 1;
        int age = mem.getAge();
        boolean isMale = mem.getGender() == MemberEntity.MALE;

        double mHeight = height / 100;

        // The check runs on the impedance just copied in; 480 ohms passes and gives kOmhi 0.48.
        if (verifyResistance()) {
            double kOmhi = resistance / 1000;
            bf = BodyCompositionCalculator.calculateBodyFat(mHeight, weight, age, kOmhi, isMale);
            if (age >= 10) {//大于10岁测量体水分
                bw = BodyCompositionCalculator.calculateBodyWater(mHeight, weight, age, kOmhi, isMale);
            }
            bone = BodyCompositionCalculator.calculateBone(mHeight, weight, age, kOmhi, isMale);
        }

        muscle = BodyCompositionCalculator.calculateMuscle(mHeight, weight, age, isMale);

        if(age >= 10){//大于10岁测量基础代谢
            bmr = BodyCompositionCalculator.calculateBmr(mHeight, weight, age, isMale);
        }
        vf = BodyCompositionCalculator.calculateVisceralFat(mHeight, weight, age, isMale);
        if (age >= 18) {//大于18岁测量bmi
            bmi = BodyCompositionCalculator.calculateBmi(mHeight, weight);
        }

        createtime = System.currentTimeMillis();
        uuid = UUID.randomUUID().toString();
        modifytime = createtime;
    }

    /**
     * 自定义创建数据库对象信息
     */
    public SomaticDataEntity(MemberEntity member, UndistributedEntity undistributed) {
        // Rebuilds a record for this member from an undistributed measurement and recomputes every
        // derived value from the member's height, age and gender.
        account = member.getMemberId();
        weight = undistributed.getWeight();
        height = member.getHeight();
        resistance = undistributed.getResistance();
        channel = 1;
        int age = member.getAge();
        double mHeight = height / 100;
        boolean isMale = member.getGender() == MemberEntity.MALE;

        if (verifyResistance()) {
            double kOmhi = resistance / 1000;
            bf = BodyCompositionCalculator.calculateBodyFat(mHeight, this.weight, age, kOmhi, isMale);

            if (age >= 10) {//大于10岁测量体水分
                bw = BodyCompositionCalculator.calculateBodyWater(mHeight, this.weight, age, kOmhi, isMale);
            }
            bone = BodyCompositionCalculator.calculateBone(mHeight, this.weight, age, kOmhi, isMale);
        }

        if (age >= 10) {
            muscle = BodyCompositionCalculator.calculateMuscle(mHeight, this.weight, age, isMale);
        }


        // BMR and visceral fat are computed at every age here; BMI only from age 18.
        bmr = BodyCompositionCalculator.calculateBmr(mHeight, this.weight, age, isMale);
        vf = BodyCompositionCalculator.calculateVisceralFat(mHeight, this.weight, age, isMale);
        if (age >= 18) {//大于18岁测量bmi
            bmi = BodyCompositionCalculator.calculateBmi(mHeight, this.weight);
        }
        // Creation time and UUID are carried over from the undistributed measurement, so both
        // objects share them. Only modifytime is set to now.
        createtime = undistributed.getCreateTime();
        uuid = undistributed.getUuid();
        modifytime = System.currentTimeMillis();
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public int getAccount() {
        return account;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    /**
     * A null serialid or uuid reads back as an empty string through its getter, but saveToMap uses
     * the raw fields.
     */
    public String getSerialid() {
        if (serialid != null) {
            return serialid;
        } else {
            return "";
        }
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getResistance() {
        return resistance;
    }

    public void setResistance(double resistance) {
        this.resistance = resistance;
    }

    public double getBf() {
        return bf;
    }

    public void setBf(double bf) {
        this.bf = bf;
    }

    public double getBw() {
        return bw;
    }

    public void setBw(double bw) {
        this.bw = bw;
    }

    public double getBone() {
        return bone;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public double getMuscle() {
        return muscle;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public double getBmr() {
        return bmr;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getVf() {
        return vf;
    }

    public void setVf(double vf) {
        this.vf = vf;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public long getLocktime() {
        return locktime;
    }

    public void setLocktime(long locktime) {
        this.locktime = locktime;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getUuid() {
        if (uuid != null) {
            return uuid;
        } else {
            return "";
        }
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 未设置的状态按 1 处理并写回字段
    public int getStatus() {
        // Any negative value becomes 1, not only the default -1.
        status = status < 0 ? 1 : status;
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getModifytime() {
        return modifytime;
    }

    public void setModifytime(long modifytime) {
        this.modifytime = modifytime;
    }

    /**
     * Both bounds are exclusive, so 200 and 2200 are rejected and 500 is accepted. The
     * constructors call this after resistance is set, and a rejected reading leaves bf, bw and
     * bone at 0.
     */
    public boolean verifyResistance() {
        return resistance > 200 && resistance < 2200;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same field order as the Parcel constructor; a change here needs the same change
        // there.
        dest.writeInt(iid);
        dest.writeInt(account);
        dest.writeString(serialid);
        dest.writeDouble(weight);
        dest.writeDouble(height);
        dest.writeDouble(resistance);
        dest.writeDouble(bf);
        dest.writeDouble(bw);
        dest.writeDouble(bone);
        dest.writeDouble(muscle);
        dest.writeDouble(bmr);
        dest.writeDouble(bmi);
        dest.writeDouble(vf);
        dest.writeInt(channel);
        dest.writeLong(locktime);
        dest.writeLong(createtime);
        dest.writeString(uuid);
        dest.writeLong(version);
        dest.writeInt(status);
        dest.writeLong(modifytime);
    }

    /**
     * 返回拆分后的数据用于网络请求传参
     */
    public Map<String, String> saveToMap(Map<String, String> map) {
        // uuid and serialid go in raw and may be null. status is the raw field, so it is still -1
        // unless it was set or read through getStatus first. Numbers use Java's default text form,
        // so weight 65.5 becomes "65.5". height and version are not sent.
        map.put("uuid", uuid);
        map.put("serialid", serialid);
        map.put("createtime", "" + createtime);
        map.put("modifytime", "" + modifytime);
        map.put("account", "" + account);
        map.put("locktime", "" + locktime);
        map.put("status", "" + status);
        map.put("weight", "" + weight);
        map.put("resistance", "" + resistance);
        map.put("bf", "" + bf);
        map.put("bw", "" + bw);
        map.put("bone", "" + bone);
        map.put("muscle", "" + muscle);
        map.put("bmr", "" + bmr);
        map.put("bmi", "" + bmi);
        map.put("vf", "" + vf);
        map.put("channel", "" + channel);
        // Returns the same map it was given, now filled in, so the call can be chained.
        return map;
    }

    @Override
    public String toString() {
        return "SomaticDataEntity{" +
                "iid=" + iid +
                ", account=" + account +
                ", serialid='" + serialid + '\'' +
                ", weight=" + weight +
                ", height=" + height +
                ", resistance=" + resistance +
                ", bf=" + bf +
                ", bw=" + bw +
                ", bone=" + bone +
                ", muscle=" + muscle +
                ", bmr=" + bmr +
                ", bmi=" + bmi +
                ", vf=" + vf +
                ", channel=" + channel +
                ", locktime=" + locktime +
                ", createtime=" + createtime +
                ", uuid='" + uuid + '\'' +
                ", version=" + version +
                ", state =" + status +
                '}';
    }
}
