package com.cydavo.smart.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Dropdown of e-mail suffixes for EmailAutoText. Each row shows the typed name followed by the
 * suffix; the filter (ArrayAdapter's prefix match) gets the text from "@" on.
 */
class EmailSuggestionAdapter extends ArrayAdapter<String> {

    final EmailAutoText autoText;

    EmailSuggestionAdapter(EmailAutoText autoText, Context context, int resource, String[] suffixes) {
        super(context, resource, suffixes);
        this.autoText = autoText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        String text = autoText.getText().toString();
        int indexOfSymbol = text.indexOf("@");
        if (indexOfSymbol != -1) {
            text = text.substring(0, indexOfSymbol);
        }
        ((TextView) view).setText(text + getItem(position));
        return view;
    }
}
