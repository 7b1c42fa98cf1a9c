/*
 * Uploads one image: wraps the path in a File sent as "attach", and passes 69 to execute both as
 * URL code and as an extra argument.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

import java.io.File;

public class AnswersUpLoadImgModel extends BaseModelFull<XNetEntity> {
    public void postAnswersUpLoadImg(ResponseListener<XNetEntity> listener,String path) {
        File file = new File(path);
        execute(generateUrl(69), false, generateBody( "attach",file),69,listener);
    }
}
