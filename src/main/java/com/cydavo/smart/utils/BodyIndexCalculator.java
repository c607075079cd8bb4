/*
 * Turns a body measurement, age and gender flag into a LevelInfo holding a display range
 * (firstRange), a standard range (secondRange) and, for most methods, a level code and name.
 * Several methods pick a table row by age decade (age / 10). Ages 0 to 9 get null from every
 * method, and older ages fall back to a last row or to no row, depending on the method. Basal
 * metabolism, muscle rate and water rate share classifyLevel, which fills in the instance it is
 * given and returns it. All methods are static and keep no state.
 */
package com.cydavo.smart.utils;

import android.util.Log;

import com.cydavo.ttutil.log.Logger;

public class BodyIndexCalculator {

    /**
     * Log tag used by the branches that return null and log why no level can be computed.
     */
    private static final String TAG = BodyIndexCalculator.class.getSimpleName();

    public BodyIndexCalculator() {
        super();
    }

    /**
     * 获取脂肪等级
     *
     * @param age      年龄
     * @param BodyFat  脂肪率
     * @param gendar   性别
     * @return LevelInfo
     */
    public static LevelInfo getBodyFatLevel(int age, double BodyFat, boolean gendar) {
        // The age decade selects the reference row: age 35 gives 3. No case exists for 8 and
        // above, so ages 80+ skip the switch.
        int i = age / 10;
        // Created before the switch so that ages 80+, which match no case, still get an object.
        // For men both ranges stay null; for women only the second range is set further down.
        LevelInfo backLevelInfo = new LevelInfo();

        switch (i) {
            case 0:
                // Under 10 there is no reference row, so callers get null instead of a LevelInfo.
                return null;
            case 1:
                // True takes the male column. In every decade the male standard band sits 5 points
                // below the female one, e.g. decade 3 gives 14.1–24 against 19.1–29.
                if (gendar) {
                    // The display range 5–60 is the same in every row; only the second range
                    // varies with age and gender.
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {12.1f, 22f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {17.1f, 27f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                }
                break;
            case 2:
                if (gendar) {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {13.1f, 23f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {18.1f, 28f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                }
                break;
            case 3:
                if (gendar) {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {14.1f, 24f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {19.1f, 29f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                }
                break;
            case 4:
                if (gendar) {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {15.1f, 25f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {20.1f, 30f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                }
                break;
            case 5:
                if (gendar) {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {16.1f, 26f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {21.1f, 31f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                }
                break;
            case 6:
                if (gendar) {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {17.1f, 27f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {22.1f, 32f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                }
                break;
            case 7:
                if (gendar) {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {18.1f, 28f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {23.1f, 33f};
                    backLevelInfo.setFirstRange(siez1);
                    backLevelInfo.setSecondRange(siez2);
                }
                break;
        }

        // Values outside every band keep level "0" and an empty name. For men this includes
        // exactly 11.0.
        if (gendar) {
            // The level bands below are fixed and ignore the age row. For example, a 30-year-old
            // man at 26.0 falls in 24.1 ≤ x < 29 and gets level 3 (偏高), while his row's second
            // range ends at 24. Readings of 5.0 or less match no band.
            if (5.0 < BodyFat && BodyFat < 11.0) {
                backLevelInfo.setName("低");
                backLevelInfo.setLevel("1");
            } else if (11.1f <= BodyFat && BodyFat < 24.0) {
                backLevelInfo.setName("标准");
                backLevelInfo.setLevel("2");
            } else if (24.1f <= BodyFat && BodyFat < 29.0) {
                backLevelInfo.setName("偏高");
                backLevelInfo.setLevel("3");
            } else if (29.0 <= BodyFat) {
                backLevelInfo.setName("高");
                backLevelInfo.setLevel("4");
            }
        } else {
            // Women's upper bands use strict lower bounds. Readings near the boundaries, for
            // example 18.05 or exactly 29.0, match no band and keep the default level.
            if (5.0 < BodyFat && BodyFat < 18.0) {
                backLevelInfo.setName("低");
                backLevelInfo.setLevel("1");
            } else if (18.1f < BodyFat && BodyFat < 29.0) {
                backLevelInfo.setName("标准");
                backLevelInfo.setLevel("2");
            } else if (29.1f < BodyFat && BodyFat < 34.0) {
                backLevelInfo.setName("偏高");
                backLevelInfo.setLevel("3");
            } else if (34.1f < BodyFat) {
                backLevelInfo.setName("高");
                backLevelInfo.setLevel("4");
            }
            // For women, the age-dependent second range chosen above is replaced by a fixed
            // 18.1–29 band that matches the 标准 test, so only the first range still depends on age.
            // This also gives women aged 80+ a second range.
            float[] siez2 = {18.1f, 29};
            backLevelInfo.setSecondRange(siez2);
        }
        return backLevelInfo;
    }

    /**
     * 获得基础代谢等级
     *
     * @param age             年龄
     * @param BasalMetabolism 基础代谢
     * @param gender          性别
     * @return LevelInfo
     */
    public static LevelInfo getBasalMetabolismLevel(int age, double BasalMetabolism, boolean gender) {
        // Same decade index as getBodyFatLevel, but here the default branch covers 70 and over, so
        // every age from 10 upward gets a row.
        int i = age / 10;
        float[] siez2, sixe1;
        LevelInfo levelInfo = new LevelInfo();
        // The display range 500–4500 is the same for every age and gender.
        float[] siez3 = {500f, 4500};
        levelInfo.setFirstRange(siez3);
        switch (i) {
            case 0:
                Logger.log(TAG, "年龄小于10岁， 无法计算基础代谢的等级");
                return null;
            case 1:
                if (gender) {
                    // Each row holds the lower and upper standard bounds. For example, a
                    // 35-year-old man (row 3, 1100–2400) measured at 1050 is below 1100 and is
                    // classified as level 1 (偏低).
                    sixe1 = new float[]{1200, 2600};
                } else {
                    sixe1 = new float[]{1100, 2400};
                }
                break;
            case 2:
                if (gender) {
                    sixe1 = new float[]{1150, 2800};
                } else {
                    sixe1 = new float[]{1050, 2600};
                }
                break;
            case 3:
                if (gender) {
                    sixe1 = new float[]{1100, 2400};
                } else {
                    sixe1 = new float[]{1000, 2200};
                }
                break;
            case 4:
                if (gender) {
                    sixe1 = new float[]{1030, 2150};
                } else {
                    sixe1 = new float[]{950, 2050};
                }
                break;
            case 5:
                if (gender) {
                    sixe1 = new float[]{980, 2060};
                } else {
                    sixe1 = new float[]{950, 2000};
                }
                break;
            case 6:
                if (gender) {
                    sixe1 = new float[]{780, 1850};
                } else {
                    sixe1 = new float[]{720, 1600};
                }
                break;
            // Every branch that does not return assigns sixe1, which Java requires before the
            // reads after the switch. Without this default the method would not compile.
            default:
                if (gender) {
                    sixe1 = new float[]{720, 1750};
                } else {
                    sixe1 = new float[]{600, 1500};
                }
                break;
        }
        // siez2 and sixe1 refer to the same array, so the stored second range and the bounds
        // passed to classifyLevel always agree.
        siez2 = sixe1;
        levelInfo.setSecondRange(siez2);

        // Returns the same levelInfo, now with its level and name filled in from the row's bounds.
        return classifyLevel(levelInfo, BasalMetabolism, sixe1[0], sixe1[1]);
    }

    /**
     * 肌肉等级
     *
     * @param age   年龄
     * @param musle 肌肉率
     * @param gNum  性别
     */
    public static LevelInfo getMuscleRateLevel(int age, double musle, boolean gNum) {
        // Decade rows as in getBasalMetabolismLevel. The default branch covers 70 and over, so
        // every age from 10 upward gets a row.
        int i = age / 10;
        LevelInfo levelInfo = new LevelInfo();
        // Fixed display range of 15–85 for every row.
        float[] siez1 = {15f, 85f};
        levelInfo.setFirstRange(siez1);
        float lowValue;
        float highValue;
        switch (i) {
            case 0:
                Logger.log(TAG, "年龄不足10，无法获取肌肉率等级");
                return null;
            case 1:
                if (gNum) {
                    //Male
                    lowValue = 45.7f;
                    highValue = 58.3f;
                } else {
                    //Female
                    lowValue = 32.0f;
                    highValue = 40.0f;
                }
                break;
            case 2:
                if (gNum) {
                    lowValue = 44.0f;
                    highValue = 55.0f;
                } else {
                    lowValue = 31.7f;
                    highValue = 37.3f;
                }
                break;
            case 3:
                if (gNum) {
                    lowValue = 42.3f;
                    highValue = 52.7f;
                } else {
                    lowValue = 30.0f;
                    highValue = 35.0f;
                }
                break;
            case 4:
                if (gNum) {
                    lowValue = 40.3f;
                    highValue = 49.7f;
                } else {
                    lowValue = 28.0f;
                    highValue = 33.0f;
                }
                break;
            case 5:
                if (gNum) {
                    lowValue = 38.7f;
                    highValue = 47.3f;
                } else {
                    lowValue = 26.0f;
                    highValue = 31.3f;
                }
                break;
            case 6:
                if (gNum) {
                    lowValue = 37.7f;
                    highValue = 46.3f;
                } else {
                    lowValue = 25.7f;
                    highValue = 30.3f;
                }
                break;
            default:
                if (gNum) {
                    lowValue = 36.7f;
                    highValue = 45.3f;
                } else {
                    lowValue = 24.7f;
                    highValue = 29.3f;
                }
                break;
        }
        // lowValue and highValue are definitely assigned on every path that reaches here, which
        // the default branch guarantees for ages 70+.
        float[] siez2 = {lowValue, highValue};
        levelInfo.setSecondRange(siez2);

        // Example: a 25-year-old woman (row 2, 31.7–37.3) with a rate of 38 is at or above the
        // upper bound and gets level 3 (偏高).
        return classifyLevel(levelInfo, musle, lowValue, highValue);
    }

    /**
     * @param weight 重量
     * @param age    年龄
     * @return LevelInfo
     */
    public static LevelInfo getBoneMassLevel(double weight, int age) {
        // Both ranges are fixed and are set before the age check; for ages under 10 this object is
        // dropped and null is returned.
        LevelInfo levelInfo = new LevelInfo();
        float[] siez1 = {1f, 50f};
        levelInfo.setFirstRange(siez1);
        float[] siez2 = {1f, 10f};
        levelInfo.setSecondRange(siez2);
        if (age < 10) {
            levelInfo = null;
        } else if (weight < 10.0) {
            levelInfo.setName("标准");
            levelInfo.setLevel("1");
        } else if (weight >= 10.0 && weight < 14.0) {
            levelInfo.setName("稍微偏高");
            levelInfo.setLevel("2");
        } else {
            levelInfo.setName("偏高");
            levelInfo.setLevel("3");
        }

        return levelInfo;
    }

    /**
     * 内脏脂肪等级
     *
     * @param age          年龄
     * @param visceralFat  内脏脂肪
     * @param subfatSize   皮下脂肪
     * @param subfatSzieen 性别
     * @return LevelInfo
     */
    public static LevelInfo getVisceralFatLevel(double visceralFat, double subfatSize, boolean subfatSzieen, int age) {
        int i = age / 10;
        LevelInfo levelInfo = new LevelInfo();
        // Display range of 1–15 for every row.
        float[] size1 = {1, 15};
        levelInfo.setFirstRange(size1);
        switch (i) {
            case 0:
                // Ages under 10 set levelInfo to null and leave the switch, so the method returns
                // null without throwing.
                levelInfo = null;
                break;
            case 1:
                // Both bounds fall with each decade: men go from 7.8–8.6 in row 1 to 6.0–6.8 in
                // row 7, and each women's row sits exactly 1.4 below the men's.
                if (subfatSzieen) {
                    //Male
                    levelInfo.setSecondRange(new float[]{7.8f, 8.6f});
                } else {
                    //Female
                    levelInfo.setSecondRange(new float[]{6.4f, 7.2f});
                }
                break;
            case 2:
                if (subfatSzieen) {
                    //Male
                    levelInfo.setSecondRange(new float[]{7.6f, 8.4f});
                } else {
                    levelInfo.setSecondRange(new float[]{6.2f, 7.0f});
                }
                break;
            case 3:
                if (subfatSzieen) {
                    //Male
                    levelInfo.setSecondRange(new float[]{7.4f, 8.2f});
                } else {
                    levelInfo.setSecondRange(new float[]{6.0f, 6.8f});
                }
                break;
            case 4:
                if (subfatSzieen) {
                    //Male
                    levelInfo.setSecondRange(new float[]{7.0f, 7.8f});
                } else {
                    levelInfo.setSecondRange(new float[]{5.6f, 6.4f});
                }
                break;
            case 5:
                if (subfatSzieen) {
                    //Male
                    levelInfo.setSecondRange(new float[]{6.6f, 7.4f});
                } else {
                    //Female
                    levelInfo.setSecondRange(new float[]{5.2f, 6.0f});
                }
                break;
            case 6:
                if (subfatSzieen) {
                    levelInfo.setSecondRange(new float[]{6.3f, 7.1f});
                } else {
                    levelInfo.setSecondRange(new float[]{4.9f, 5.7f});
                }
                break;
            case 7:
                if (subfatSzieen) {
                    levelInfo.setSecondRange(new float[]{6.0f, 6.8f});
                } else {
                    levelInfo.setSecondRange(new float[]{4.6f, 5.4f});
                }
                break;
        }
        // Only ranges are filled in here; level and name keep their defaults "0" and "". Ages 80+
        // match no case and return with the first range set and the second range null.
        return levelInfo;
    }

    /**
     * 理想体重
     *
     * @param standardShape 理想身材
     * @param gender        性别
     * @param age           年龄
     * @return LevelInfo
     */
    public static LevelInfo getStandardWeightRange(double standardShape, boolean gender, int age) {

        LevelInfo backLevelInfo = null;
        //greater than 18 age
        if (age >= 18) {
            backLevelInfo = new LevelInfo();
            double drop = 0;
            if (gender) {
                // standardShape must exceed 80 for men and 70 for women, otherwise the method
                // returns null. The surplus is scaled by about 0.7 for men and 0.6 for women; a
                // man at 170 gives 90 × ~0.7 ≈ 63.
                double calcu = standardShape - 80.0;
                if (calcu <= 0) {
                    return null;
                } else {
                    drop = 0.699999988079071 * calcu;
                }
            } else {
                double calac = standardShape - 70;
                if (calac <= 0) {
                    return null;
                } else {
                    drop = 0.60000002384185791 * calac;
                }
            }

            Log.i("WWWWW", "ppp" + Float.valueOf(FloatFormatUtils.formatDoubleRounded((drop - 0.1 * drop), false)));
            // The second range is drop ±10% and the first range drop ±20%, each passed through
            // FloatFormatUtils.formatDoubleRounded and Float.valueOf. For drop ≈ 63 that is
            // roughly 56.7–69.3 and 50.4–75.6.
            float[] siez2 = {Float.valueOf(FloatFormatUtils.formatDoubleRounded((drop - 0.1 * drop), false)),
                    Float.valueOf(FloatFormatUtils.formatDoubleRounded((drop + 0.1 * drop), false))};
            backLevelInfo.setSecondRange(siez2);
            float[] siez1 = {Float.valueOf(FloatFormatUtils.formatDoubleRounded((drop - 0.2 * drop), false)),
                    Float.valueOf(FloatFormatUtils.formatDoubleRounded((drop + 0.2 * drop), false))};
            backLevelInfo.setFirstRange(siez1);
        }
        // No level or name is set, so a returned object keeps level "0".
        return backLevelInfo;
    }

    /**
     * 获取水分等级信息
     *
     * @param waterRate 水分
     * @param gender    性别
     * @param age       年龄
     * @return LevelInfo
     */
    public static LevelInfo getWaterRateLevel(double waterRate, boolean gender, int age) {
        float highValue, lowValue;
        LevelInfo levelInfo = null;
        // Under 10 the result is null. From 10 on, the bands depend only on the gender flag, not
        // on age.
        if (age < 10) {
            levelInfo = null;
        } else {
            if (gender) {
                //Male
                highValue = 65f;
                lowValue = 50f;
            } else {
                //Female
                highValue = 66f;
                lowValue = 45f;
            }

            levelInfo = new LevelInfo();
            float[] siez2 = {lowValue, highValue};
            levelInfo.setSecondRange(siez2);
            // Fixed display range of 25–75.
            float[] siez1 = {25f, 75f};
            levelInfo.setFirstRange(siez1);

            // Example: a man at 66 is not below 65, so he gets level 3 (偏高); a man at 50 gets
            // level 2 (标准).
            levelInfo = classifyLevel(levelInfo, waterRate, lowValue, highValue);
        }

        return levelInfo;
    }


    /**
     * 按年龄获取脂肪范围
     *
     * @param age
     * @param gNum
     * @return LevelInfo
     */
    public static LevelInfo getFatRangeByAge(int age, boolean gNum) {

        // Created before the switch, so ages 80+, which match no case, get an instance with both
        // ranges null. Ages under 10 get null.
        LevelInfo levelInfo = new LevelInfo();

        // Same age and gender rows as getBodyFatLevel, but with no classification. Unlike that
        // method, the women's second range here stays age-dependent.
        int i = age / 10;
        switch (i) {
            case 0:
                levelInfo = null;
                break;
            case 1:
                if (gNum) {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {12.1f, 22f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {17.1f, 27f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                }
                break;
            case 2:
                if (gNum) {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {13.1f, 23f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {18.1f, 28f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                }
                break;
            case 3:
                if (gNum) {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {14.1f, 24f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {19.1f, 29f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                }
                break;
            case 4:
                if (gNum) {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {15.1f, 25f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {20.1f, 30f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                }
                break;
            case 5:
                if (gNum) {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {16.1f, 26f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {21.1f, 31f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                }
                break;
            case 6:
                if (gNum) {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {17.1f, 27f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {22.1f, 32f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                }
                break;
            case 7:
                if (gNum) {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {18.1f, 28f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                } else {
                    float[] siez1 = {5f, 60f};
                    float[] siez2 = {23.1f, 33f};
                    levelInfo.setFirstRange(siez1);
                    levelInfo.setSecondRange(siez2);
                }
                break;
        }

        return levelInfo;
    }

    /**
     * BMI等级
     *
     * @param age
     * @param bmi
     * @return LevelInfo
     */
    public static LevelInfo getBmiLevel(int age, double bmi) {

        LevelInfo backLevelInfo = null;

        // Adults only: under 18 the method logs and returns null. Above that, the bands ignore
        // both age and gender.
        if (age < 18) {
            Logger.log(TAG, "年龄小于18岁，无法计算BMI的等级");
            return null;
        }
        backLevelInfo = new LevelInfo();

        // Fixed display range 10–90 and standard range 20–25.
        float[] siez1 = {10, 90f};
        backLevelInfo.setFirstRange(siez1);
        float[] siez2 = {20, 25f};
        backLevelInfo.setSecondRange(siez2);

        // Example: 24.9 gives level 2 (标准) and 25.0 gives level 3 (轻度肥胖). NaN fails both tests and
        // also lands in level 3.
        if (bmi < 20f) {
            backLevelInfo.setName("消瘦");
            backLevelInfo.setLevel("1");
        } else if (20f <= bmi && bmi < 25f) {
            backLevelInfo.setName("标准");
            backLevelInfo.setLevel("2");
        } else {
            backLevelInfo.setName("轻度肥胖");
            backLevelInfo.setLevel("3");
        }

        return backLevelInfo;
    }

    /**
     * @param firstLevelInfo
     * @param score
     * @param firstPoorVal
     * @param firstStandardVal
     * @return
     */
    private static LevelInfo classifyLevel(LevelInfo firstLevelInfo, double score, double firstPoorVal, double firstStandardVal) {
        // 判断分数所在的区间
        if (score < firstPoorVal) {
            // A score below firstPoorVal gives level 1. The bounds are half-open, so a score equal
            // to firstPoorVal is level 2.
            firstLevelInfo.setName("偏低");
            firstLevelInfo.setLevel("1");
        } else if (score >= firstPoorVal && score < firstStandardVal) {
            firstLevelInfo.setName("标准");
            firstLevelInfo.setLevel("2");
        } else {
            // Reached for a score at or above firstStandardVal, and also for NaN, which fails both
            // comparisons.
            firstLevelInfo.setName("偏高");
            firstLevelInfo.setLevel("3");
        }
        // Returns the same instance it was given, so the caller's object already holds the level
        // and name.
        return firstLevelInfo;
    }

}
