/*
 * Serves three kinds of news view from one class. NewsModel feeds index and series article lists
 * to a NewsInter, CommonDataModel feeds an article's detail and comments to a NewsDetailInter, and
 * QuickNewsModel feeds short news items to a QuickNewsInter. Which requests work depends on the
 * constructor used, since each one sets only the models and views it needs and leaves the rest
 * null. None of the requests shows a progress indicator, because every onPre and onBeforeResult is
 * empty.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.CommonDataModel;
import com.quavirio.carcenter.model.NewsModel;
import com.quavirio.carcenter.model.QuickNewsModel;
import com.quavirio.carcenter.model.entity.Article;
import com.quavirio.carcenter.model.entity.PageC;
import com.quavirio.carcenter.model.jsonentity.NewsJsonEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.QuickNew;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

import java.util.List;

public class NewsPresenter extends XBaseXPresenterFull<NewsModel,NewsPresenter.NewsInter> {
    /**
     * Non-null only after the constructors that take a NewsDetailInter; getNewDetail and
     * getNewsComment need it.
     */
    private CommonDataModel commonDataModel;
    private NewsDetailInter newsDetailInter;
    /**
     * Non-null only after the QuickNewsInter constructor, so getQuickNews needs a presenter built
     * that way.
     */
    private QuickNewsModel quickNewsModel;
    private QuickNewsInter quickNewsInter;

    public NewsPresenter(NewsInter newsInter,NewsDetailInter newsDetailInter) {
        super(newsInter);
        commonDataModel=new CommonDataModel();
        this.newsDetailInter=newsDetailInter;
    }

    public NewsPresenter(NewsInter newsInter) {
        super(newsInter);
    }

    public NewsPresenter(NewsDetailInter newsDetailInter) {
        // No NewsInter is given, so only getNewDetail and getNewsComment have a view to report to.
        super(null);
        commonDataModel=new CommonDataModel();
        this.newsDetailInter=newsDetailInter;
    }


    public NewsPresenter(QuickNewsInter quickNewsInter) {
        // Like the detail-only constructor, this one gives no NewsInter, and only getQuickNews is
        // usable.
        super(null);
        quickNewsModel=new QuickNewsModel();
        this.quickNewsInter=quickNewsInter;
    }

    @Override
    public NewsModel getModel() {
        return new NewsModel();
    }

    public void getQuickNews(){
       quickNewsModel.getQuickNews(new ResponseListener<List<QuickNew>>() {
           @Override
           public void onPre() {

           }

           @Override
           public void onBeforeResult() {

           }

           @Override
           public void onSuccess(List<QuickNew> data) {
               quickNewsInter.onQuickNewsSuccess(data);
           }

           // A failed quick-news request produces no view callback.
           @Override
           public void onFailure(ErrorEntity errorEntity) {

           }
       });
    }

    public void getNewDetail(int id){
        commonDataModel.getSerialNewDetail(id, new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity data) {
                // The detail arrives as an XNetEntity, and only its data string is passed on.
                newsDetailInter.onNewDetailSuccess(data.getData());
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                newsDetailInter.onNewDetailFail();
            }
        });
    }


    public void getNewsComment(int id){
        commonDataModel.getNewsComments(id, new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity data) {
                newsDetailInter.onNewCommentsSuccess(data.getData());
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                newsDetailInter.onNewCommentsFail();
            }
        });
    }

    /**
     * Both list requests share onNewIndexSuccess and onNewIndexFail, so one NewsInter view can
     * display either. The article list comes with its page configuration, and a failure passes no
     * message.
     */
    public void getNewsIndex(int type,int page){
        m.getIndexData(type, page, new ResponseListener<NewsJsonEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(NewsJsonEntity data) {
                v.onNewIndexSuccess(data.getNewsList(),data.getPageConfig());
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onNewIndexFail();
            }
        });
    }

    /**
     * Same flow as getNewsIndex, but the request is keyed by serialId instead of type.
     */
    public void getNewsSerial(int serialId,int page){
        m.getSerialNews(serialId,page, new ResponseListener<NewsJsonEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(NewsJsonEntity data) {
                v.onNewIndexSuccess(data.getNewsList(),data.getPageConfig());
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onNewIndexFail();
            }
        });
    }

    public interface QuickNewsInter extends ViewCommon{
        void onQuickNewsSuccess(List<QuickNew> data);
    }

    public interface NewsInter extends ViewCommon{
        void onNewIndexSuccess(List<Article> data,PageC pageConfig);

        void onNewIndexFail();
     }


    /**
     * Detail and comment results both arrive as raw strings from XNetEntity.getData, and failures
     * carry no message.
     */
    public interface NewsDetailInter extends ViewCommon{
        void onNewDetailSuccess(String data);

        void onNewDetailFail();

        void onNewCommentsSuccess(String data);

        void onNewCommentsFail();
    }
}
