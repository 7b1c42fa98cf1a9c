/*
 * Runs the phone-code, verification and profile-edit requests of CodeModel and reports to two
 * views. CodeP gets code and verification outcomes, and ChangeP, given to the constructor, gets
 * edit outcomes. Each public method builds one ResponseListener, passes it with its arguments to
 * the matching model call, and maps the reply to view callbacks. Code requests succeed when
 * sub_code is "0", verification requests pass the numeric data field on, and edit requests succeed
 * only when data is "1". Progress is shown in onPre and dismissed in onBeforeResult for every
 * request except verifyMobile.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.CodeModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class CodePresenter extends XBaseXPresenterFull<CodeModel, CodePresenter.CodeP> {
    /**
     * View for the change* requests. Those requests report progress and results only here and
     * never through v.
     */
    private ChangeP mChangeP;

    public CodePresenter(CodeP codeP, ChangeP changeP) {
        super(codeP);
        mChangeP = changeP;
    }

    /**
     * Asks the model's getCodePrice call to send a code to mobile. A reply whose sub_code is
     * anything other than "0" is reported as a failure with its sub_msg, even though the request
     * itself completed.
     */
    public void getCodePrice(String mobile) {
        m.getCodePrice(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity code) {
                if (!code.getSub_code().equals("0")) {
                    v.onFailure(code.getSub_msg());
                } else {
                    v.onCodeSuccess();
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFailure(error.getMsg());
            }
        }, mobile);
    }

    /**
     * Same flow as getCodePrice, but through the model's getCode call. Both methods end in
     * onCodeSuccess, so the view can't tell which one finished.
     */
    public void getCode(String mobile) {
        m.getCode(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity code) {
                if (!code.getSub_code().equals("0")) {
                    v.onFailure(code.getSub_msg());
                } else {
                    v.onCodeSuccess();
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFailure(error.getMsg());
            }
        }, mobile);
    }

    /**
     * Checks mobile without showing progress. The data field is parsed as an int for
     * onVerifySuccess, so it must hold a decimal integer, or parseInt throws NumberFormatException
     * inside the callback.
     */
    public void verifyMobile(String mobile) {
        m.verifyMobile(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity response) {
                v.onVerifySuccess(Integer.parseInt(response.getData()));
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFailure(error.getMsg());
            }
        }, mobile);
    }

    /**
     * Verifies the code for mobile while progress is shown. The parsed data value reaches the view
     * through the same onVerifySuccess used by verifyMobile.
     */
    public void verifyCode(String mobile, String code) {
        m.verifyCode(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity response) {
                v.onVerifySuccess(Integer.parseInt(response.getData()));
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFailure(error.getMsg());
            }
        }, mobile, code);
    }

    /**
     * Renames the record with the given id. type is not sent to the model; it is only echoed to
     * onChangeSuccess. Data of "1" counts as success. Null or any other data value reports sub_msg
     * through onChangeFailed, and a failed request reports the error message there too.
     */
    public void changeName(String id, String name, int type) {
        m.changeName(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                mChangeP.showProgress();
            }

            @Override
            public void onBeforeResult() {
                mChangeP.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity response) {
                // The null check comes first so that equals is never called on a missing data
                // field.
                if (response.getData() != null && response.getData().equals("1")) {
                    mChangeP.onChangeSuccess(type);
                } else {
                    mChangeP.onChangeFailed(response.getSub_msg());
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                mChangeP.onChangeFailed(error.getMsg());
            }
        }, id, name);
    }

    /**
     * Same outcome rules as changeName, sending the gender int along with id.
     */
    public void changeGender(String id, int gender, int type) {
        m.changeGender(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                mChangeP.showProgress();
            }

            @Override
            public void onBeforeResult() {
                mChangeP.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity response) {
                if (response.getData() != null && response.getData().equals("1")) {
                    mChangeP.onChangeSuccess(type);
                } else {
                    mChangeP.onChangeFailed(response.getSub_msg());
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                mChangeP.onChangeFailed(error.getMsg());
            }
        }, id, gender);
    }

    /**
     * Same outcome rules as changeName, sending the birth string unchanged along with id.
     */
    public void changeBirth(String id, String birth, int type) {
        m.changeBirth(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                mChangeP.showProgress();
            }

            @Override
            public void onBeforeResult() {
                mChangeP.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity response) {
                if (response.getData() != null && response.getData().equals("1")) {
                    mChangeP.onChangeSuccess(type);
                } else {
                    mChangeP.onChangeFailed(response.getSub_msg());
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                mChangeP.onChangeFailed(error.getMsg());
            }
        }, id, birth);
    }

    /**
     * Same outcome rules as changeName, but only the new mobile is sent, with no id.
     */
    public void changeMobile(String mobile, int type) {
        m.changeMobile(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                mChangeP.showProgress();
            }

            @Override
            public void onBeforeResult() {
                mChangeP.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity response) {
                if (response.getData() != null && response.getData().equals("1")) {
                    mChangeP.onChangeSuccess(type);
                } else {
                    mChangeP.onChangeFailed(response.getSub_msg());
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                mChangeP.onChangeFailed(error.getMsg());
            }
        }, mobile);
    }

    /**
     * Same outcome rules as changeName, sending mobile and password together.
     */
    public void changePassword(String mobile, String password, int type) {
        m.changePassword(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                mChangeP.showProgress();
            }

            @Override
            public void onBeforeResult() {
                mChangeP.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity response) {
                if (response.getData() != null && response.getData().equals("1")) {
                    mChangeP.onChangeSuccess(type);
                } else {
                    mChangeP.onChangeFailed(response.getSub_msg());
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                mChangeP.onChangeFailed(error.getMsg());
            }
        }, mobile, password);
    }

    /**
     * Creates a new CodeModel on each call.
     */
    @Override
    public CodeModel getModel() {
        return new CodeModel();
    }

    /**
     * onFailure receives either the sub_msg of a rejected code request or the message of a failed
     * request.
     */
    public interface CodeP extends ViewCommon {
        void onCodeSuccess();

        void onFailure(String faile);

        void onVerifySuccess(int tag);
    }

    /**
     * onChangeSuccess receives the caller's type unchanged, and onChangeFailed receives either
     * sub_msg or the error message.
     */
    public interface ChangeP extends ViewCommon {
        void onChangeSuccess(int type);

        void onChangeFailed(String failed);
    }
}
