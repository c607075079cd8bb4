/*
 * Applies a choice from the export dialog's picker popup to the field named by the dialog's
 * pickerMode (1 start year, 2 start month, 3 end year, 4 end month). Picking a year also narrows
 * that side's month list and at once opens the month picker, so a year choice chains into a month
 * choice.
 */
package com.cydavo.smart.fragments;

import android.view.View;

import com.cydavo.ttcom.view.adapter.OnItemClickListener;

class DatePickerItemClickListener implements OnItemClickListener {

    final ExportDateDialog dialog;

    DatePickerItemClickListener(ExportDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The popup is closed first because showPopup toggles, and calling it while the popup is
        // still open would only close it.
        dialog.dismissPopup();
        String itemText = (String) dialog.popupAdapter.getData().get(position);
        switch (dialog.pickerMode) {
            case 1://start year
                dialog.startYearText.setText(itemText);
                // For the current year only months up to the current month are offered, and a
                // later month already shown is clamped: with the current month 5, a shown 09
                // becomes 05.
                if (itemText.equals(dialog.currentYear + "")) {
                    dialog.currentMonths = dialog.startMonths;
                    int startMonth = Integer.parseInt(dialog.startMonthText.getText().toString());
                    if (startMonth > dialog.currentMonth) {
                        dialog.startMonthText.setText(dialog.padTwoDigits(dialog.currentMonth));
                    }
                } else {
                    dialog.currentMonths = dialog.months;
                }
                dialog.pickerMode = 2;
                dialog.popupAdapter.updateData(dialog.currentMonths);
                dialog.showPopup(dialog.popupAdapter,dialog.startMonthLayout);
                break;
            case 2://start month
                dialog.startMonthText.setText(itemText);
                break;
            case 3://end year
                dialog.endYearText.setText(itemText);
                if (itemText.equals(dialog.currentYear + "")) {
                    // The end side reuses the trimmed list built for the start side.
                    dialog.endMonths = dialog.startMonths;
                    int endMonth = Integer.parseInt(dialog.endMonthText.getText().toString());
                    if (endMonth > dialog.currentMonth) {
                        dialog.endMonthText.setText(dialog.padTwoDigits(dialog.currentMonth));
                    }
                } else {
                    dialog.endMonths = dialog.months;
                }
                dialog.pickerMode = 4;
                dialog.popupAdapter.updateData(dialog.endMonths);
                dialog.showPopup(dialog.popupAdapter,dialog.endMonthLayout);
                break;
            case 4://end month
                dialog.endMonthText.setText(itemText);
                break;
            default:
                break;
        }
    }
}
