/*
 * Shows the user's account page: login name, device IMEI and avatar, plus entries leading to help,
 * contact, settings and insurance screens and to unbinding the vehicle. Tapping the avatar opens
 * MultiImageSelectorActivity with request code 2, and onActivityResult passes the chosen path to
 * uploadHeadImage. Unbinding goes through two confirmation dialogs before unbindVehicle posts to
 * the unbind endpoint. A receiver for BaseActivity.STATUS_ACTION is registered in onCreateView,
 * and onBroadcastReceived re-fetches the head image info.
 */
package evvanix.test.com.gps.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.activity.AboutActivity;
import evvanix.test.com.gps.activity.AboutUsActivity;
import evvanix.test.com.gps.activity.AntitheftActivity;
import evvanix.test.com.gps.activity.BaseActivity;
import evvanix.test.com.gps.activity.HelpActivity;
import evvanix.test.com.gps.activity.MyInsuranceActivity;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.CircleImageView;
import evvanix.test.com.gps.utils.DensityUtil;
import evvanix.test.com.gps.utils.FileUtil;
import evvanix.test.com.gps.utils.ImageCompressor;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.imageselector.MultiImageSelectorActivity;

public class MineFragment extends BaseFragment {
    /**
     * Set in onCreateView to 80 dp converted to pixels; it is zero before that.
     */
    int headSize;// 头像显示的目标尺寸
    @Bind(R.id.image_user)
    CircleImageView headPortrait;
    Gson gson = new Gson();

    private List<String> pathList = new ArrayList<>();

    @Bind(R.id.username)
    TextView mUsername;
    @Bind((R.id.useriemi))
    TextView mUseriemi;

    private IntentFilter createFilter() {
        IntentFilter statusIntentFilter = new IntentFilter();
        statusIntentFilter.addAction(BaseActivity.STATUS_ACTION);
        return statusIntentFilter;
    }

    /**
     * Built together with the fragment, before any view exists, and registered with the activity
     * only in onCreateView.
     */
    private final BroadcastReceiver statusReceiver = new ActionReceiver(this);

    protected Intent imageIntent;
    /**
     * Holds the last picker result, which is passed back as default_list so that the previous
     * choice shows as selected next time; null until a picture has been chosen.
     */
    private ArrayList<String> selectedImagePaths;

    /**
     * Reads the MyApplication statics at call time, so the request carries whatever member, device
     * and session values are current when the request is built.
     */
    private RequestParams buildRequestParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApplication.memberId);
        params.put("IMEI", MyApplication.imei);
        params.put("SESSION_ID", MyApplication.sessionId);
        Log.e("测试接口参数：", " " + MyApplication.memberId);
        return params;
    }

    @OnClick(R.id.Commonproblem)
    void Commonproblem() {
        Intent intent = new Intent(getActivity(), HelpActivity.class);
        startActivity(intent);
    }

    //我的保险
    @OnClick(R.id.My_insurance_relative)
    void My_insurance_relative() {
        Intent intent = new Intent(getActivity(), MyInsuranceActivity.class);
        startActivity(intent);
    }

    // MemberID
    public RequestParams buildMemberParams() {
        final RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApplication.memberId);
        return params;
    }

    /**
     * Passes imagePath as both path arguments to ImageCompressor.compress, with 30, and then
     * attaches the file the returned path names. The file and userPhoneId are added only when that
     * file exists and is non-empty; otherwise the returned params are empty. A
     * FileNotFoundException from put is printed, and the params are returned as they stand.
     */
    public RequestParams buildFileParams(String imagePath) {
        final RequestParams params = new RequestParams();
        String compressedPath = ImageCompressor.compress(imagePath, imagePath, 30);
        File file = new File(compressedPath);
        try {
            System.out.println("file=" + file);
            if (file.exists() && file.length() > 0) {
                params.put("file", file);
                params.put("userPhoneId", MyApplication.memberId);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    @OnClick(R.id.image_user)
    void addPointPic() {
        // The extras ask for the camera option, at most one picture and select mode 0. Request
        // code 2 must match the case handled in onActivityResult.
        imageIntent = new Intent(context, MultiImageSelectorActivity.class);
        imageIntent.putExtra("show_camera", true); // 是否显示拍摄图片
        imageIntent.putExtra("max_select_count", 1); // 最大可选择图片数量
        imageIntent.putExtra("select_count_mode", 0); // 选择模式
        if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
            imageIntent.putExtra("default_list", selectedImagePaths); // 默认显示的图片
        }
        startActivityForResult(imageIntent, 2);
    }

    public void fetchHeadInfo() {
        // Each call builds a new AsyncHttpClient and sends only MEMBER_ID; PictureFetchCallback
        // handles the reply.
        new AsyncHttpClient().post(ApiUrls.headInfoUrl, buildMemberParams(), new PictureFetchCallback(this));
    }

    public void uploadHeadImage(final String imagePath) {
        // The image is compressed while the params are built, on the calling thread, before the
        // request is queued.
        new AsyncHttpClient().post(ApiUrls.saveHeadImageUrl, buildFileParams(imagePath), new PictureUploadCallback(this));
    }

    /**
     * This is the first of two confirmations: gps_Unbound opens this dialog, onConfirmDialog opens
     * showUnbindDialog, and onConfirmUnbind starts unbindVehicle.
     */
    void showClearBindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("此操作将清除此车与您的绑定关系，请确认。");
        builder.setPositiveButton("确定", new MineDialogConfirmListener(this));
        builder.setNegativeButton("取消", new MineDialogNoOpListener(this));
        builder.show();
    }

    void showUnbindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("此车将与您绑定关系将被解除，请再次确认。");
        builder.setPositiveButton("确定", new MineDialogRefreshListener(this));
        builder.setNegativeButton("取消", new MineDialogCancelListener(this));
        builder.show();
    }

    void onConfirmDialog() {
        showUnbindDialog();
    }

    void onConfirmUnbind() {
        unbindVehicle();
    }

    void onBroadcastReceived() {
        fetchHeadInfo();
    }

    /**
     * Posts MEMBER_ID, IMEI and SESSION_ID to unbindUrl; LoginResultCallback handles the reply.
     */
    final void unbindVehicle() {
        new AsyncHttpClient().post(ApiUrls.unbindUrl, buildRequestParams(), new LoginResultCallback(this));
    }

    // 解除绑定
    @OnClick(R.id.gps_Unbound)
    void gps_Unbound() {
        showClearBindDialog();
    }

    //ble
    @OnClick(R.id.gps_ble_contactus)
    void gps_ble_contactus() {
        Intent intent = new Intent(getActivity(), AboutUsActivity.class);
        startActivity(intent);
    }

    //联系我们
    @OnClick(R.id.gps_contactus)
    void gps_contactus() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    // 帮助
    @OnClick(R.id.help)
    void help() {
        Intent intent = new Intent(getActivity(), HelpActivity.class);
        startActivity(intent);
    }

    // 设置
    @OnClick(R.id.setting)
    void setting() {
        Intent intent = new Intent(getActivity(), AntitheftActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity thisActivity = getActivity();
        // Cancelled picks and other request codes are ignored. Case 2 expects data to hold a
        // non-empty select_result list and uses only its first path, which matches
        // max_select_count 1.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // 获取选择的图片
                    selectedImagePaths = data.getStringArrayListExtra("select_result");
                    File file = new File(selectedImagePaths.get(0));
                    headImagePath = FileUtil.getImagePath(selectedImagePaths.get(0));
                    int targetSize = headPortrait.getLayoutParams().width;// 头像尺寸
                    // The picked path itself, not headImagePath, is what buildFileParams
                    // compresses and uploads.
                    uploadHeadImage(selectedImagePaths.get(0)); // 上传头像到服务区
                    break;
            }
        }
    }

    private String headImagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mind, null);
        ButterKnife.bind(this, view);
        headSize = DensityUtil.dip2px(context, 80);
        // A missing name falls back to the empty string, which leaves the name field blank.
        String loginName = PreferenceStore.getInstance().getString("LOGINNAME", "");
        if (loginName != null) {
            mUsername.setText(loginName);
        }
        if (MyApplication.imei != null){
            mUseriemi.setText(MyApplication.imei);
        }
        // The receiver is registered against the host activity rather than the fragment, so
        // getActivity must be non-null at this point.
        getActivity().registerReceiver(statusReceiver, createFilter());
        imageIntent = new Intent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreateView.
        getActivity().unregisterReceiver(statusReceiver);
    }
}
