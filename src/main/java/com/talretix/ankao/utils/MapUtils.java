/*
 * Geocodes an address and opens a map app for driving directions. openNav asks Baidu's geocoder
 * for GCJ-02 coordinates. If Baidu returns nothing usable, flatMap sends the same address to
 * Google, and googleLocation turns that reply into a coordinate array. The subscriber passes a
 * two-element array to callback.onSuccess. An empty array or an error becomes a toast and onFail.
 * mapDialog and navUri then build the deep link for the chosen app.
 */
package com.talretix.ankao.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.model.BDaddress;
import com.talretix.ankao.model.GoogleAddress;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.utils.ToastUtils;

import io.reactivex.Observable;

/**
 * 导航到地址：先用百度地理编码取得坐标(国测局坐标)，百度无结果时改用谷歌，再选择地图App导航
 */
public class MapUtils {
    private static final String BAIDU_AK = "ankao_bd_ak";
    private static final String BAIDU_MCODE = "ankao_bd_mcode;com.talretix.ankao";
    private static final String GOOGLE_KEY = "ankao_google_key";

    /**
     * Parallel arrays indexed by the dialog choice, and navUri's switch uses the same order, so
     * all three must change together.
     */
    private static final String[] MAP_NAMES = {"百度地图", "高德地图", "腾讯地图"};
    private static final String[] MAP_PACKAGES = {"com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map"};

    public interface MapNavCallback {
        void onStart();

        void onSuccess(double lat, double lon);

        void onFail();
    }

    public static void openNav(Activity activity, String address, MapNavCallback callback) {
        // An empty address gets a toast and returns before onStart, so no callback method is
        // called.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(activity, "暂无地址", Toast.LENGTH_SHORT);
            return;
        }
        callback.onStart();
        ApiServicePerson api = HttpDataApi.getInstance().getWebService(ApiServicePerson.class);
        // Requests GCJ-02 coordinates, which matches coord_type=gcj02 in the Baidu deep link.
        api.getAddressBD(address, BAIDU_AK, BAIDU_MCODE, "json", null, "gcj02ll")
                .flatMap(bd -> {
                    // Baidu is accepted only with status 0 and a location present; anything else
                    // switches to Google for the same address.
                    if (bd.getStatus() == 0 && bd.getResult() != null && bd.getResult().getLocation() != null) {
                        BDaddress.LocationBean location = bd.getResult().getLocation();
                        return Observable.just(new double[]{location.getLat(), location.getLng()});
                    }
                    // googleLocation turns a Google reply with no result into an empty array, so
                    // "no location" reaches the subscriber as a value, not an error.
                    return api.getAddressGl(address, "zh-CN", GOOGLE_KEY).map(MapUtils::googleLocation);
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(latLng -> {
                    // Length 2 is the only success shape; both lookup sources build arrays as
                    // {lat, lng}.
                    if (latLng.length == 2) {
                        callback.onSuccess(latLng[0], latLng[1]);
                    } else {
                        ToastUtils.showToast(activity, "未能定位该地址", Toast.LENGTH_SHORT);
                        callback.onFail();
                    }
                }, e -> {
                    // A network or parse failure from either request ends here with the same toast
                    // and onFail.
                    ToastUtils.showToast(activity, "未能定位该地址", Toast.LENGTH_SHORT);
                    callback.onFail();
                });
    }

    /** 谷歌结果的第一个坐标，无结果时为空数组 */
    private static double[] googleLocation(GoogleAddress gl) {
        // Only the first Google result is used when the status is "OK" and the list is non-empty.
        if ("OK".equals(gl.getStatus()) && gl.getResults() != null && !gl.getResults().isEmpty()) {
            GoogleAddress.LocationBean location = gl.getResults().get(0).getGeometry().getLocation();
            return new double[]{location.getLat(), location.getLng()};
        }
        return new double[0];
    }

    /** 选择地图App，以驾车路线导航到该坐标 */
    public static void mapDialog(Activity activity, double lat, double lon) {
        new AlertDialog.Builder(activity)
                .setTitle("选择地图导航")
                .setItems(MAP_NAMES, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(navUri(activity, which, lat, lon)));
                    // setPackage limits the intent to that app, so resolveActivity returns null
                    // when the app is not installed, and the toast names it.
                    intent.setPackage(MAP_PACKAGES[which]);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    } else {
                        ToastUtils.showToast(activity, "未安装" + MAP_NAMES[which], Toast.LENGTH_SHORT);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String navUri(Activity activity, int which, double lat, double lon) {
        switch (which) {
            case 0:
                // Lat and lon are joined with Double.toString, for example latlng:31.2,121.5.
                return "baidumap://map/direction?destination=latlng:" + lat + "," + lon
                        + "|name:目的地&coord_type=gcj02&mode=driving&src=" + activity.getPackageName();
            case 1:
                return "amapuri://route/plan/?sourceApplication=" + activity.getPackageName()
                        + "&dlat=" + lat + "&dlon=" + lon + "&dev=0&t=0";
            // Every value other than 0 and 1 builds the third app's link; the dialog only offers 0
            // to 2.
            default:
                return "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lon
                        + "&referer=" + activity.getPackageName();
        }
    }
}
