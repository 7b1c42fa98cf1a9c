// Stand-in for the app's video player module (com.carcenter.video): user action callback of the player.
package com.carcenter.video;

public interface XUserActionDesign {
    void onEvent(int type, Object url, int screen, Object... objects);
}
