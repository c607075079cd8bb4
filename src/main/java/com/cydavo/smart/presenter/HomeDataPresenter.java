/*
 * Builds the data behind the home screen and sends readings to the server. Upload methods skip the
 * network when a record's lock time is 0 and answer the view at once with code 1. Otherwise they
 * pass the record to SomaticApi with a callback that holds this presenter and the entity. Load
 * methods either answer the view with an empty list or start a background task that holds this
 * presenter. The package-private getters read one member's rows from a local DAO and wrap each row
 * in a home entity. Each wrapper gets its index and the whole list, with a window value of 7.
 */
package com.cydavo.smart.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.api.SomaticApi;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.db.StepDataDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.BaseHomeEntity;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.HomeBloodPressureEntity;
import com.cydavo.smart.entities.HomeStepEntity;
import com.cydavo.smart.entities.HomeTemperatureEntity;
import com.cydavo.smart.entities.HomeWeightEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.StepEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.HomeDataView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据界面逻辑处理
 */
public class HomeDataPresenter extends BasePresenter<HomeDataView> {

    public HomeDataPresenter(HomeDataView view) {
        // The view is kept in BasePresenter.view, so it can become null after detach; every
        // callback here checks for that.
        super(view);
    }

    /**
     * 上传体重到服务器
     *
     * @param account
     * @param entity
     */
    public void uploadWeight(String account, final HomeWeightEntity entity) {
        // An empty account or a null entity returns silently, and the view gets no callback at
        // all.
        if (TextUtils.isEmpty(account) || entity == null) {
            return;
        }
        // The wrapped record must be non-null, because its lock time is read directly.
        SomaticDataEntity baseWeight = entity.getEntity();
        //锁定时间为0时不上传服务器
        if (baseWeight.getLocktime() == 0) {
            // With a lock time of 0, no request is sent and the view gets code 1 with a null
            // message.
            if (view != null) {
                view.showWeightSaved(1, null, entity);
            }
            return;
        }
        // The request is built with the tag "de". WeightSaveCallback keeps this presenter and the
        // entity, so the outcome can be matched to the record that was sent.
        SomaticApi.uploadSomaticData(AppHelper.buildSomaticDataRequest(baseWeight, "de"), account, new WeightSaveCallback(this, entity));
    }

    /**
     * 上传血压到服务器
     *
     * @param account
     * @param entity
     */
    public void uploadBloodPressure(String account, final HomeBloodPressureEntity entity) {
        if (TextUtils.isEmpty(account) || entity == null) {
            return;
        }
        BloodPressureEntity bp = entity.getEntity();
        // Uses the same lock-time rule as uploadWeight: 0 means the record stays local and the
        // view gets code 1.
        if (bp.getLocktime() == 0) {
            if (view != null) {
                view.showBloodPressureSaved(1, null, entity);
            }
            return;
        }
        // Blood pressure goes through getSomaticDataPage with 2, where the temperature upload
        // passes 4.
        SomaticApi.getSomaticDataPage(AppHelper.buildSomaticRequestObject(bp, "de"), 2, account, new BloodPressureSaveCallback(this, entity));
    }

    /**
     * 上传体温到服务器
     *
     * @param account
     * @param entity
     */
    public void uploadTemperature(String account, final HomeTemperatureEntity entity) {
        if (TextUtils.isEmpty(account) || entity == null) {
            return;
        }
        TemperatureEntity temperatur = entity.getEntity();
        // Uses the same lock-time rule as the other uploads.
        if (temperatur.getLocktime() == 0) {
            if (view != null) {
                view.showTemperatureSaved(1, null, entity);
            }
            return;
        }
        SomaticApi.getSomaticDataPage(AppHelper.buildSomaticRequestObject(temperatur, "de"), 4, account, new TemperatureSaveCallback(this, entity));
    }

    /**
     * 加载资料上传数据的数量
     *
     * @param account
     */
    public void loadProfile(String account, Context context) {
        // Needs both a non-empty account and a context; if either is missing, nothing is requested
        // and the view is not called.
        if (TextUtils.isEmpty(account) || context == null) {
            return;
        }
        // The callback gets the context as well as this presenter.
        SmartApi.getUnownDataCount(account, new UnownDataCountCallback(this, context));
    }

    public void loadHomeData() {
        // Each call starts a fresh task that holds this presenter.
        new CheckConnectionTask(this).execute();
    }

    public void loadMemberData(MemberEntity entity) {
        // A null member, or one whose tagstep is 0, gets an empty weight list right away and no
        // task is started.
        if (null == entity || entity.getTagstep() == 0) {
            if (view != null) {
                view.showWeightList(new ArrayList<HomeWeightEntity>());
            }
        } else {
            WeightHistoryTask weightHistoryTask = new WeightHistoryTask(this, entity);
            weightHistoryTask.execute();
        }
    }

    /**
     * 加载用户已连接过并且已登录的记录
     *
     * @param entity
     */
    public void loadMemberRecords(MemberEntity entity, String loginName) {
        // A null member shows an empty list of home entities instead of starting a task.
        if (entity == null) {
            if (view != null) {
                view.showHomeEntities(new ArrayList<BaseHomeEntity>());
            }
        } else {
            //创建并执行新的任务
            HomeRecordsTask task = new HomeRecordsTask(this, entity, loginName);
            task.execute();
        }
    }

    /**
     * Reads the member's weight rows in the order given by listByAccountDesc. Each row is wrapped,
     * and the wrapper's position equals the row's index in that list.
     */
    final List<HomeWeightEntity> getWeightList(int memberId) {
        //获取本地数据
        SomaticDataDao dao = new SomaticDataDao();
        List<SomaticDataEntity> arrList = dao.listByAccountDesc(memberId);
        List<HomeWeightEntity> result;
        //判断返回的非空
        if (CollectionUtils.isEmpty(arrList)) {
            // An empty query gives an empty list, never null, so callers can iterate without
            // checks.
            result = new ArrayList<>(0);
        } else {
            result = new ArrayList<>();
            for (int i = 0, len = arrList.size(); i < len; i++) {
                HomeWeightEntity homeEntity = new HomeWeightEntity();
                homeEntity.setPosition(i);
                SomaticDataEntity o1 = arrList.get(i);
                homeEntity.setEntity(o1);

                // Every wrapper gets the full list, not a slice, together with its own index and
                // 7.
                homeEntity.setArrWeightCustom(arrList, i, 7);
                result.add(homeEntity);
            }
        }

        return result;
    }

    /**
     * 得到本账户类型为1的体温本地数据
     *
     * @param memberId 账户
     * @return 体温的本地数据
     */
    final List<HomeTemperatureEntity> getTemperatureList(int memberId) {
        //获取本地数据
        TemperatureDao dao = new TemperatureDao();
        // Reads temperature rows of type 1 and marks each wrapper with home type 4.
        List<TemperatureEntity> entities = dao.findAllByAccountAndType(memberId, 1);
        List<HomeTemperatureEntity> result;
        if (CollectionUtils.isEmpty(entities)) {
            result = new ArrayList<>(0);
        } else {
            result = new ArrayList<>();
            //该集合进行遍历
            for (int i = 0, len = entities.size(); i < len; i++) {
                //获取集合中的对象
                TemperatureEntity currentEntity = entities.get(i);

                HomeTemperatureEntity homeEntity = new HomeTemperatureEntity();
                homeEntity.setType(4);
                homeEntity.setEntity(currentEntity);
                homeEntity.setPosition(i);
                homeEntity.setArrTempCustom(entities, i, 7);
                result.add(homeEntity);
            }
        }

        return result;
    }

    /**
     * 得到本账户类型为2的体温本地数据
     *
     * @param userId 账户
     * @return 体温的本地数据
     */
    final List<HomeTemperatureEntity> getTemperatureListByType2(int userId) {
        //获取本地数据
        List<HomeTemperatureEntity> result;
        TemperatureDao dao = new TemperatureDao();
        // Type 2 rows map to home type 5; otherwise this is built the same way as
        // getTemperatureList.
        List<TemperatureEntity> entities = dao.findAllByAccountAndType(userId, 2);
        if (CollectionUtils.isEmpty(entities)) {
            result = new ArrayList<>(0);
        } else {
            result = new ArrayList<>();
            //该集合进行遍历
            for (int i = 0, len = entities.size(); i < len; i++) {
                //获取集合中的对象
                TemperatureEntity currentEntity = entities.get(i);

                HomeTemperatureEntity homeEntity = new HomeTemperatureEntity();
                homeEntity.setType(5);
                homeEntity.setEntity(currentEntity);
                homeEntity.setPosition(i);
                homeEntity.setArrTempCustom(entities, i, 7);
                result.add(homeEntity);
            }
        }

        return result;
    }

    /**
     * 获取该账户类型为3的第一条体温数据
     *
     * @param memberId
     * @return
     */
    final List<HomeTemperatureEntity> getLatestTemperature(int memberId) {
        List<HomeTemperatureEntity> result;
        //获取本地数据
        TemperatureDao dao = new TemperatureDao();
        // Type 3 rows map to home type 6. However many rows come back, the result holds at most
        // one wrapper: the one for element 0.
        List<TemperatureEntity> entities = dao.findAllByAccountAndType(memberId, 3);
        if (CollectionUtils.isEmpty(entities)) {
            result = new ArrayList<>(0);
        } else {
            result = new ArrayList<>();

            //获取集合中的对象
            TemperatureEntity currentEntity = entities.get(0);
            //对象转换
            HomeTemperatureEntity homeEntity = new HomeTemperatureEntity();
            homeEntity.setType(6);
            homeEntity.setEntity(currentEntity);
            homeEntity.setPosition(0);
            // The full list is still handed over, with index 0, so the one wrapper can see the
            // rows that follow it.
            homeEntity.setArrTempCustom(entities, 0, 7);
            result.add(homeEntity);
        }

        return result;
    }

    /**
     * 得到当前账户的血压本地数据
     *
     * @param memberId 会员ID
     * @return 血压数据
     */
    final List<HomeBloodPressureEntity> getBloodPressureList(int memberId) {
        //获取本地数据
        BloodPressureDao dao = new BloodPressureDao();
        // Reads blood pressure rows with listByAccount. No setType call is made here, unlike the
        // temperature getters.
        List<BloodPressureEntity> arrList = dao.listByAccount(memberId);
        List<HomeBloodPressureEntity> result;
        if (CollectionUtils.isEmpty(arrList)) {
            result = new ArrayList<>(0);
        } else {
            result = new ArrayList<>();
            for (int i = 0, len = arrList.size(); i < len; i++) {
                //获取对象
                BloodPressureEntity currentEntity = arrList.get(i);
                //自定义对象
                HomeBloodPressureEntity bpCustom = new HomeBloodPressureEntity();
                bpCustom.setEntity(currentEntity);
                bpCustom.setPosition(i);
                // Gets the whole list, its index and 7, in the same way as the other getters.
                bpCustom.setArrBloodPressureAndPluseForCustom(arrList, i, 7);

                result.add(bpCustom);
            }
        }

        return result;
    }

    /**
     * Steps are looked up by the account string, not by a numeric member id like the other
     * readings.
     */
    final List<HomeStepEntity> getStepList(String account) {
        //获取本地数据
        StepDataDao dao = new StepDataDao();
        List<StepEntity> arrList = dao.findByAccount(account);
        List<HomeStepEntity> result;
        if (CollectionUtils.isEmpty(arrList)) {
            result = new ArrayList<>(0);
        } else {
            //去掉日期不早于当前日期的记录
            List<StepEntity> removed = new ArrayList<>();
            for (StepEntity stepEntity : arrList) {
                // The integer date is turned into text and parsed as yyyyMMdd. A row dated today
                // parses to midnight today, which equals getStartOfToday, so it is dropped along
                // with any future-dated row.
                if (DateUtils.parseTimeMillis("" + stepEntity.getDate(), "yyyyMMdd") >= DateUtils.getStartOfToday()) {
                    removed.add(stepEntity);
                }
            }
            // Rows are removed after the loop, because removing them inside the for-each would
            // throw ConcurrentModificationException.
            arrList.removeAll(removed);
            // If every row was dated today or later, the result is empty.
            if (CollectionUtils.isEmpty(arrList)) {
                result = new ArrayList<>(0);
            } else {
                result = new ArrayList<>();
                for (int i = 0, len = arrList.size(); i < len; i++) {
                    HomeStepEntity homeEntity = new HomeStepEntity();
                    homeEntity.setEntity(arrList.get(i));
                    // Positions count only the remaining rows, so the first past day gets 0.
                    homeEntity.setPosition(i);
                    homeEntity.setArrStepCustom(arrList, i, 7);
                    result.add(homeEntity);
                }
            }
        }

        return result;
    }
}
