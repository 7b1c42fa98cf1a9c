package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.CommonDataModel;
import com.quavirio.xframe.model.XNetEntity;

/**
 * Declares only the callbacks; this class itself issues no request.
 */
public class CommonPresenter extends BasePresenter<CommonPresenter.Inter> {

    public CommonPresenter(Inter inter) {
        super(inter);
    }


    public interface Inter extends BaseInter {

        void onCommonSuccess(String list);

        void onCommonFailure(String error);

    }

    private CommontInter commontInter;

    /**
     * For the older Q&A screens: agreeOrDisagree reports to this view.
     */
    public CommonPresenter(CommontInter view) {
        commontInter = view;
    }

    /**
     * Votes for (isAgree) or against a question.
     */
    public void agreeOrDisagree(boolean isAgree, String question_id) {
        new CommonDataModel().agreeOrDisagree(isAgree, question_id,
                new ResponseListener<XNetEntity>() {
                    @Override
                    public void onPre() {
                        commontInter.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        commontInter.dimissProgress();
                    }

                    @Override
                    public void onSuccess(XNetEntity info) {
                        commontInter.onCommonSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        commontInter.onCommonFailure(error);
                    }
                });
    }

    public interface CommontInter extends ViewCommon {
        void onCommonSuccess(XNetEntity xNetEntity);

        void onCommonFailure(ErrorEntity errorEntity);
    }
}
