/*
 * Reads Recommend rows from LitePal page by page and trims them from the lowest id upward, either
 * by age or down to a target count. Each delete method stores the mode, limits and listener in
 * shared fields and posts one runnable to a handler. The runnable works through the first page and
 * posts itself again until a record meets the stop rule or the table is empty, then reports to the
 * listener. Because the fields are shared, a request made during a run changes the rules of that
 * run.
 */
package com.quavirio.carcenter.utils.manager;

import com.quavirio.carcenter.bean.Recommend;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.handler.XHandler;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;

public class RecommendManager {

    public static RecommendManager instance;
    private onDeleteListener listener;
    /**
     * Age limit compared with currentTimeMillis minus a record's fetch time; when it is not
     * positive, count mode is used.
     */
    private long howLong;
    /**
     * Target row count for count mode; it stays 30 until a positive value is given.
     */
    private int howMany = 30;

    private RecommendManager() {

    }

    public static RecommendManager getInstance() {
        if (instance == null) {
            instance = new RecommendManager();
        }
        return instance;
    }

    /**
     * 分页查询
     */
    public void getRecommendByPage(int page,int size,boolean desc,FindMultiCallback callback){

           // Pages start at 1, so page 3 with size 30 skips 60 rows; results reach the callback
           // asynchronously.
           LitePal.limit(size).offset((page -1) * size).order(desc? "id desc":"id asc").findAsync(Recommend.class).listen(callback);
    }

    public void saveRecommend(List<Recommend> recommends , SaveCallback saveCallback){
    }

    /**
     * 数据删除-时间
     */
    public void delRecommentByFetchTime(long whenLong,onDeleteListener listener){
        // Positive values replace howLong. Count-based runs reset howLong to zero so they delete
        // by count.
        if (whenLong > 0){
            this.howLong = whenLong;
        }
        this.listener = listener;
        mHandler.post(runnable);
    }
    /**
     * 数据删除-数量
     */
    public void delRecommentByCount(int howMany,onDeleteListener listener){
        // Reset so that the runnable takes the count branch; a non-positive howMany keeps the last
        // target.
        this.howLong = 0;
        if (howMany > 0){
            this.howMany = howMany;
        }
        this.listener = listener;
        mHandler.post(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Always fetches the first 30 rows by ascending id, so the lowest ids are deleted
                // first.
                getRecommendByPage(1, 30, false, new FindMultiCallback() {

                    @Override
                    public <T> void onFinish(List<T> t) {

                        List<Recommend> recommends = (List<Recommend>) t;

                        // An empty table counts as success, and removeCallbacks drops any pass
                        // still queued.
                        if (Judge.isEmpty(recommends)){
                            if (listener != null){
                                listener.onDelSuccess();
                                mHandler.removeCallbacks(runnable);
                            }
                            return;
                        }
                        boolean isFinish = false;
                        for (Recommend recommend : recommends) {
                            // Time mode stops at the first record young enough to keep, so later
                            // rows are not checked even if they are older.
                            if (howLong > 0){//是否用时间做标准进行删除
                                if (System.currentTimeMillis() - recommend.getFetchTime() > howLong){
                                    recommend.delete();
                                }else {
                                    isFinish = true;
                                    break;
                                }
                            }else {//是否用数量做标准进行删除
                                // The count is queried again for each record. Example: with 75
                                // rows and howMany 30, the first pass deletes all 30 rows on its
                                // page and leaves 45; the next pass deletes 15 and stops when the
                                // count reaches 30.
                                if (LitePal.count(Recommend.class) > howMany){
                                    recommend.delete();
                                }else {
                                    isFinish = true;
                                    break;
                                }
                            }
                        }
                        if (isFinish){
                            if (listener != null){
                                listener.onDelSuccess();
                                mHandler.removeCallbacks(runnable);
                            }
                        }else {
                            // A page with no stopping record was deleted in full, so the remaining
                            // records shift into the first page, which the runnable requests again.
                            mHandler.post(runnable);
                        }
                    }
                });
            }catch (Exception e){
                // Exceptions raised while starting the query go to onDelError, not onDelSuccess.
                if (listener != null){
                    listener.onDelError();
                }
            }

        }
    };

    private XHandler mHandler = new XHandler();


    /**
     * onDelSuccess is called when a run stops or finds nothing left to delete; onDelError is
     * called when starting a pass throws.
     */
    public interface onDeleteListener{
        void onDelSuccess();
        void onDelError();
    }

}
