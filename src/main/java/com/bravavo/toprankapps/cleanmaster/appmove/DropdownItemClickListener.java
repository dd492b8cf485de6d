package com.bravavo.toprankapps.cleanmaster.appmove;

import android.view.View;
import android.widget.AdapterView;

import com.bravavo.toprankapps.cleanmaster.model.Sort;

import java.util.Iterator;

/**
 * Applies the chosen sort option, updates the button label and refreshes the APK list.
 */
final class DropdownItemClickListener implements AdapterView.OnItemClickListener
{

    final AppManagerFragment fragment;

    DropdownItemClickListener(AppManagerFragment appmanagerfragment)
    {
        fragment = appmanagerfragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Deselects all options before selecting the clicked one, keeping the selection unique.
        for(Iterator iterator = fragment.sortOptions.iterator(); iterator.hasNext(); ((Sort)iterator.next()).setSelected(false));
        ((Sort)fragment.sortOptions.get(i)).setSelected(true);
        fragment.spinnerButton.setText(((Sort)fragment.sortOptions.get(i)).getName());
        fragment.sortPopup.dismiss();
        // The list position doubles as the sort mode passed to refreshApkList.
        fragment.sortMode = i;
        AppManagerFragment.callRefreshApkList(fragment, fragment.sortMode);
    }
}
