/*
 * Helpers for list screens. Two methods map a data index to the on-screen child view of a ListView
 * or floating-group expandable list and tag that view with a freshly loaded slide-out animation. A
 * third method walks indexes from the first visible item to clear animations through the first
 * helper. Three predicates inspect the checked state of Junk lists.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alinaapps.cleanmaster.R;
import com.qualevex.fgelv.lib.FloatingGroupExpandableListView;
import com.bravavo.toprankapps.cleanmaster.model.Junk;

import java.util.ArrayList;

public class ListAnimationUtils {

    /**
     * Returns null when the item is scrolled off screen. Item indexes exclude header views, so the
     * first visible position is shifted down by the header count. For example, first visible
     * position 0, one header and five children give the range -1..3, and item 0 maps to child 1,
     * just after the header.
     */
    public static View getAnimatedChildView(Context context, ListView listView, int itemIndex) {
        int firstListItemPosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();

        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (itemIndex < firstListItemPosition || itemIndex > lastListItemPosition) {
            return null;
        } else {
            View targetChildView = listView.getChildAt(itemIndex - firstListItemPosition);
            // A new Animation is loaded on every call and is not started here; callers read it
            // back from the tag.
            Animation animSlideLeft = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);

            //Set application tag to staticly associate animations to child view for later usage.
            targetChildView.setTag(R.id.anim, animSlideLeft);

            return targetChildView;
        }
    }

    /**
     * Returns null when the flat position can't be resolved, including when any exception is
     * thrown, or when it lies outside the visible children. The flat position is compared directly
     * with getFirstVisiblePosition, with no header adjustment. For example, flat position 9, first
     * visible 6 and eight children give the range 6..13 and child slot 3.
     */
    public static View getAnimatedGroupChildView(Context context, FloatingGroupExpandableListView listView, int groupIndex, int childIndex) {
        View targetChildView = null;
        long targetChildViewPosition = ExpandableListView.getPackedPositionForChild(groupIndex, childIndex);
        int flatChildViewPosition;
        try {
            flatChildViewPosition = listView.getFlatListPosition(targetChildViewPosition);
        } catch (Exception e) {
            e.printStackTrace();
            return targetChildView;
        }
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (flatChildViewPosition >= firstListItemPosition && flatChildViewPosition <= lastListItemPosition) {
            targetChildView = listView.getChildAt(flatChildViewPosition - firstListItemPosition);
            Animation animSlideLeft = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);

            //Set application tag to staticly associate animations to child view for later usage.
            targetChildView.setTag(R.id.anim, animSlideLeft);
        }

        return targetChildView;
    }

    /**
     * Clears animations on child views starting at the first visible item.
     */
    public static void clearListAnimations(Context context, ListView listView) {
        // Header views count as positions, while getAnimatedChildView takes item indexes.
        int firstVisibleItemPosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        // The exclusive bound checks childCount + 2 indexes. For example, first index 4 and five
        // children loop over 4..10; getAnimatedChildView returns null for 9 and 10, so those are
        // skipped. Each view it does return also gets a fresh animation tag as a side effect.
        int lastVisibleItemPosition = firstVisibleItemPosition + listView.getChildCount() + 2;

        View tempChildView;
        for (int i = firstVisibleItemPosition; i < lastVisibleItemPosition; i++) {
            tempChildView = getAnimatedChildView(context, listView, i);
            if (tempChildView != null) {
                tempChildView.clearAnimation();
            }
        }
    }

    /**
     * True for an empty outer list; returns false at the first inner list that holds anything.
     */
    public static boolean isAllEmpty( ArrayList<ArrayList<Junk>>  junksList) {

        for (ArrayList<Junk> junks : junksList) {
            if(!junks.isEmpty())return false;
        }
        return true;
    }
    /**
     * An empty list counts as all checked.
     */
    public static boolean areAllChecked(ArrayList<Junk> junks) {
        for(Junk junk:junks){
            if(!junk.isChecked())return false;
        }
        return true;
    }

    /**
     * False when there are no lists or no items; stops at the first checked item found.
     */
    public static boolean hasAnyChecked( ArrayList<ArrayList<Junk>>  junksList) {

        for (ArrayList<Junk> junks : junksList) {
            for(Junk junk:junks){
                if(junk.isChecked())return true;
            }
        }
       return false;
    }
}
