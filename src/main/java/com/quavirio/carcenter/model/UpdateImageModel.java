/*
 * Uploads a head image by placing the File object in the body with the token and method
 * file.headimgupload. execute gets false where most models pass true.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

import java.io.File;

public class UpdateImageModel extends BaseModelFull<XNetEntity> {
    public void updateImage(ResponseListener listener, File file,String token) {
        execute(generateUrl(4113), false, generateBody("file#token#method", file, token, "file.headimgupload"), listener);
    }
}
