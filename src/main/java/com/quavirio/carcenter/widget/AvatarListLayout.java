/*
 * Keeps an ordered list of users and rebuilds its children from it on every change. setUrls
 * replaces the list, addOne moves or inserts a user at the front, and removeOne drops every entry
 * with that uid. Each rebuild adds one 28 dp circular avatar per user up to MAX and hides the
 * whole row while the list is empty. It then reports the visibility to the listener every time,
 * even when it did not change.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the avatars of those who agreed, hidden while empty; the listener hears when it shows
 * or hides.
 */
public class AvatarListLayout extends LinearLayout {

    /**
     * Only the first eight users get an avatar. The rest stay in mUsers and show once earlier
     * users are removed.
     */
    private static final int MAX = 8;
    private final List<User> mUsers = new ArrayList<>();
    private onVisibleListener mListener;

    public interface onVisibleListener {
        void onVisible(int visibility);
    }

    public AvatarListLayout(Context context) {
        super(context);
    }

    public AvatarListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVisibleListener(onVisibleListener listener) {
        this.mListener = listener;
    }

    public void setUrls(List<User> users) {
        mUsers.clear();
        if (users != null) {
            mUsers.addAll(users);
        }
        refresh();
    }

    public void addOne(User user) {
        // Removing the uid first keeps each user in the list once: adding a user already at index
        // 3 moves them to index 0.
        removeUid(user.getUid());
        mUsers.add(0, user);
        refresh();
    }

    public void removeOne(User user) {
        removeUid(user.getUid());
        refresh();
    }

    private void removeUid(int uid) {
        // Walking backwards lets remove(i) run without skipping the element that slides into index
        // i.
        for (int i = mUsers.size() - 1; i >= 0; i--) {
            if (mUsers.get(i).getUid() == uid) {
                mUsers.remove(i);
            }
        }
    }

    private void refresh() {
        // All avatars are rebuilt from scratch, so the row always matches mUsers.
        removeAllViews();
        int size = XDensityUtils.dp2px(28);
        for (int i = 0; i < Math.min(MAX, mUsers.size()); i++) {
            ImageView iv = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = XDensityUtils.dp2px(6);
            addView(iv, lp);
            XImage.getInstance().load(iv, mUsers.get(i).getAvatar(), R.drawable.ic_avatar_default, new GlideCircleTransform(getContext()));
        }
        // Visibility follows the whole list, not just the shown avatars, and GONE also frees the
        // row's space.
        int visibility = mUsers.isEmpty() ? GONE : VISIBLE;
        setVisibility(visibility);
        if (mListener != null) {
            mListener.onVisible(visibility);
        }
    }
}
