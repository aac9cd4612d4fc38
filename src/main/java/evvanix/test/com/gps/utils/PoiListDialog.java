/*
 * Shows a list of PoiItem search results as one text row per item and maps a tapped row's position
 * straight back into the same items list. The row strings are built once in the constructor, and
 * the listener is read only when a row is tapped. The tapped PoiItem reaches the listener before
 * the dialog dismisses itself.
 */
package evvanix.test.com.gps.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists places found by a search; tapping one hands it to the listener and closes the dialog.
 */
public class PoiListDialog extends Dialog {
    public interface OnItemSelectListener {
        void onItemSelect(PoiItem item);
    }

    /**
     * May be set any time before a tap; when it is null, a tap only closes the dialog.
     */
    private OnItemSelectListener listener;

    public PoiListDialog(Context context, final List<PoiItem> items) {
        super(context);
        List<String> rows = new ArrayList<>();
        for (PoiItem item : items) {
            // Title and snippet go on two lines of one row, and the row index always equals the
            // item index.
            rows.add(item.getTitle() + "\n" + item.getSnippet());
        }
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemSelect(items.get(position));
                }
                dismiss();
            }
        });
        setContentView(list);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
