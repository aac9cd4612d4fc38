/*
 * Makes the chosen search result MyNaviActivity's destination. It stores the coordinates, puts the
 * title in endPointInput, replaces the end marker and recentres the map on that point.
 */
package evvanix.test.com.gps.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.utils.PoiListDialog;

/**
 * The chosen place becomes the destination: its point, its name in the search field and its marker.
 */
class PoiItemSelectListener implements PoiListDialog.OnItemSelectListener {
    final MyNaviActivity navi;

    PoiItemSelectListener(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void onItemSelect(PoiItem item) {
        // These destLatitude and destLongitude fields are the destination the navigation screen
        // works with from here on.
        navi.destLatitude = item.getLatLonPoint().getLatitude();
        navi.destLongitude = item.getLatLonPoint().getLongitude();
        navi.endPointInput.setText(item.getTitle());
        LatLng dest = new LatLng(navi.destLatitude, navi.destLongitude);
        // Only one destination marker exists at a time. The old one is destroyed before the new
        // one is added, so repeated picks do not pile up markers.
        if (navi.endMarker != null) {
            navi.endMarker.destroy();
        }
        navi.endMarker = navi.map.addMarker(new MarkerOptions().position(dest).title(item.getTitle())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong)));
        // changeLatLng only moves the centre and keeps the current zoom.
        navi.map.moveCamera(CameraUpdateFactory.changeLatLng(dest));
    }
}
