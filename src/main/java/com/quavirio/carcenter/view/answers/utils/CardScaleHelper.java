/*
 * Keeps a horizontal card list centred and scaled. A LinearSnapHelper stops each fling on one
 * card, and the scroll listener rescales the visible children on every scroll step. Once scrolling
 * goes idle, the listener records the snapped card's adapter position in mCurrentItemPos.
 * scrollToCurrent reads that position back, on attach and on each adapter onChanged, scrolls to it
 * and then nudges the card into the snap position. The data observer is registered only if the
 * list already has an adapter when attachToRecyclerView runs.
 */
package com.quavirio.carcenter.view.answers.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes a horizontal RecyclerView a card gallery: a fling stops with one card in the middle, the
 * cards beside it are drawn smaller the further they are from the middle, and the card at the
 * current position is brought to the middle whenever the adapter's data changes.
 */
public class CardScaleHelper {
    /** Scale of a card one card-width or more away from the middle. */
    private static final float SIDE_SCALE = 0.85f;

    private RecyclerView mRecyclerView;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    /**
     * Adapter position of the middle card: set by the caller, updated when a scroll settles and
     * clamped to the last item in scrollToCurrent.
     */
    private int mCurrentItemPos;

    public void setCurrentItemPos(int currentItemPos) {
        this.mCurrentItemPos = currentItemPos;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The snapped card is final only once scrolling stops, so the position is read
                // here rather than on each onScrolled call.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = mSnapHelper.findSnapView(recyclerView.getLayoutManager());
                    if (snap != null) {
                        mCurrentItemPos = recyclerView.getLayoutManager().getPosition(snap);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scaleCards();
            }
        });
        // An adapter set after attachToRecyclerView gets no observer, so its data changes do not
        // re-centre the list.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    scrollToCurrent();
                }
            });
        }
        scrollToCurrent();
    }

    private void scrollToCurrent() {
        // Posted so that the list has laid out its children and knows its width before it scrolls.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                final LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (manager == null || manager.getItemCount() == 0) {
                    return;
                }
                // If the data shrank below the saved position it is clamped, e.g. 5 items and
                // position 7 gives 4.
                if (mCurrentItemPos >= manager.getItemCount()) {
                    mCurrentItemPos = manager.getItemCount() - 1;
                }
                manager.scrollToPosition(mCurrentItemPos);
                // scrollToPosition only brings the item into view, often at an edge. This second
                // post waits for that layout, then scrolls by the snap helper's distance so the
                // card lands in the middle. scaleCards still runs when the distance is zero and no
                // onScrolled follows.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        View card = manager.findViewByPosition(mCurrentItemPos);
                        if (card != null) {
                            int[] distance = mSnapHelper.calculateDistanceToFinalSnap(manager, card);
                            mRecyclerView.scrollBy(distance[0], distance[1]);
                        }
                        scaleCards();
                    }
                });
            }
        });
    }

    private void scaleCards() {
        float middle = mRecyclerView.getWidth() / 2f;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View card = mRecyclerView.getChildAt(i);
            // Skips cards not yet measured, which would divide by zero below.
            if (card.getWidth() == 0) {
                continue;
            }
            // Distance of the card's centre from the list's middle, in card widths. For example, a
            // 1000 px list with an 800 px card at left 900 has its centre at 1300, so away = 300 /
            // 800 = 0.375.
            float away = Math.abs(card.getLeft() + card.getWidth() / 2f - middle) / card.getWidth();
            // Scale falls linearly from 1 in the middle to SIDE_SCALE at one card width. An away
            // of 0.375 gives 1 - 0.15 * 0.375 = 0.94375, and anything farther stays at 0.85.
            float scale = 1f - (1f - SIDE_SCALE) * Math.min(1f, away);
            card.setScaleX(scale);
            card.setScaleY(scale);
        }
    }
}
