/*
 * Applies a dropdown sort choice in order: marks only the tapped option as selected, shows its
 * name on the spinner button, closes the popup and reloads the APK list.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.view.View;
import android.widget.AdapterView;

import com.bravavo.toprankapps.cleanmaster.model.Sort;

final class DropdownItemClickListener implements AdapterView.OnItemClickListener
{

    final AppManagerFragment fragment;

    DropdownItemClickListener(AppManagerFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        for(Sort sort : fragment.sortOptions)
            sort.setSelected(false);
        fragment.sortOptions.get(position).setSelected(true);
        fragment.spinnerButton.setText(fragment.sortOptions.get(position).getName());
        fragment.sortPopup.dismiss();
        // The list position itself becomes sortMode, so the order of sortOptions must match the
        // modes refreshApkList expects.
        fragment.sortMode = position;
        fragment.refreshApkList(fragment.sortMode);
    }
}
