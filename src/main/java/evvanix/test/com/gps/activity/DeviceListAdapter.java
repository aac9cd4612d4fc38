/*
 * Backs the device list on the IMEI screen. Each row shows a device's name, its IMEI and today's
 * distance, and a tap passes that row's IMEI to the activity's checkImei. One object serves as
 * both the adapter and the item-click listener, and both read the same list.
 */
package evvanix.test.com.gps.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.model.DeviceInfo;

class DeviceListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final ImeiListActivity activity;
    final List<DeviceInfo> rows;

    DeviceListAdapter(ImeiListActivity activity, List<DeviceInfo> rows) {
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public DeviceInfo getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is only stable while the list stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is used as it is; all three text views are overwritten below, so no old
        // value stays.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_device, parent, false);
        }
        DeviceInfo device = rows.get(position);
        ((TextView) view.findViewById(R.id.device_name)).setText(device.getName());
        ((TextView) view.findViewById(R.id.device_imei)).setText(device.getImei());
        ((TextView) view.findViewById(R.id.device_distance)).setText("今日里程：" + device.getDistance() + "km");
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.checkImei(rows.get(position).getImei());
    }
}
